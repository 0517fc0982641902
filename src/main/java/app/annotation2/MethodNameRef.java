/*
 * A runtime annotation for types or methods holding one required methodName string, which can be
 * read through reflection while the app runs.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface MethodNameRef {

    /**
     * 方法名的引用
     */
    String methodName();
}
