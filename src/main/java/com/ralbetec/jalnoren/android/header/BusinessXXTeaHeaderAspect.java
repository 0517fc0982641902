/*
 * Runs after each execution of BaseHeader.appendHeadAspectMethod and passes that method's first
 * argument, as the header map, to the headerInject of a new BusinessXXTeaHeader. A single aspect
 * instance is created in the static initializer, and hasAspect and aspectOf expose it.
 */
package com.ralbetec.jalnoren.android.header;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class BusinessXXTeaHeaderAspect {

    /**
     * Stays null if the static initializer failed.
     */
    public static BusinessXXTeaHeaderAspect ajc$perSingletonInstance;

    /**
     * Holds the initializer's failure so aspectOf can report it as the cause.
     */
    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }

    }

    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {

    }

    @After("callMethod()")
    public void afterMethodCall(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            if (args[0] != null) {

                BusinessXXTeaHeader bxteaHeader = new BusinessXXTeaHeader();
                bxteaHeader.headerInject((Map<String, String>) args[0]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }


    /**
     * Throws NoAspectBoundException, carrying initError, when the singleton was never created.
     */
    public static BusinessXXTeaHeaderAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect", initError);
        }
        return ajc$perSingletonInstance;
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new BusinessXXTeaHeaderAspect();
    }
}
