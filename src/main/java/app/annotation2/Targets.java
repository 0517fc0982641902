/*
 * A runtime annotation for types or methods carrying a required array of target strings and a
 * Scope that defaults to SELF.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.util.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Targets {

    String[] value();

    Scope scope() default Scope.SELF;
}
