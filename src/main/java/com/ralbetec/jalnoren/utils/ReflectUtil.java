package com.ralbetec.jalnoren.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 功能描述：反射工具类
 **/
public class ReflectUtil {

    /**
     * 实例化一个对象
     * <p>注意：会触发加载类加载</p>
     *
     * @param className 类名
     * @return Object
     */
    public static Object newInstance(String className) throws Exception {
        // Class.forName initialises the class, so static initialisers run. Only a public no-arg
        // constructor is used.
        Class cls = Class.forName(className);
        return cls.getConstructor().newInstance();
    }

    /**
     * 调用指定实例的方法
     *
     * @param instance   实例
     * @param methodName 方法名字
     * @return Object
     */
    public static Object invokeMethod(Object instance, String methodName) throws Exception {
        // getMethod sees only public methods, including inherited ones.
        return instance.getClass().getMethod(methodName).invoke(instance);
    }

    /**
     * 调用指定实例的方法
     *
     * @param instance   实例
     * @param methodName 方法名字
     * @param args       参数
     * @return Object
     */
    public static Object invokeMethod(Object instance, String methodName, Object[] args) throws Exception {
        Class cls = instance.getClass();
        // Parameter types come from the runtime classes of args. An Integer argument therefore
        // looks up an Integer parameter, not int, and a method declared with a supertype or
        // primitive will not match. A null element throws NullPointerException.
        Class[] argsClass = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
        }
        Method method = cls.getMethod(methodName, argsClass);
        return method.invoke(instance, args);
    }

    /**
     * 调用指定实例的方法
     *
     * @param instance   实例
     * @param methodName 方法名字
     * @param argsClass  参数类型
     * @param args       参数
     * @return Object
     */
    public static Object invokeMethod(Object instance, String methodName, Class[] argsClass, Object[] args) throws Exception {
        Class cls = instance.getClass();
        // argsClass must equal the declared parameter types exactly; getMethod does no widening or
        // boxing.
        Method method = cls.getMethod(methodName, argsClass);
        return method.invoke(instance, args);
    }

    public static Object newInstance(String className, Object[] parameters) throws Exception {
        Class cls = Class.forName(className);
        Class[] argsClass = new Class[parameters.length];
        for (int i = 0, j = parameters.length; i < j; i++) {
            argsClass[i] = parameters[i].getClass();
        }
        Constructor constructor = cls.getConstructor(argsClass);
        return constructor.newInstance(parameters);
    }

    /**
     * 调用指定实例的方法
     *
     * @param className  类名
     * @param methodName 方法名字
     * @return Object
     */
    public static Object invokeMethod(String className, String methodName) throws Exception {
        Class cls = Class.forName(className);
        Object obj = cls.newInstance();
        // getDeclaredMethod finds methods of any visibility declared on this class, but not
        // inherited ones. No setAccessible is called, so inaccessible ones throw on invoke. The
        // class also needs an accessible no-arg constructor.
        Method method = cls.getDeclaredMethod(methodName);
        return method.invoke(obj);
    }

    /**
     * 调用指定类的方法
     *
     * @param className  类名
     * @param methodName 方法名字
     * @return Object
     */
    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        Class cls = Class.forName(className);
        Method method = cls.getMethod(methodName);
        // A null receiver works only for static methods.
        return method.invoke(null);
    }

    /**
     * 调用指定类的方法
     *
     * @param className  类名
     * @param methodName 方法名字
     * @param args       参数
     * @return Object
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Class cls = Class.forName(className);
        Class[] argsClass = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
        }
        Method method = cls.getMethod(methodName, argsClass);
        return method.invoke(null, args);
    }

    /**
     * 调用指定类的方法
     *
     * @param className  类名
     * @param methodName 方法名字
     * @param args       参数
     * @param argsClass  参数类型
     * @return Object
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class[] argsClass) throws Exception {
        Class cls = Class.forName(className);
        Method method = cls.getMethod(methodName, argsClass);
        return method.invoke(null, args);
    }

    /**
     * 判断是否 obj 是 clazz 类的实例
     *
     * @param obj   对象
     * @param clazz 类
     * @return boolean
     */
    public static boolean isInstance(Object obj, Class clazz) {
        // False when obj is null.
        return clazz.isInstance(obj);
    }

    /**
     * 获取指定类的静态属性
     *
     * @param className    类名
     * @param propertyName 字段名字
     * @return Object
     */
    public static Object getStaticProperty(String className, String propertyName) throws Exception {
        Class cls = Class.forName(className);
        Field field = cls.getField(propertyName);
        // The argument to get is ignored for a static field. getField sees only public fields.
        return field.get(cls);
    }

    /**
     * 获取指定实例的字段
     *
     * @param instance     实例
     * @param propertyName 字段名字
     * @return Object
     */
    public static Object getProperty(Object instance, String propertyName) throws Exception {
        Class cls = instance.getClass();
        Field field = cls.getField(propertyName);
        return field.get(instance);
    }

    /**
     * 设置指定实例的字段值
     *
     * @param instance     实例
     * @param propertyName 字段名字
     * @param value        字段值
     */
    public static void setProperty(Object instance, String propertyName, Object value) throws Exception {
        Class cls = instance.getClass();
        Field field = cls.getField(propertyName);
        field.set(instance, value);
    }


    /**
     * 获取数组中指定索引的元素
     *
     * @param array 数组
     * @param index 索引
     * @return Object
     */
    public static Object getByArray(Object array, int index) {
        // Primitive elements come back boxed. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        return Array.get(array, index);
    }


    /**
     * 调用指定类的方法
     *
     * @param className   类名
     * @param methodName  方法名字
     * @param arrayClasss 参数类型名字
     * @param args        参数
     * @return Object
     */
    public static Object invokeStaticMethod(String className, String methodName, String[] arrayClasss, Object[] args) throws Exception {
        Class cls = Class.forName(className);
        Class[] argsClass = new Class[args.length];
        // Type names are used only when their count equals args.length; otherwise runtime classes
        // are used as above. Only int, float, long, short, boolean, double, byte and char are mapped
        // to primitives; any other name goes to Class.forName.
        if (arrayClasss != null && arrayClasss.length == args.length) {
            for (int i = 0, j = args.length; i < j; i++) {
                if (arrayClasss[i].equals("int")) {
                    argsClass[i] = int.class;
                } else if (arrayClasss[i].equals("float")) {
                    argsClass[i] = float.class;
                } else if (arrayClasss[i].equals("long")) {
                    argsClass[i] = long.class;
                } else if (arrayClasss[i].equals("short")) {
                    argsClass[i] = short.class;
                } else if (arrayClasss[i].equals("boolean")) {
                    argsClass[i] = boolean.class;
                } else if (arrayClasss[i].equals("double")) {
                    argsClass[i] = double.class;
                } else if (arrayClasss[i].equals("byte")) {
                    argsClass[i] = byte.class;
                } else if (arrayClasss[i].equals("char")) {
                    argsClass[i] = char.class;
                } else {
                    argsClass[i] = Class.forName(arrayClasss[i]);
                }
            }
        } else {
            for (int i = 0, j = args.length; i < j; i++) {
                argsClass[i] = args[i].getClass();
            }
        }
        Method method = cls.getMethod(methodName, argsClass);
        return method.invoke(null, args);
    }

    /**
     * 调用指定实例的方法
     *
     * @param instance    实例
     * @param methodName  方法名字
     * @param arrayClasss 参数类型名字
     * @param args        参数
     * @return Object
     */
    public static Object invokeMethod(Object instance, String methodName, String[] arrayClasss, Object[] args) throws Exception {
        Class cls = instance.getClass();
        Class[] argsClass = new Class[args.length];
        // Same as the static version.
        if (arrayClasss != null && arrayClasss.length == args.length) {
            for (int i = 0, j = args.length; i < j; i++) {
                if (arrayClasss[i].equals("int")) {
                    argsClass[i] = int.class;
                } else if (arrayClasss[i].equals("float")) {
                    argsClass[i] = float.class;
                } else if (arrayClasss[i].equals("long")) {
                    argsClass[i] = long.class;
                } else if (arrayClasss[i].equals("short")) {
                    argsClass[i] = short.class;
                } else if (arrayClasss[i].equals("boolean")) {
                    argsClass[i] = boolean.class;
                } else if (arrayClasss[i].equals("double")) {
                    argsClass[i] = double.class;
                } else if (arrayClasss[i].equals("byte")) {
                    argsClass[i] = byte.class;
                } else if (arrayClasss[i].equals("char")) {
                    argsClass[i] = char.class;
                } else {
                    argsClass[i] = Class.forName(arrayClasss[i]);
                }
            }
        } else {
            for (int i = 0, j = args.length; i < j; i++) {
                argsClass[i] = args[i].getClass();
            }
        }
        Method method = cls.getMethod(methodName, argsClass);
        return method.invoke(instance, args);
    }
}
