/*
 * Holds the body call for WorldUtil.startSilentDownload; run ignores its args and passes the
 * JoinPoint from state[0] to checkSilentDownload.
 */
package com.ralbetec.jalnoren.world.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorldUtil$AjcClosure13 extends AroundClosure {
    public WorldUtil$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        WorldUtil.checkSilentDownload((JoinPoint) this.state[0]);
        return null;
    }
}
