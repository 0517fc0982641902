/*
 * Copies bean properties between objects of unrelated classes by pairing the source's public
 * getter methods with same-named setters on the target, using reflection. copyPropertiesExclude
 * walks every public method of the source, derives a setter name from each getter-like name, finds
 * the setter with findMethodByName and invokes it with the getter's value. copyProperties is that
 * same walk with nothing excluded, and copyPropertiesInclude copies only the listed names. Null
 * values and empty collections are never written, so the target keeps its existing value for those
 * properties.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Bean操作类
 *
 */
public class BeanPropertiesUtil {

    /**
     * 获取Bean中所有设置了值且不为null的值，设置到另一个实例，属性名称一致，类不需要继承
     *
     * @param object1          赋值对象
     * @param object2          被赋值对象
     * @param excludePropNames 指定不需要拷贝的属性集合
     */
    public static void copyPropertiesExclude(Object object1, Object object2, String[] excludePropNames) {
        try {
            Method getMethod1 = null;
            List<String> excludePropNamesList = null;
            // Exclusion names are lowercased here and compared with lowercased getter suffixes, so
            // "destParamList" matches getDestParamList whatever the case.
            if (excludePropNames != null && excludePropNames.length > 0) {
                excludePropNamesList = new ArrayList<>();
                //方法全部转换为小写比较，是“忽略大小写”的。
                for (int i = 0; i < excludePropNames.length; i++) {
                    excludePropNamesList.add(excludePropNames[i].toLowerCase());
                }
            }
            //获取field的get方法
            Method[] getMethods1 = object1.getClass().getMethods();
            //获取field的set方法
            Method[] setMethods2 = object2.getClass().getMethods();

            for (int m = 0; m < getMethods1.length; m++) {
                getMethod1 = getMethods1[m];
                String getMethodName1 = getMethod1.getName();
                // Names are tested with contains, not startsWith. Any name containing "getId" is
                // never copied, and the unnumbered check that follows drops excluded properties.
                if ((getMethodName1.contains("get") || getMethodName1.contains("is")) && !getMethodName1.contains("getId")) {
                    //排除不需复制的属性
                    if ((excludePropNamesList == null || !getMethodName1.startsWith("get")
                            || !excludePropNamesList.contains(getMethodName1.substring(3).toLowerCase()))
                            && (excludePropNamesList == null || !getMethodName1.startsWith("is")
                            || !excludePropNamesList.contains(getMethodName1.substring(2).toLowerCase()))) {
                        getMethod1.setAccessible(true);

                        //待赋值属性的赋值方法名称
                        String setMethodName2 = "";
                        // A name starting with get maps to set plus the rest, and any other name
                        // loses its first two characters, so isReady maps to setReady.
                        if (getMethodName1.startsWith("get")) {
                            setMethodName2 = "set" + getMethodName1.substring(3);
                        } else {
                            setMethodName2 = "set" + getMethodName1.substring(2);
                        }
                        // A getter with no same-named public setter on the target, such as
                        // getClass, is skipped.
                        Method setMethod2 = findMethodByName(setMethods2, setMethodName2);
                        if (setMethod2 != null) {
                            // Only non-null values that are not empty collections are written. A
                            // failure on one property is printed, and the loop goes on to the next
                            // property.
                            try {
                            //取得传递实例的get方法的值 获取实例1的field值
                            Object result = getMethod1.invoke(object1);
                            //不为null且不是空集合时赋值
                            if (null != result && ((result instanceof Collection && ((Collection) result).size() > 0) || !(result instanceof Collection))) {
                                setMethod2.setAccessible(true);
                                setMethod2.invoke(object2, result);
                            }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Reached when, for example, object1 or object2 is null; the error is printed and any
            // properties already copied stay on the target.
            ex.printStackTrace();
        }
    }

    /**
     * 获取Bean中指定field值，设置到另一个实例，属性名称一致，类不需要继承
     *
     * @param object1          赋值对象
     * @param object2          被赋值对象
     * @param includePropNames 指定需要拷贝的属性集合
     */
    public static void copyPropertiesInclude(Object object1, Object object2, String[] includePropNames) throws Exception {
        Method getMethod1 = null;
        // A null or empty include list copies nothing. Unlike the exclude variant, reflection
        // failures here propagate to the caller.
        if (includePropNames != null && includePropNames.length > 0) {

            List<String> includePropNamesList = Arrays.asList(includePropNames);
            //获取field的get方法
            Method[] getMethods1 = object1.getClass().getMethods();
            //获取field的set方法
            Method[] setMethods2 = object2.getClass().getMethods();

            for (int m = 0; m < getMethods1.length; m++) {
                getMethod1 = getMethods1[m];
                String getMethodName1 = getMethod1.getName();
                // A getter is chosen when the text after "get", with its first letter lowercased,
                // exactly equals an include name, so getAdUnitId matches "adUnitId" but not
                // "adunitid".
                if (getMethodName1.contains("get")) {
                    //包含的属性
                    if (includePropNamesList.contains(getMethodName1.substring(3, 4).toLowerCase() + getMethodName1.substring(4))) {

                        //待赋值属性的赋值方法名称
                        String setMethodName2 = "";
                        if (getMethodName1.contains("get")) {
                            setMethodName2 = "set" + getMethodName1.substring(3);
                        }
                        Method setMethod2 = findMethodByName(setMethods2, setMethodName2);
                        // As in the exclude variant, null results and empty collections are not
                        // written.
                        if (setMethod2 != null) {
                            //取得传递实例的get方法的值 获取实例1的field值
                            Object result = getMethod1.invoke(object1);
                            //不为null且不是空集合时赋值
                            if (null != result && ((result instanceof Collection && ((Collection) result).size() > 0) || !(result instanceof Collection))) {
                                setMethod2.invoke(object2, result);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取Bean中所有设置了值且不为null的值，设置到另一个实例，属性名称一致，类不需要继承
     *
     * @param object1 赋值对象
     * @param object2 被赋值对象
     */
    public static void copyProperties(Object object1, Object object2) {
        copyPropertiesExclude(object1, object2, null);
    }

    /**
     * Returns the first method with that exact name, ignoring parameter types, or null when none
     * matches.
     */
    public static Method findMethodByName(Method[] targetMethods,String findName){
        for (int i=0 ; i < targetMethods.length ; i++){
            if (targetMethods[i].getName().equals(findName))
                return targetMethods[i];
        }
        return null;
    }
}
