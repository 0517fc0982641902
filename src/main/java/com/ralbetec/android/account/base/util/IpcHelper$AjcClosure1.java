/*
 * Lets the IPCIntercept around advice run the body of IpcHelper.getUserBeanToStringForIPC, passing
 * along the join point stored first in state.
 */
package com.ralbetec.android.account.base.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IpcHelper$AjcClosure1 extends AroundClosure {
   public IpcHelper$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      return IpcHelper.getUserBeanToStringForIPC_aroundBody0((JoinPoint)this.state[0]);
   }
}
