/*
 * Holds the body call for WorldUtil.onGamePause; run casts state back to packName, classifyId and
 * JoinPoint, then calls endGamePauseEvent.
 */
package com.ralbetec.jalnoren.world.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorldUtil$AjcClosure7 extends AroundClosure {
    public WorldUtil$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        WorldUtil.endGamePauseEvent((String) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
