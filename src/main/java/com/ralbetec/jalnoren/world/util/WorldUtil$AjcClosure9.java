/*
 * Holds the body call for WorldUtil.onGameStop; run casts state back to the name and JoinPoint,
 * then calls recordBackgroundExit.
 */
package com.ralbetec.jalnoren.world.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorldUtil$AjcClosure9 extends AroundClosure {
    public WorldUtil$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        WorldUtil.recordBackgroundExit((String) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
