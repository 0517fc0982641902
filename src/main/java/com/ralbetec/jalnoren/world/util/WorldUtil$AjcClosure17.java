/*
 * Holds the body call for WorldUtil.gameOpenSuccess; run casts state back to the key and
 * JoinPoint, then calls notifyGameOpenSuccess.
 */
package com.ralbetec.jalnoren.world.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorldUtil$AjcClosure17 extends AroundClosure {
    public WorldUtil$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        WorldUtil.notifyGameOpenSuccess((String) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
