package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Stand-in for RxHttp's GsonUtil (not served by Maven Central): JSON to object, null on failure. */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T getObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
