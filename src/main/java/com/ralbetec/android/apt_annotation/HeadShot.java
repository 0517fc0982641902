package com.ralbetec.android.apt_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a request-header class that the network layer creates by name ("dynamic-header:..."). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HeadShot {
}
