package com.jalnoren.aiolos.device;

import app.annotation2.MatchName;
import app.annotation2.MethodNameRef;
import app.annotation2.Passthrough;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.AsmProxy;

import java.net.NetworkInterface;

class AsmProxyHooks {

    private AsmProxyHooks() {
    }

    @MatchName("java.net.NetworkInterface")
    @MethodNameRef(methodName = "getHardwareAddress")
    @Passthrough
    static byte[] hookGetHardwareAddress(NetworkInterface device) {
        AsmProxy.printCallStack("getHardwareAddress()");
        // Each call stores a fresh six-byte array of zeros in the shared field and never reads the
        // device argument, so DeviceIds.getMacAddress formats the result as 00:00:00:00:00:00.
        AsmProxy.hardwareAddress = new byte[6];
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getHardwareAddress()】⚠️ 调用系统方法后返回 hardwareAddress 空", new Object[]{AsmProxy.hardwareAddress});
        return AsmProxy.hardwareAddress;
    }

    @Passthrough
    @MatchName("android.os.Build")
    @MethodNameRef(methodName = "getSerial")
    static String hookGetSerial() {
        AsmProxy.printCallStack("getSerial()");
        KidsLogUtil.d(KidsLogTag.AsmProxy,"【隐私】【getSerial()】⚠️ 调用系统方法后返回 空");
        // The result is whatever AsmProxy.serial holds at call time; DeviceIds.getSerial treats
        // empty or "unknown" as no serial.
        return AsmProxy.serial;
    }
}
