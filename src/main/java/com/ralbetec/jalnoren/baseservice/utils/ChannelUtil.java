/*
 * Holds the app's distribution channel. It can read entries from the manifest's meta-data and
 * keeps a channel set at runtime in a static field. getChannel returns a fixed channel code.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Desc: 渠道工具类
 */
public class ChannelUtil {

  /**
   * Set only by setChannel, which ignores null or empty values.
   */
  private static String channel;

  /**
   * 获取channelName
   *
   * @param context context
   * @param key     AndroidManifest.xml中<meta-data />里面name属性的值
   */
  private static Object readMetaData(Context context, String key) {
    // Asks PackageManager for this package's info with GET_META_DATA so the meta-data Bundle is
    // filled in. It returns "" when there is no Bundle or the lookup throws, and returns whatever
    // Bundle.get gives for the key otherwise.
    try {
      ApplicationInfo appInfo = context.getPackageManager()
          .getApplicationInfo(
              context.getPackageName(),
              PackageManager.GET_META_DATA);
      Bundle metaData = appInfo.metaData;

      if (metaData != null) {
        return appInfo.metaData.get(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * 设置渠道号
   *
   * @param channel channel
   */
  public static void setChannel(String channel) {
    // A blank value leaves any earlier channel in place rather than clearing it.
    if (TextUtils.isEmpty(channel)) {
      return;
    }
    ChannelUtil.channel = channel;
  }

  /**
   * 获取渠道号
   */
  public static String getChannel(Context context) {
    return "A005";
  }

}
