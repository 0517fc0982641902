/*
 * Keeps one ConfigXXTeaHeader created at class load. It builds the aspect instance once, recording
 * either the instance or the error thrown while constructing it.
 */
package com.ralbetec.android.config.library.head;

import org.aspectj.lang.annotation.Aspect;

/**
 * description：配置服务XXTea算法Header处理切面
 * <br/>
 */
@Aspect
public class ConfigXXTeaHeaderAspect {
    /**
     * Created before the try block, so an error here escapes the static initializer instead of
     * reaching initFailure.
     */
    public static final ConfigXXTeaHeader header = new ConfigXXTeaHeader();
    public static final ConfigXXTeaHeaderAspect aspectInstance;
    public static final Throwable initFailure;
    static {
        ConfigXXTeaHeaderAspect tempInstance = null;
        Throwable tempFailure = null;
        try {
            tempInstance = new ConfigXXTeaHeaderAspect();
        }catch (Throwable throwable){
            tempFailure = throwable;
        }
        aspectInstance = tempInstance;
        initFailure = tempFailure;
    }
}
