package com.jalnoren.plugin.account.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountManager$AjcClosure1 extends AroundClosure
{
    public AccountManager$AjcClosure1(Object[] args) {
        super(args);
    }

    /** Reads state in the order getUserBean built it: manager, join point; returns the user. */
    public java.lang.Object run(java.lang.Object[] args)
    {
        Object[] state = this.state;
        return AccountManager.getUserBean_aroundBody0((AccountManager)state[0], (JoinPoint)state[1]);
    }
}
