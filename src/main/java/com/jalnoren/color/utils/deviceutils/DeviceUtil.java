/*
 * Keeps shared static fields for device data and reads Android system properties. The static
 * initializer uses AspectJ's Factory to build two join-point descriptions of a call to
 * WifiInfo.getMacAddress. getSystemProperty runs the getprop command in a child process and
 * returns the first line it prints.
 */
package com.jalnoren.color.utils.deviceutils;

import com.jalnoren.color.utils.log.KidsLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeviceUtil {


    public static String macAddress;
    /** ROM name found from the build properties (MIUI, EMUI, ...); null until detected. */
    public static String sysName;
    public static final JoinPoint.StaticPart macAddressJoinPoint;
    public static final JoinPoint.StaticPart secondMacAddressJoinPoint;


    static {
        // The Factory is tied to this class, and both join points below are built from the same
        // method signature.
        Factory factory = new Factory("DeviceUtil.java", DeviceUtil.class);
        macAddressJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getMacAddress", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 179);
        secondMacAddressJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getMacAddress", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 179);
    }

    public static String getSystemProperty(String propName) {
        String line;
        String result = null;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // concat throws NullPointerException for a null propName, and nothing here catches it.
            p = Runtime.getRuntime().exec("getprop ".concat(propName));
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first line is kept; with no output, readLine gives null, so null is
            // returned.
            line = input.readLine();
            input.close();
            result = line;
        } catch (IOException io) {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e1) {
                    KidsLogUtil.printException(e1);
                }
            }
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e1) {
                    KidsLogUtil.printException(e1);
                }
            }
            // destroy ends the getprop process even if it is still running, so no child process is
            // left behind.
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }
}
