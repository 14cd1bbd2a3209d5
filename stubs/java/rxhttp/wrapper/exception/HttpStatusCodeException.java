package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/** Stand-in for RxHttp's HttpStatusCodeException (not served by Maven Central): a non-2xx reply. */
public class HttpStatusCodeException extends IOException {

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message());
    }
}
