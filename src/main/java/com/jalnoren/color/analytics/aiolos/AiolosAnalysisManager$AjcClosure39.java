/*
 * Around closure for loginAction that unpacks two strings, an int and two longs from its stored
 * array and calls loginAction_aroundBody38.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AiolosAnalysisManager$AjcClosure39 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure39(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        String firstText = (String) state[1];
        String secondText = (String) state[2];
        // Primitives sit in the array as boxed objects, so Conversions turns them back into int
        // and long before the body call.
        int intArg = Conversions.intValue(state[3]);
        long firstLong = Conversions.longValue(state[4]);
        long secondLong = Conversions.longValue(state[5]);
        // The argument order must match the body exactly: two strings, the int, the two longs,
        // then the join point at index 6.
        AiolosAnalysisManager.loginAction_aroundBody38((AiolosAnalysisManager) state[0], firstText, secondText, intArg, firstLong, secondLong, (JoinPoint) state[6]);
        return null;
    }
}
