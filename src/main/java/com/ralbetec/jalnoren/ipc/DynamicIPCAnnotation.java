package com.ralbetec.jalnoren.ipc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call may run in another process. With isDynamic the target comes from the
 * call's DynamicIPCParam argument; otherwise processTag names it, and instance names the static
 * getter of the target instance. async calls do not wait for an answer.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DynamicIPCAnnotation {
    boolean isDynamic() default false;

    String processTag() default "";

    String instance() default "";

    boolean async() default false;
}
