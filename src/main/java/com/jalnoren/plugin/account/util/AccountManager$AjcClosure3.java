/*
 * Lets the IPC aspect's around advice run the body of AccountManager.saveUserBean: run takes the
 * manager, user bean and join point stored at construction and passes them to
 * saveUserBean_aroundBody2.
 */
package com.jalnoren.plugin.account.util;

import com.jalnoren.bean.account.UserBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountManager$AjcClosure3 extends AroundClosure
{
    public AccountManager$AjcClosure3(Object[] args) {
        super(args);
    }

    public java.lang.Object run(java.lang.Object[] args)
    {
        Object[] state = this.state;
        // The casts depend on the array order {manager, userBean, joinPoint} that saveUserBean
        // builds.
        AccountManager.saveUserBean_aroundBody2((AccountManager)state[0], (UserBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
