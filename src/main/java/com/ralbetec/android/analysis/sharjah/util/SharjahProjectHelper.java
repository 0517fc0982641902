/*
 * Reads per-app settings (page report version, product and project IDs, and two keys) from the
 * application's manifest meta-data and keeps them in memory. Each getter first looks up the
 * meta-data name from a string resource. It then fetches the value through loadMetaData, which
 * checks a shared concurrent cache before reading the package's meta-data, and stores the parsed
 * result in a static field. A zero or empty field counts as not loaded, so the getter looks it up
 * again on the next call. The setters overwrite those fields, so a non-zero or non-empty value set
 * before the first get is returned without reading meta-data.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.analysis.sharjah.R;
import com.ralbetec.android.base.ModuleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharjahProjectHelper {
  private static final Map<String, Object> META_DATA_CACHE = new ConcurrentHashMap();
  private static int pageReportVersion;
  private static String sSecretKey = "";
  private static int sBusinessProductID;
  private static int sProjectID;
  private static String sXxteaKey = "";

  /**
   * Returns "" when the bundle is absent or the lookup throws, but null when the bundle exists
   * without this key; loadMetaData caches the "" but not the null.
   */
  public static Object getMeta(Context context, String key) {
    try {
      Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      if (metaData != null)
        return metaData.get(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static int getPageReportVersion() {
    // A parse failure stores 0, so later calls repeat the lookup, which then comes from the cache.
    if (pageReportVersion == 0) {
      String key = ModuleManager.getAppContext().getString(R.string.sharjah_page_report_version);
      Object value = loadMetaData(ModuleManager.getAppContext(), key);
      try {
        // String.valueOf turns a missing value into "null", which fails to parse and falls through
        // to 0; a numeric meta-data entry such as 3 round-trips through "3" to 3.
        return pageReportVersion = Integer.parseInt(String.valueOf(value));
      } catch (NumberFormatException e) {
        return pageReportVersion = 0;
      }
    }
    return pageReportVersion;
  }

  public static long getProductID() {
    if (sBusinessProductID == 0) {
      String key = ModuleManager.getAppContext().getString(R.string.sharjah_business_product_id);
      Object value = loadMetaData(ModuleManager.getAppContext(), key);
      try{
        // The int field widens to the declared long return type.
        return sBusinessProductID=Integer.parseInt(String.valueOf(value));
      }catch(NumberFormatException e){
        return sBusinessProductID=0;
      }
    }
    return sBusinessProductID;
  }

  public static long getProjectID() {
    if (sProjectID == 0) {
      String key = ModuleManager.getAppContext().getString(R.string.sharjah_project_id);
      Object value = loadMetaData(ModuleManager.getAppContext(), key);
      try{
        return sProjectID=Integer.parseInt(String.valueOf(value));
      }catch(NumberFormatException e){
        return sProjectID=0;
      }
    }
    return sProjectID;
  }

  public static String getSecretKey() {
    if (TextUtils.isEmpty(sSecretKey)) {
      String key = ModuleManager.getAppContext().getString(R.string.sharjah_secret_key);
      sSecretKey = String.valueOf(loadMetaData(ModuleManager.getAppContext(), key));
    }
    // A missing key is stored as the text "null", which is non-empty, so it is not looked up again
    // and "Official" is returned instead.
    if ("null".equals(sSecretKey) || TextUtils.isEmpty(sSecretKey))
      return "Official";
    return sSecretKey;
  }

  public static String getXxteaKey() {
    if (TextUtils.isEmpty(sXxteaKey)) {
      String key = ModuleManager.getAppContext().getString(R.string.sharjah_xxtea_key);
      sXxteaKey = String.valueOf(loadMetaData(ModuleManager.getAppContext(), key));
    }
    if ("null".equals(sXxteaKey) || TextUtils.isEmpty(sXxteaKey))
      return "Official";
    return sXxteaKey;
  }

  /**
   * Double-checked caching: a lock-free read first, then a second read under the lock so
   * concurrent first calls for one key read meta-data only once.
   */
  public static Object loadMetaData(Context context, String key) {
    Object cached = META_DATA_CACHE.get(key);
    if (cached != null) {
      return cached;
    } else {
      synchronized(META_DATA_CACHE) {
        Object value = META_DATA_CACHE.get(key);
        if (value == null) {
          value = getMeta(context, key);
          // ConcurrentHashMap rejects null values, so absent keys are logged and not cached, and
          // each later call retries the lookup.
          if (value != null) {
            META_DATA_CACHE.put(key, value);
          } else {
            Log.e("SharjahProjectHelper", "************** can not find value for " + key);
          }
        }

        return value;
      }
    }
  }

  public static void setProductID(int productId)
  {
    sBusinessProductID = productId;
  }

  public static  void setProjectID(int projectId)
  {
    sProjectID = projectId;
  }

  public static void setSecretKey(String secretKey)
  {
    sSecretKey = secretKey;
  }

  public static void setXxteaKey(String xxteaKey)
  {
    sXxteaKey = xxteaKey;
  }
}
