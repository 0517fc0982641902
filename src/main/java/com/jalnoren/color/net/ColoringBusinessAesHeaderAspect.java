/*
 * AspectJ aspect class that creates its single instance in a static initializer. If construction
 * throws, INSTANCE stays null and initError keeps the throwable instead of failing class loading.
 */
package com.jalnoren.color.net;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ColoringBusinessAesHeaderAspect {

    public static final ColoringBusinessAesHeaderAspect INSTANCE;

    public static final Throwable initError;

    static {
        // Temporaries let both final fields be assigned exactly once, whichever path the try
        // takes.
        Throwable initErrorTmp = null;
        ColoringBusinessAesHeaderAspect instance = null;
        try {
            instance = new ColoringBusinessAesHeaderAspect();
        } catch (Throwable t) {
            initErrorTmp = t;
        }
        initError = initErrorTmp;
        INSTANCE = instance;
    }
}
