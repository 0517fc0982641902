/*
 * A runtime parameter annotation with a required string value; DEFAULT_NAME offers "index" as a
 * shared constant for that value.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamIndex {

    String DEFAULT_NAME = "index";

    String value();
}
