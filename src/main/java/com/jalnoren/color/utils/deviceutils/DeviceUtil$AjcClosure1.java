/*
 * AspectJ around-closure whose run ignores its arguments and returns the MAC address of the
 * WifiInfo held in slot 0 of the state array. That slot must hold a WifiInfo and slot 1 a
 * JoinPoint.
 */
package com.jalnoren.color.utils.deviceutils;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceUtil$AjcClosure1 extends AroundClosure
{
    public DeviceUtil$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] closureState = this.state;
        WifiInfo wifiInfo = (WifiInfo) closureState[0];
        JoinPoint joinPoint = (JoinPoint) closureState[1];
        String macAddress = DeviceUtil.macAddress;
        return wifiInfo.getMacAddress();
    }
}
