/*
 * Wraps java.lang.reflect so callers can read fields, call methods and build objects either from
 * an instance or from a fully qualified class name loaded with Class.forName. Only getByArray and
 * isInstance declare no checked exception; every other method lets lookup and invocation failures
 * reach the caller. Overloads that take only argument values derive each parameter type from the
 * argument's runtime class, so an Integer argument finds foo(Integer) but neither foo(int) nor
 * foo(Object). The String[] and Class[] overloads let the caller name the exact parameter types
 * instead. Lookups use getField, getMethod and getConstructor, so they see public members, except
 * the two-argument String invokeMethod.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class ReflectUtil {
    /**
     * Array.get boxes primitive elements, so element 2 of an int[] comes back as an Integer; a
     * non-array obj throws IllegalArgumentException and a bad index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object getByArray(Object obj, int index) {
        return Array.get(obj, index);
    }

    /**
     * getField sees only public fields, inherited ones included; an unknown name throws
     * NoSuchFieldException.
     */
    public static Object getProperty(Object obj, String name) throws Exception {
        return obj.getClass().getField(name).get(obj);
    }

    public static Object getStaticProperty(String className, String name) throws Exception {
        Class<?> clz = Class.forName(className);
        // For a static field the object handed to get is ignored, which is why the Class itself
        // can be passed as the receiver.
        return clz.getField(name).get(clz);
    }

    /**
     * The clsType names are used only when the array is non-null and the same length as realValue.
     * Otherwise types come from each argument's runtime class, and a null argument throws
     * NullPointerException. Example: clsType {"int", "java.lang.String"} with values {5, "a"}
     * looks up name(int, String), and invoke unboxes 5.
     */
    public static Object invokeMethod(Object obj, String name, String[] clsType, Object[] realValue) throws Exception {
        Object result;
        Class cls = obj.getClass();
        Class[] classes = new Class[realValue.length];
        if (clsType == null || clsType.length != realValue.length) {
            for (int i = 0; i < realValue.length; i++) {
                classes[i] = realValue[i].getClass();
            }
        } else {
            for (int i = 0; i < realValue.length; i += 1) {
                // Only int, float, long, short, boolean, double, byte and char are mapped to
                // primitives. Any other name goes to Class.forName and must be a fully qualified
                // class name.
                if ("int".equals(clsType[i])) {
                    classes[i] = Integer.TYPE;
                } else if ("float".equals(clsType[i])) {
                    classes[i] = Float.TYPE;
                } else if ("long".equals(clsType[i])) {
                    classes[i] = Long.TYPE;
                } else if ("short".equals(clsType[i])) {
                    classes[i] = Short.TYPE;
                } else if ("boolean".equals(clsType[i])) {
                    classes[i] = Boolean.TYPE;
                } else if ("double".equals(clsType[i])) {
                    classes[i] = Double.TYPE;
                } else if ("byte".equals(clsType[i])) {
                    classes[i] = Byte.TYPE;
                } else if ("char".equals(clsType[i])) {
                    classes[i] = Character.TYPE;
                } else {
                    classes[i] = Class.forName(clsType[i]);
                }
            }
        }
        // getMethod searches public methods of the runtime class and its supertypes; an exception
        // thrown by the target arrives wrapped in InvocationTargetException.
        result = cls.getMethod(name, classes).invoke(obj, realValue);
        return result;
    }

    /**
     * Resolves parameter types by the same rules as the four-argument invokeMethod, but loads the
     * receiver class by name and invokes with a null receiver.
     */
    public static Object invokeStaticMethod(String rcvClzName, String name, String[] clsType, Object[] realValue) throws Exception {
        Object result;
        Class<?> rcvClz = Class.forName(rcvClzName);
        Class[] classes = new Class[realValue.length];
        if (clsType == null || clsType.length != realValue.length) {
            for (int i = 0; i < realValue.length; i++) {
                classes[i] = realValue[i].getClass();
            }
        } else {
            for (int i = 0; i < realValue.length; i += 1) {
                // This list maps int, float, long, short, boolean, double, byte and char. Any
                // other name is resolved through Class.forName.
                if ("int".equals(clsType[i])) {
                    classes[i] = Integer.TYPE;
                } else if ("float".equals(clsType[i])) {
                    classes[i] = Float.TYPE;
                } else if ("long".equals(clsType[i])) {
                    classes[i] = Long.TYPE;
                } else if ("short".equals(clsType[i])) {
                    classes[i] = Short.TYPE;
                } else if ("boolean".equals(clsType[i])) {
                    classes[i] = Boolean.TYPE;
                } else if ("double".equals(clsType[i])) {
                    classes[i] = Double.TYPE;
                } else if ("byte".equals(clsType[i])) {
                    classes[i] = Byte.TYPE;
                } else if ("char".equals(clsType[i])) {
                    classes[i] = Character.TYPE;
                } else {
                    classes[i] = Class.forName(clsType[i]);
                }
            }
        }
        // A null receiver works only for static methods; if the name matches an instance method,
        // invoke throws NullPointerException.
        result = rcvClz.getMethod(name, classes).invoke(null, realValue);
        return result;
    }

    /**
     * Returns false for a null obj, and true only when obj can be assigned to cls.
     */
    public static boolean isInstance(Object obj, Class cls) {
        return cls.isInstance(obj);
    }

    /**
     * The constructor is matched on the exact runtime classes of the arguments, so {1} finds a
     * constructor taking Integer, not one taking int.
     */
    public static Object newInstance(String clsName, Object[] realValue) throws Exception {
        Object result;
        Class<?> cls = Class.forName(clsName);
        Class[] classes = new Class[realValue.length];
        for (int i = 0; i < realValue.length; i++) {
            classes[i] = realValue[i].getClass();
        }
        result = cls.getConstructor(classes).newInstance(realValue);
        return result;
    }

    /**
     * value is unboxed for a primitive field, and a value of the wrong type throws
     * IllegalArgumentException.
     */
    public static void setProperty(Object obj, String name, Object value) throws Exception {
        Field field = obj.getClass().getField(name);
        field.setAccessible(true);
        field.set(obj, value);
    }

    /**
     * Needs a public no-argument constructor, or NoSuchMethodException is thrown.
     */
    public static Object newInstance(String clsName) throws Exception {
        return  Class.forName(clsName).getConstructor().newInstance();
    }

    /**
     * Taking the types as a Class[] lets primitive parameters match, for example new
     * Class[]{int.class}.
     */
    public static Object invokeStaticMethod(String rcvClzName, String name, Object[] realValue, Class[] clsType) throws Exception {
        return Class.forName(rcvClzName).getMethod(name, clsType).invoke(null, realValue);
    }

    public static Object invokeStaticMethod(String rcvClzName, String name) throws Exception {
        return Class.forName(rcvClzName).getMethod(name).invoke(null);
    }

    /**
     * Parameter types come from the runtime classes of the arguments, so each element of realValue
     * must be non-null.
     */
    public static Object invokeStaticMethod(String rcvClzName, String name, Object[] realValue) throws Exception {
        Object result;
        Class<?> rcvClz = Class.forName(rcvClzName);
        Class[] classes = new Class[realValue.length];
        for(int i=0;i<realValue.length;i++)
            classes[i] = realValue[i].getClass();
        result = rcvClz.getMethod(name, classes).invoke(null, realValue);
        return result;
    }

    public static Object invokeMethod(Object obj, String name) throws Exception {
        return obj.getClass().getMethod(name).invoke(obj);
    }

    /**
     * Same runtime-class matching as the static variant; a primitive parameter cannot be matched
     * this way.
     */
    public static Object invokeMethod(Object obj, String name, Object[] realValue) throws Exception {
        Object result;
        Class cls = obj.getClass();
        Class[] classes = new Class[realValue.length];
        for(int i=0;i<realValue.length;i++)
            classes[i] = realValue[i].getClass();
        result = cls.getMethod(name, classes).invoke(obj, realValue);
        return result;
    }

    /**
     * The caller's Class[] must line up with realValue position by position.
     */
    public static Object invokeMethod(Object obj, String name, Class[] classes, Object[] realValue) throws Exception {
        return obj.getClass().getMethod(name, classes).invoke(obj, realValue);
    }

    /**
     * Creates a fresh instance through the no-argument constructor and calls a no-argument method
     * declared on that class itself; getDeclaredMethod does not search superclasses.
     */
    public static Object invokeMethod(String clsName, String name) throws Exception {
        Class<?> cls = Class.forName(clsName);
        Object obj = cls.newInstance();
        return cls.getDeclaredMethod(name).invoke(obj);
    }
}
