package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Routes calls to methods marked DynamicIPCAnnotation through BaseIPCIntercept: with isDynamic the
 * target comes from the call's DynamicIPCParam argument (routed once: its needIPC is cleared),
 * otherwise from the annotation's processTag. A call for this process runs in place; a failure is
 * logged and answers null, as IPCIntercept does.
 */
@Aspect
public class DynamicIPCIntercept extends BaseIPCIntercept {
    private static final DynamicIPCIntercept ajc$perSingletonInstance = new DynamicIPCIntercept();

    public static DynamicIPCIntercept aspectOf() {
        return ajc$perSingletonInstance;
    }

    @Pointcut("execution(@com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation * *(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object around(ProceedingJoinPoint joinPoint) {
        try {
            MethodSignature signature = (MethodSignature) joinPoint.getSignature();
            DynamicIPCAnnotation annotation = signature.getMethod().getAnnotation(DynamicIPCAnnotation.class);
            DynamicIPCParam param;
            if (annotation == null) {
                return proceed(joinPoint);
            } else if (annotation.isDynamic()) {
                param = getDynamicIpcParamFroArgs(joinPoint.getArgs());
                if (param == null || !param.needIPC) {
                    return proceed(joinPoint);
                }
            } else {
                param = getDynamicIPCParamFromTag(annotation.processTag());
                param.async = annotation.async();
            }
            if (TextUtils.isEmpty(param.instance)) {
                param.instance = annotation.instance();
            }
            if (TextUtils.isEmpty(param.senderProcessName)) {
                param.senderProcessName = IPCHelper.getProcessName();
            }
            return proceedIPC(joinPoint, signature, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
