/*
 * Holds a static enabled flag, a lastStartTime that starts at zero and ProcessStep, a marker
 * annotation kept only in source.
 */
package com.jalnoren.color.gamecore.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProcessController {

    public static boolean enabled;

    public static long lastStartTime = 0;

    // 流程步骤标记注解
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessStep {
    }
}
