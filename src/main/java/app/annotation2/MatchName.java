/*
 * A runtime annotation for types or methods pairing a required name with an optional regex, empty
 * by default, and a Scope defaulting to SELF.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.util.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface MatchName {

    String value();

    String nameRegex() default "";

    Scope scope() default Scope.SELF;
}
