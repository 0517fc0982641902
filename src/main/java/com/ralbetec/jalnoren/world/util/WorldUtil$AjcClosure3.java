/*
 * Holds the body call for WorldUtil.onGameCreate; run casts state back to packName, classifyId and
 * JoinPoint, then calls recordGameCreate.
 */
package com.ralbetec.jalnoren.world.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorldUtil$AjcClosure3 extends AroundClosure {
    public WorldUtil$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        WorldUtil.recordGameCreate((String) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
