/*
 * Runs the gamePlay body for the around-advice: run ignores its argument and reads packageId,
 * setAge and the JoinPoint from state in that order.
 */
package com.jalnoren.analytics.point.sharjah;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GamePlayClosure extends AroundClosure {
    public GamePlayClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SharjahGamePoint.gamePlayBody((String) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
