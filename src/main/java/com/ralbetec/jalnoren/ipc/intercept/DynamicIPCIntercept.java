package com.ralbetec.jalnoren.ipc.intercept;

import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Routes calls to methods marked DynamicIPCAnnotation. A call is routed once: its DynamicIPCParam
 * (the first argument of a dynamic method) has needIPC cleared. Calls run in this process; a
 * method that fails is logged and answers null, as IPCIntercept does.
 */
@Aspect
public class DynamicIPCIntercept {
    private static final DynamicIPCIntercept ajc$perSingletonInstance = new DynamicIPCIntercept();

    public static DynamicIPCIntercept aspectOf() {
        return ajc$perSingletonInstance;
    }

    @Pointcut("execution(@com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation * *(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object around(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof DynamicIPCParam) {
            ((DynamicIPCParam) args[0]).needIPC = false;
        }
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
