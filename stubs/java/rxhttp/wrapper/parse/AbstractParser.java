package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Stand-in for RxHttp's AbstractParser (not served by Maven Central): the members this app calls.
 * The stand-in RxHttp hands onParse a response whose body already went through the converter set
 * with RxHttp.setOnConverter, so getResult returns the converted body.
 */
public abstract class AbstractParser<T> {

    protected Type mType;

    /** Takes the type from the subclass's generic superclass, e.g. new DataParser<Bean>() {}. */
    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public String getResult(Response response) throws IOException {
        return response.body().string();
    }

    public abstract T onParse(Response response) throws IOException;
}
