/*
 * A runtime method annotation whose four elements are all optional: replacement class name,
 * replacement method name and target method name, each empty by default, plus an isStatic flag
 * that defaults to false.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReplaceCall {

    String replaceClassName() default "";

    String replaceMethodName() default "";

    boolean isStatic() default false;

    String targetMethodName() default "";
}
