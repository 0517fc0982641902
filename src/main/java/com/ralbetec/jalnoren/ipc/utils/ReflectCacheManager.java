/*
 * Resolves classes by name and methods by class, name and parameter type names, then invokes them
 * statically or on a static field's object. Both lookups are stored in concurrent maps, so repeat
 * calls skip the reflection search.
 */
package com.ralbetec.jalnoren.ipc.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection for IPC calls, with the classes and methods it finds kept for the next call.
 */
public class ReflectCacheManager {
    private static final Map<String, Class<?>> classes = new ConcurrentHashMap<>();
    private static final Map<String, Method> methods = new ConcurrentHashMap<>();

    public static Class<?> getClazz(String name) throws ClassNotFoundException {
        Class<?> clazz = classes.get(name);
        if (clazz == null) {
            // Class.forName cannot resolve primitive type names, so the eight primitives are
            // mapped by hand. An unknown name throws ClassNotFoundException and nothing is cached.
            switch (name) {
                case "int": clazz = int.class; break;
                case "long": clazz = long.class; break;
                case "float": clazz = float.class; break;
                case "double": clazz = double.class; break;
                case "boolean": clazz = boolean.class; break;
                case "byte": clazz = byte.class; break;
                case "short": clazz = short.class; break;
                case "char": clazz = char.class; break;
                default: clazz = Class.forName(name);
            }
            classes.put(name, clazz);
        }
        return clazz;
    }

    private static Method getMethod(String className, String methodName, String[] paramTypes) throws Exception {
        // The cache key joins the class, method and parameter names, for example
        // "a.B#run,int,java.lang.String". Parameter classes are resolved before the cache check,
        // so a bad type name fails even if the method is cached.
        StringBuilder key = new StringBuilder(className).append('#').append(methodName);
        int count = paramTypes == null ? 0 : paramTypes.length;
        Class<?>[] types = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            key.append(',').append(paramTypes[i]);
            types[i] = getClazz(paramTypes[i]);
        }
        Method method = methods.get(key.toString());
        if (method == null) {
            Class<?> clazz = getClazz(className);
            try {
                // getMethod finds public methods, including inherited ones. The fallback
                // getDeclaredMethod finds any method declared on the class itself; if both miss,
                // NoSuchMethodException propagates.
                method = clazz.getMethod(methodName, types);
            } catch (NoSuchMethodException e) {
                method = clazz.getDeclaredMethod(methodName, types);
            }
            // Lets non-public methods found by the fallback be invoked.
            method.setAccessible(true);
            methods.put(key.toString(), method);
        }
        return method;
    }

    public static Object invokeStaticMethod(String className, String methodName, String[] paramTypes, Object[] args) throws Exception {
        return getMethod(className, methodName, paramTypes).invoke(null, args);
    }

    /**
     * Calls the method on the object held in the class's static field named instanceName (such as
     * a singleton's "instance").
     */
    public static Object invokeInstanceMethod(String className, String instanceName, String methodName, String[] paramTypes, Object[] args) throws Exception {
        // The field must be declared on this class itself and be static, since it is read with a
        // null receiver.
        Field field = getClazz(className).getDeclaredField(instanceName);
        field.setAccessible(true);
        Object target = field.get(null);
        return getMethod(className, methodName, paramTypes).invoke(target, args);
    }
}
