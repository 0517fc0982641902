/*
 * Runs, inside the receiving process, the call that a JSON-encoded MethodItemDecode describes.
 * dealMethod decodes and logs it, and reflectMethod picks a static or instance call by whether
 * instanceName is empty. ReflectCacheManager then makes the reflective call with the arguments
 * that getArgs rebuilds. A decode that yields null, or any thrown error, ends in a null result, so
 * callers cannot tell a failure from a method that returned null.
 */
package com.ralbetec.jalnoren.ipc.core;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.utils.ReflectCacheManager;

public class BBIPCUtil {
    public static Object dealMethod(String itemJson) {
        MethodItemDecode methodItem = IPCHelper.fromJson(itemJson, MethodItemDecode.class);
        if (methodItem == null)
            return null;
        try {
            IPCHelper.log(CpIPCHelper.TAG, "目标进程解析完成：" + methodItem.methodName, methodItem);
            Object response;
            response = reflectMethod(methodItem);
            return response;
        } catch (Throwable e) {
            IPCHelper.log(CpIPCHelper.TAG, "反射异常 ：" + methodItem.toString() + "\nmsg:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private static Object reflectMethod(MethodItemDecode methodItem) {
        if (methodItem == null)
            return null;
        try {
            boolean isStatic = methodItem.isStaticMethod();
            String className = methodItem.className;
            if (isStatic) {
                //静态方法
                return ReflectCacheManager.invokeStaticMethod(className, methodItem.methodName, methodItem.paramTypes, methodItem.getArgs());
            } else {
                //实例方法
                return ReflectCacheManager.invokeInstanceMethod(className, methodItem.instanceName, methodItem.methodName, methodItem.paramTypes, methodItem.getArgs());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Rethrowing lets dealMethod's catch log the failure together with the decoded item.
            throw new RuntimeException(e);
        }
    }
}
