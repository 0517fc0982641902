package com.ralbetec.jalnoren.network.util;

import android.content.ContentResolver;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.AsmProxy;

import app.annotation2.Passthrough;
import app.annotation2.ReplaceCall;
import app.annotation2.MethodNameRef;
import app.annotation2.MatchName;

import java.net.NetworkInterface;

class DeviceHelper$_boostWeave {
  private DeviceHelper$_boostWeave() {
  }

  /**
   * Never reads the WifiInfo it receives; every call returns an empty string.
   */
  @ReplaceCall
  @MatchName("android.net.wifi.WifiInfo")
  @MethodNameRef(methodName = "getMacAddress")
  static String hookWifiMacAddress(WifiInfo assembleTarget) {
    AsmProxy.printCallStack("getMacAddress()");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getMacAddress()】⚠️ 调用系统方法后返回 空");
    return "";
  }

  /**
   * Reads DeviceHelper's cached width, and any exception from that lookup becomes 0 rather than
   * reaching the caller.
   */
  @Passthrough
  @MatchName("com.ralbetec.jalnoren.network.util.DeviceHelper")
  @MethodNameRef(methodName = "getScreenWidth")
  static int hookScreenWidth() {
    int result;
    try {
      result = DeviceHelper.getScreenWidthPixels();
    } catch (Exception e) {
      result = 0;
    }

    return result;
  }

  @Passthrough
  @MatchName("com.ralbetec.jalnoren.network.util.DeviceHelper")
  @MethodNameRef(methodName = "getScreenHeight")
  static int hookScreenHeight() {
    int result;
    try {
      result = DeviceHelper.getScreenHeightPixels();
    } catch (Exception e) {
      result = 0;
    }

    return result;
  }

  /**
   * Never reads the interface: each call stores a new six-byte array in AsmProxy.hardwareAddress,
   * then logs and returns that same array. Changes a caller makes to the array only last until the
   * next call replaces it.
   */
  @ReplaceCall
  @MatchName("java.net.NetworkInterface")
  @MethodNameRef(methodName = "getHardwareAddress")
  static byte[] hookHardwareAddress(NetworkInterface assembleTarget) {
    AsmProxy.printCallStack("getHardwareAddress()");
    AsmProxy.hardwareAddress = new byte[6];
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getHardwareAddress()】⚠️ 调用系统方法后返回 hardwareAddress 空",
        new Object[]{AsmProxy.hardwareAddress});
    return AsmProxy.hardwareAddress;
  }

  /**
   * The slot index is ignored, so every slot gets an empty string.
   */
  @ReplaceCall
  @MatchName("android.telephony.TelephonyManager")
  @MethodNameRef(methodName = "getImei")
  static String hookImei(TelephonyManager assembleTarget, int position) {
    AsmProxy.printCallStack("getImei(slotIndex)");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getImei(slotIndex)】⚠️ 直接返回空");
    return "";
  }

  @ReplaceCall
  @MatchName("android.telephony.TelephonyManager")
  @MethodNameRef(methodName = "getDeviceId")
  static String hookDeviceId(TelephonyManager assembleTarget) {
    AsmProxy.printCallStack("getDeviceId");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getDeviceId】⚠️ 直接返回空");
    return "";
  }

  /**
   * Only two names get special handling. android_id always yields an empty string. bluetooth_name
   * is read from settings once and then served from AsmProxy.bluetoothName while that field is
   * non-empty; a null or empty read is repeated on the next call. Any other name goes straight to
   * DeviceHelper.getSecureSetting.
   */
  @ReplaceCall
  @MatchName("android.provider.Settings$Secure")
  @MethodNameRef(methodName = "getString")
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

  /**
   * Returns whatever AsmProxy.serial holds at the time of the call, without reading Build.
   */
  @ReplaceCall
  @MatchName("android.os.Build")
  @MethodNameRef(methodName = "getSerial")
  static String hookSerial() {
    AsmProxy.printCallStack("getSerial()");
    KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【getSerial()】⚠️ 调用系统方法后返回 空");
    return AsmProxy.serial;
  }
}
