/*
 * Intercepts the execution of annotated methods and, when the IPC bridge reports it is available,
 * sends the call to another process. It describes the call as a MethodItem, serializes it to JSON,
 * passes it to BBIPCHelper.communicate and turns the JSON reply back into the method's declared
 * return type. Only static methods, or methods whose annotation names an instance, can be
 * described. For any other method, or when the bridge is unavailable or fails before the call
 * returns, the original body runs locally through proceed, which swallows its exceptions and
 * yields null instead.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import app.annotation.RouteMethod;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Forwards calls to methods that carry IPCAnnotation (or RouteMethod, as WorldUtil's do) over IPC.
 * Every other path runs the method locally.
 */
@Aspect
public class IPCIntercept {
    /**
     * The one aspect instance, created when the class loads and handed out by aspectOf.
     */
    private static final IPCIntercept ajc$perSingletonInstance = new IPCIntercept();

    /** The woven call sites reach the advice through the aspect's one instance. */
    public static IPCIntercept aspectOf() {
        return ajc$perSingletonInstance;
    }


    /**
     * Matches the execution of any method annotated with either IPCAnnotation or RouteMethod,
     * whatever its class, return type or parameters.
     */
    @Pointcut("execution(@com.ralbetec.android.ipc.annotation.IPCAnnotation * *(..)) || execution(@app.annotation.RouteMethod * *(..))")
    public void pointCut() {

    }

    @Around("pointCut()")
    public Object around(ProceedingJoinPoint joinPoint) {
        // With no IPC link, every call costs only this check and then runs locally.
        if (!BBIPCHelper.getInstance().isAvailable()) {
            return proceed(joinPoint);
        }
        // Set once communicate has returned; after that point a failure returns null instead of
        // also running the method locally.
        boolean sent = false;
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            if (methodSignature == null) {
                IPCHelper.log(IPCHelper.TAG, "获取MethodSignature对象为空");
                return proceed(joinPoint);
            }
            Method method = methodSignature.getMethod();
            if (method == null) {
                IPCHelper.log(IPCHelper.TAG, "获取MethodSignature.method对象为空");
                return proceed(joinPoint);
            }
            RouteMethod annotation = method.getAnnotation(RouteMethod.class);
            if (annotation == null && method.getAnnotation(IPCAnnotation.class) == null) {
                // 没有注解，直接返回正常结果
                return proceed(joinPoint);
            }
            long t = System.currentTimeMillis();

            // 创建方法对象
            MethodItem methodItem = createMethodItem(joinPoint, methodSignature);
            if (methodItem != null) {
                // 开始通信
                IPCHelper.log(IPCHelper.TAG, "IPC 通信开始：", methodItem);

                Class<?> methodReturnType = methodSignature.getReturnType();
                Type returnType = methodSignature.getMethod().getGenericReturnType();
                // The reply comes back as this call's return value. The sent JSON holds the class
                // name, method name, parameter type names, argument values and, for instance
                // methods, the instance name.
                String result = BBIPCHelper.getInstance().communicate(IPCHelper.toJson(methodItem));
                sent = true;
                // Compares by name, so only a primitive void return skips parsing; a method
                // declared to return Void goes on to the parse below.
                if (methodReturnType.getName().equals("void")) {
                    IPCHelper.log(IPCHelper.TAG, "IPC 通信成功！！！！：void");
                    IPCHelper.log(IPCHelper.TAG, "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - t));
                    return null;
                }
                if (result != null) {
                    // Parses with the generic return type rather than the raw class, so a method
                    // returning List<Foo> gets Foo elements instead of Gson's generic maps.
                    Object o = IPCHelper.fromJson(result, returnType);
                    IPCHelper.log(IPCHelper.TAG, "IPC 通信成功！！！！：" + result);
                    IPCHelper.log(IPCHelper.TAG, "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - t));
                    return o;
                } else {
                    // A null reply is not treated as a failure: the caller gets null and the
                    // method is not run locally.
                    IPCHelper.log(IPCHelper.TAG, "IPC 通信结果为空！！！！", methodItem);
                    return null;
                }
            }

            // methodItem 为空时按原方法执行
        } catch (Throwable throwable) {
            // A failure before the call completes falls through to running the method locally;
            // one thrown after the call completed returns null.
            IPCHelper.logE(IPCHelper.TAG, "IPC 通信异常：" + throwable.getMessage());
            throwable.printStackTrace();
            if (sent) {
                return null;
            }
        }
        // Reached when the bridge is up but no MethodItem could be built, or when a failure
        // happened before communicate returned.
        return proceed(joinPoint);
    }

    /**
     * 执行方法，直接会正常返回值，错误也会捕获
     */
    private Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            // Exceptions from the method body are printed and not rethrown, so the caller sees
            // null where it would have seen the exception.
            return joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成一个通用的方法描述
     */
    private MethodItem createMethodItem(ProceedingJoinPoint joinPoint, MethodSignature methodSignature) {
        MethodItem methodItem = null;

        try {
            // 获取参数列表
            Class<?>[] paramsType = methodSignature.getParameterTypes();

            String methodName = methodSignature.getName();

            // 获取方法声明的类(class)
            Class<?> methodDeclaringClass = methodSignature.getDeclaringType();

            //返回类型
            Class methodReturnType = methodSignature.getReturnType();

            Type returnType = methodSignature.getMethod().getGenericReturnType();

            //参数值
            Object[] args = joinPoint.getArgs();

            String[] paramsTypeString = null;
            // When the type and argument counts disagree, the type names are left null and the
            // call is still described, carrying only the argument values.
            if (paramsType == null || args == null || paramsType.length != args.length) {
                // 不做任何处理
            } else {
                paramsTypeString = new String[paramsType.length];
                for (int i = 0; i < paramsType.length; i++) {
                    paramsTypeString[i] = paramsType[i].getName();
                }
            }

            // 创建方法体：核心操作
            methodItem = new MethodItem(methodDeclaringClass.getName(), methodName, paramsTypeString, args);

            // 获取实例名，识别是否为单例或静态方法
            String instanceName = getInstanceName(methodSignature);
            // Static methods need no instance name. An instance method without one yields null,
            // which makes around run it locally.
            if (!isStaticMethod(methodSignature)) {
                // 非静态方法需要配置实例名
                if (TextUtils.isEmpty(instanceName)) {
                    IPCHelper.log(IPCHelper.TAG, "只支持单例和静态方法，请正确配置单例的Instance方法", methodItem);
                    return null;
                } else {
                    methodItem.setInstanceName(instanceName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            IPCHelper.log(IPCHelper.TAG, "解析异常");
            return null;
        }
        return methodItem;
    }

    /**
     * 获取 实例名称
     */
    private String getInstanceName(MethodSignature methodSignature) {
        if (methodSignature == null) return null;
        try {
            RouteMethod annotation = methodSignature.getMethod().getAnnotation(RouteMethod.class);
            IPCAnnotation ipc = methodSignature.getMethod().getAnnotation(IPCAnnotation.class);
            // When both annotations are present, RouteMethod's instance wins; with neither, the
            // result is null.
            if (annotation == null) return ipc == null ? null : ipc.instance();
            return annotation.instance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否为静态方法
     */
    private boolean isStaticMethod(MethodSignature methodSignature) {
        if (methodSignature == null) return false;
        try {
            // Any failure here counts as non-static, which then requires an instance name.
            return Modifier.isStatic(methodSignature.getModifiers());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
