package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for RxHttp's annotation (not served by Maven Central): marks the static String field
 * whose value prefixes relative request urls. The hand-written RxHttp reads that field
 * (com.eb.worker.http.Url.baseUrl) at request time.
 */
@Target(ElementType.FIELD)
public @interface DefaultDomain {
}
