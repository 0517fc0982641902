/*
 * Around-advice closure whose run ignores its arguments and calls PluginSystem.readMacAddress with
 * the WifiInfo and JoinPoint held at state[0] and state[1].
 */
package com.ralbetec.jalnoren.plugins;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MacAddressClosure extends AroundClosure {
    public MacAddressClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] state = this.state;
        return PluginSystem.readMacAddress((WifiInfo) state[0], (JoinPoint) state[1]);
    }
}
