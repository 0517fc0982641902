package com.ralbetec.jalnoren.network.util;

import android.content.ContentResolver;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.AsmProxy;

import weave.GuardCall;
import weave.ReplaceCall;
import weave.WeaveMethod;
import weave.WeaveTarget;

import java.net.NetworkInterface;

class DeviceHelper$_boostWeave {
  private DeviceHelper$_boostWeave() {
  }

  @ReplaceCall
  @WeaveTarget("android.net.wifi.WifiInfo")
  @WeaveMethod(methodName = "getMacAddress")
  static String hookWifiMacAddress(WifiInfo assembleTarget) {
    AsmProxy.printCallStack("getMacAddress()");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getMacAddress()】⚠️ 调用系统方法后返回 空");
    return "";
  }

  @GuardCall
  @WeaveTarget("com.ralbetec.jalnoren.network.util.DeviceHelper")
  @WeaveMethod(methodName = "getScreenWidth")
  static int hookScreenWidth() {
    int result;
    try {
      result = DeviceHelper.getScreenWidthPixels();
    } catch (Exception e) {
      result = 0;
    }

    return result;
  }

  @GuardCall
  @WeaveTarget("com.ralbetec.jalnoren.network.util.DeviceHelper")
  @WeaveMethod(methodName = "getScreenHeight")
  static int hookScreenHeight() {
    int result;
    try {
      result = DeviceHelper.getScreenHeightPixels();
    } catch (Exception e) {
      result = 0;
    }

    return result;
  }

  @ReplaceCall
  @WeaveTarget("java.net.NetworkInterface")
  @WeaveMethod(methodName = "getHardwareAddress")
  static byte[] hookHardwareAddress(NetworkInterface assembleTarget) {
    AsmProxy.printCallStack("getHardwareAddress()");
    AsmProxy.hardwareAddress = new byte[6];
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getHardwareAddress()】⚠️ 调用系统方法后返回 hardwareAddress 空",
        new Object[]{AsmProxy.hardwareAddress});
    return AsmProxy.hardwareAddress;
  }

  @ReplaceCall
  @WeaveTarget("android.telephony.TelephonyManager")
  @WeaveMethod(methodName = "getImei")
  static String hookImei(TelephonyManager assembleTarget, int position) {
    AsmProxy.printCallStack("getImei(slotIndex)");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getImei(slotIndex)】⚠️ 直接返回空");
    return "";
  }

  @ReplaceCall
  @WeaveTarget("android.telephony.TelephonyManager")
  @WeaveMethod(methodName = "getDeviceId")
  static String hookDeviceId(TelephonyManager assembleTarget) {
    AsmProxy.printCallStack("getDeviceId");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getDeviceId】⚠️ 直接返回空");
    return "";
  }

  @ReplaceCall
  @WeaveTarget("android.provider.Settings$Secure")
  @WeaveMethod(methodName = "getString")
  static String hookSettingsString(ContentResolver resolver, String name) {
    if (!TextUtils.isEmpty(name) && "android_id".equals(name)) {
      AsmProxy.printCallStack("getString(ANDROID_ID)");
      KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】⚠️ ANDROID_ID 直接返回 空");
      return "";
    } else if (TextUtils.equals("bluetooth_name", name)) {
      if (!TextUtils.isEmpty(AsmProxy.bluetoothName)) {
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】直接返回 name=%s, value=%s", name, AsmProxy.bluetoothName);
        return AsmProxy.bluetoothName;
      } else {
        AsmProxy.bluetoothName = DeviceHelper.getSecureSetting(resolver, name);
        KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getString()】⚠️ 调用系统方法后返回 name=%s, value=%s", name, AsmProxy.bluetoothName);
        return AsmProxy.bluetoothName;
      }
    } else {
      return DeviceHelper.getSecureSetting(resolver, name);
    }
  }

  @ReplaceCall
  @WeaveTarget("android.os.Build")
  @WeaveMethod(methodName = "getSerial")
  static String hookSerial() {
    AsmProxy.printCallStack("getSerial()");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSerial()】⚠️ 调用系统方法后返回 空");
    return AsmProxy.serial;
  }
}
