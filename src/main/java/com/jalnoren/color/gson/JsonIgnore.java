/*
 * Field annotation kept at runtime; its deserialize flag, true unless set otherwise, tells
 * JsonIgnoreExclusionStrategy whether Gson should skip the field.
 */
package com.jalnoren.color.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 反序列化时忽略该字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonIgnore {
    boolean deserialize() default true;
}
