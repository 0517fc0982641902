/*
 * Holds the body call for WorldUtil.startGameActivity; run ignores its own args and replays the
 * JoinPoint stored in state[0].
 */
package com.ralbetec.jalnoren.world.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorldUtil$AjcClosure1 extends AroundClosure {
    public WorldUtil$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        WorldUtil.runStartGameActivity((JoinPoint) this.state[0]);
        return null;
    }
}
