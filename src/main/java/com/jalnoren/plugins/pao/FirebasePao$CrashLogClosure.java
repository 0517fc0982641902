/*
 * Around-closure that carries a log message and its join point. When run, it hands them to
 * FirebasePao.crashLogBody.
 */
package com.jalnoren.plugins.pao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FirebasePao$CrashLogClosure extends AroundClosure {
    public FirebasePao$CrashLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is set by FirebasePao.crashLog: index 0 is the message and index 1 is
        // the join point.
        FirebasePao.crashLogBody((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
