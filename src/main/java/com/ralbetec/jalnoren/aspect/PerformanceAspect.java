package com.ralbetec.jalnoren.aspect;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.BBHelper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Keep
@Aspect
public class PerformanceAspect {
    /**
     * A call() pointcut replaces the call site itself. AppUtils never runs because the join point
     * is never proceeded, and BBHelper supplies the version instead.
     */
    @Pointcut("call(int com.ralbetec.android.util.AppUtils.getAppVersionCode())")
    public void pointcutGetAppVersionCode(){

    }
    @Around("pointcutGetAppVersionCode()")
    public int aroundGetAppVersionCode(ProceedingJoinPoint joinPoint){
        return BBHelper.getVersionCode();
    }
    @Pointcut("call(String com.ralbetec.android.util.AppUtils.getAppVersionName())")
    public void pointcutGetAppVersionName(){

    }
    @Around("pointcutGetAppVersionName()")
    public String aroundGetAppVersionName(ProceedingJoinPoint joinPoint){
        return BBHelper.getVersionName();
    }
}
