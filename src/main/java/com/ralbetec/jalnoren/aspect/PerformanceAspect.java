/*
 * Replaces the results of AppUtils.getAppVersionCode and getAppVersionName with the values from
 * BBHelper. Neither piece of advice calls joinPoint.proceed, so the AppUtils methods never run at
 * the woven call sites.
 */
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
     * Created once, when the class is loaded.
     */
    private static final PerformanceAspect ajc$perSingletonInstance = new PerformanceAspect();

    /** The woven call sites reach the advice through the aspect's one instance. */
    public static PerformanceAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * A call pointcut weaves the calling code, not AppUtils itself, so only call sites compiled
     * with this aspect are redirected.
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
