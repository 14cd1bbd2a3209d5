package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * Stand-in for RxHttp's Param (not served by Maven Central): one request's url, headers, parameters
 * and files. The app only calls addHeader (in RxHttp.setOnParamAssembly); the rest is for RxHttp.
 */
public class Param {

    final String url;
    final boolean post;
    final Headers.Builder headers = new Headers.Builder();
    final List<String[]> params = new ArrayList<>();
    final List<String> fileKeys = new ArrayList<>();
    final List<File> files = new ArrayList<>();

    Param(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    void add(String key, Object value) {
        // A null value is left out of the request.
        if (value != null) {
            params.add(new String[]{key, String.valueOf(value)});
        }
    }

    void addFile(String key, File file) {
        fileKeys.add(key);
        files.add(file);
    }
}
