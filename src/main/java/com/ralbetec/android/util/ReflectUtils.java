/*
 * Looks up a declared field or method by class name and opens it with setAccessible.
 */
package com.ralbetec.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers; both return null when the member cannot be reached.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Field getFiled(String className, String fieldName) {
        try {
            // getDeclaredField sees only members of that exact class, not inherited ones.
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            // A null target works only for static methods. A null returned by the invoked method
            // itself cannot be told apart from a failure.
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
