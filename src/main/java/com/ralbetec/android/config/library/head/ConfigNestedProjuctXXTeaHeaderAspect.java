/*
 * Creates a ConfigNestedProjuctXXTeaHeader when the class loads and keeps it in a static field.
 * The aspect's own construction is attempted once: on failure, aspectInstance stays null and
 * initFailure holds the error.
 */
package com.ralbetec.android.config.library.head;

import org.aspectj.lang.annotation.Aspect;

/**
 * description：配置服务XXTea算法Header处理切面
 * <br/>
 */
@Aspect
public class ConfigNestedProjuctXXTeaHeaderAspect {
    /**
     * Initialized first, outside the try, so a failure here is not captured in initFailure.
     */
    public static final ConfigNestedProjuctXXTeaHeader header = new ConfigNestedProjuctXXTeaHeader();
    public static final ConfigNestedProjuctXXTeaHeaderAspect aspectInstance;
    public static final Throwable initFailure;
    static {
        ConfigNestedProjuctXXTeaHeaderAspect tempInstance = null;
        Throwable tempFailure = null;
        try {
            tempInstance = new ConfigNestedProjuctXXTeaHeaderAspect();
        }catch (Throwable throwable){
            tempFailure = throwable;
        }
        aspectInstance = tempInstance;
        initFailure = tempFailure;
    }

}
