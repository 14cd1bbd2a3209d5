package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for RxHttp's annotation (not served by Maven Central): names a parser class; RxHttp
 * gets an as{name}(Class) method for it (written by hand in the stand-in RxHttp).
 */
@Target(ElementType.TYPE)
public @interface Parser {
    String name();
}
