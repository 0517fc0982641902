/*
 * Runs reflection once at class load: it looks up Class.getDeclaredField and prints the stack
 * trace if the lookup fails.
 */
package com.jalnoren.learnenglish.utils;

import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtil {


    static {
        try {
            Method forName = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


}
