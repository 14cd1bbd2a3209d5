package rxhttp.wrapper.param;

import android.util.Log;

import com.eb.worker.http.DataListParser;
import com.eb.worker.http.DataParser;
import com.eb.worker.http.Url;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * Stand-in for the RxHttp class that RxHttp's annotation processor generates (not served by Maven
 * Central), written by hand with the members this app calls: postForm (form body, multipart when
 * files were added) and get (query string) over OkHttp, results as RxJava 2 Observables on
 * Schedulers.io(). Relative urls get the @DefaultDomain prefix Url.baseUrl, read at request time.
 * asDataParser/asResponsePageList come from the app's @Parser classes DataParser/DataListParser.
 */
public class RxHttp {

    private static final String TAG = "RxHttp";
    /**
     * Every request goes through this one default OkHttpClient, and nothing here can replace it;
     * RxHttp itself takes a client the app builds, with its own timeouts and interceptors, through
     * RxHttp.init.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static boolean debug;
    private static Function<String, String> converter;
    private static Function<Param, Param> paramAssembly;

    private final Param param;

    private RxHttp(Param param) {
        this.param = param;
    }

    public static void setDebug(boolean debug) {
        RxHttp.debug = debug;
    }

    public static void setOnConverter(Function<String, String> converter) {
        RxHttp.converter = converter;
    }

    public static void setOnParamAssembly(Function<Param, Param> paramAssembly) {
        RxHttp.paramAssembly = paramAssembly;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(new Param(url, true));
    }

    public static RxHttp get(String url) {
        return new RxHttp(new Param(url, false));
    }

    public RxHttp addHeader(String key, String value) {
        param.addHeader(key, value);
        return this;
    }

    public RxHttp add(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            param.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }

    public RxHttp addFile(String key, List<File> files) {
        for (File file : files) {
            param.addFile(key, file);
        }
        return this;
    }

    public <T> Observable<T> asDataParser(Class<T> type) {
        return asParser(new DataParser<T>(type));
    }

    public <T> Observable<List<T>> asResponsePageList(Class<T> type) {
        return asParser(new DataListParser<T>(type));
    }

    public Observable<String> asString() {
        return Observable.fromCallable(() -> convert(execute().body().string()))
                .subscribeOn(Schedulers.io());
    }

    /** Saves the body to destPath and emits destPath. */
    public Observable<String> asDownload(String destPath) {
        return Observable.fromCallable(() -> {
            Response response = execute();
            File file = new File(destPath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(body.source());
            }
            return destPath;
        }).subscribeOn(Schedulers.io());
    }

    private <T> Observable<T> asParser(AbstractParser<T> parser) {
        return Observable.fromCallable(() -> {
            Response response = execute();
            ResponseBody body = response.body();
            String result = convert(body.string());
            return parser.onParse(response.newBuilder()
                    .body(ResponseBody.create(body.contentType(), result))
                    .build());
        }).subscribeOn(Schedulers.io());
    }

    private static String convert(String result) throws Exception {
        if (debug) {
            Log.d(TAG, "result: " + result);
        }
        return converter != null ? converter.apply(result) : result;
    }

    private Response execute() throws Exception {
        Request request = buildRequest();
        if (debug) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        Response response = CLIENT.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new HttpStatusCodeException(response);
        }
        return response;
    }

    private Request buildRequest() throws Exception {
        // The assembly hook runs on every request, and no request can opt out of it; RxHttp itself
        // skips the hook for a request that calls setAssemblyEnabled(false).
        Param p = paramAssembly != null ? paramAssembly.apply(param) : param;
        String url = p.url.startsWith("http") ? p.url : Url.baseUrl + p.url;
        Request.Builder builder = new Request.Builder().headers(p.headers.build());
        if (!p.post) {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (String[] kv : p.params) {
                httpUrl.addQueryParameter(kv[0], kv[1]);
            }
            return builder.url(httpUrl.build()).get().build();
        }
        RequestBody body;
        if (p.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] kv : p.params) {
                form.add(kv[0], kv[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] kv : p.params) {
                multipart.addFormDataPart(kv[0], kv[1]);
            }
            for (int i = 0; i < p.files.size(); i++) {
                File file = p.files.get(i);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart(p.fileKeys.get(i), file.getName(), RequestBody.create(
                        MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
            body = multipart.build();
        }
        // The body's own type (form or multipart) is the Content-Type, not a header from the
        // param assembly.
        return builder.url(url).removeHeader("Content-Type").post(body).build();
    }
}
