/*
 * Runtime-retained method annotation whose integer type, readable by reflection, falls back to -1
 * when omitted.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodTag {
    /**
     * 标记的类型
     */
    int type() default -1;
}
