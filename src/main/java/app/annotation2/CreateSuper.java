/*
 * A runtime-retained method annotation whose single boolean flag is false unless set explicitly
 * where it is applied.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CreateSuper {

    /**
     * 是否创建 super 方法
     */
    boolean mayCreateSuper() default false;

}
