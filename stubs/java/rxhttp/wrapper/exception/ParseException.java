package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Stand-in for RxHttp's ParseException (not served by Maven Central): thrown by parsers when the
 * body cannot be read or the server reports a failure; getMessage() is the message passed in.
 */
public class ParseException extends IOException {

    public ParseException(String message, Response response) {
        super(message);
    }

    public ParseException(String code, String message, Response response) {
        super(message);
    }
}
