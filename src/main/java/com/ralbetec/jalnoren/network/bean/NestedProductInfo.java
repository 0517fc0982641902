/*
 * Holds the identifiers of one nested product and keeps them in two stores. build validates its
 * inputs and returns either a filled instance or null. Helper.save puts the instance in a
 * per-productID in-memory map and writes it as JSON through SpUtil. Helper.obtain reads the map
 * first, then the stored JSON, and otherwise returns an empty instance. StaticHelper is a separate
 * set of static fields for a single product and is not linked to either store.
 */
package com.ralbetec.jalnoren.network.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.ClickSoundPlayer;
import unnamed.IllegalStateReporter;

/**
 * 嵌套产品
 */
public class NestedProductInfo {
    /**
     * 子产品的ProductID
     */
    public String productID;
    public String secretKey;
    public String xXteaKey;

    /**
     * 项目ID
     */
    public String projectID;

    /**
     * 渠道ID
     */
    public String chID;

    /**
     * 渠道编号
     */
    public String chCode;

    public String verID;
    /**
     * 为空时值为""
     */
    public String verCode;

    public String packageName;


    /**
     * Eight arguments must be non-empty, and verCode is the only optional one. For example,
     * build("p", "s", "x", "pr", "c", "cc", "v", null, "pkg") succeeds with verCode set to "". An
     * empty chID instead reports the problem and returns null, so callers must check the result.
     */
    public static NestedProductInfo build(String productID, String secretKey, String xXteaKey, String projectID, String chID, String chCode, String verID, String verCode, String packageName) {
        if (TextUtils.isEmpty(productID) ||
                TextUtils.isEmpty(secretKey)
                || TextUtils.isEmpty(xXteaKey)
                || TextUtils.isEmpty(projectID)
                || TextUtils.isEmpty(chID)
                || TextUtils.isEmpty(chCode)
                || TextUtils.isEmpty(verID)
                || TextUtils.isEmpty(packageName)
        ) {
            IllegalStateReporter.report("productID/secretKey/xXteaKey/projectID/chID/chCode/verID/packageName  can't be null or empty ");
            return null;
        }

        NestedProductInfo nestedProductInfo = new NestedProductInfo();
        nestedProductInfo.productID = productID;
        nestedProductInfo.secretKey = secretKey;
        nestedProductInfo.xXteaKey = xXteaKey;
        nestedProductInfo.projectID = projectID;
        nestedProductInfo.chID = chID;
        nestedProductInfo.chCode = chCode;
        nestedProductInfo.verCode = TextUtils.isEmpty(verCode) ? "" : verCode;
        nestedProductInfo.verID = verID;
        nestedProductInfo.packageName = packageName;
        return nestedProductInfo;
    }


    public String getProjectID() {
        return projectID;
    }

    public String getChID() {
        return chID;
    }

    public String getChCode() {
        return chCode;
    }

    public String getProductID() {
        return productID;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getxXteaKey() {
        return xXteaKey;
    }

    public String getVerID() {
        return verID;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Checks productID only, so the empty instances that obtain returns for a blank or unknown ID
     * report false.
     */
    public boolean isNotNull() {
        return !TextUtils.isEmpty(productID);
    }

    public static class Helper {
        /**
         * 按productID缓存在内存中
         */
        public static final ConcurrentHashMap<String, NestedProductInfo> cache = new ConcurrentHashMap<>();

        /**
         * A null argument is ignored, so build's null result can be passed straight in.
         */
        public static void save(NestedProductInfo nestedProductInfo) {
            if (nestedProductInfo == null) {
                return;
            }
            cache.put(nestedProductInfo.productID, nestedProductInfo);
            // Writes the JSON form under a key built from "nestedProduct_" and productID.
            SpUtil.getInstance("").putString(ClickSoundPlayer.concat("nestedProduct_", nestedProductInfo.productID), GsonUtils.toJson(nestedProductInfo));
        }

        public static NestedProductInfo obtain(String productID) {
            // A null or empty ID never reaches the map or storage and yields a fresh empty
            // instance.
            if (TextUtils.isEmpty(productID)) {
                return new NestedProductInfo();
            }
            NestedProductInfo nestedProductInfo = cache.get(productID);
            if (nestedProductInfo != null) {
                return nestedProductInfo;
            }

            // On a map miss, the JSON saved under "nestedProduct_" + productID is parsed and
            // cached, so later calls for the same ID skip parsing.
            String string = SpUtil.getInstance("").getString("nestedProduct_" + productID, "");
            if (!TextUtils.isEmpty(string)) {
                nestedProductInfo = GsonUtils.fromJson(string, NestedProductInfo.class);
                cache.put(productID, nestedProductInfo);
            } else {
                // When nothing is stored, an empty instance is returned but not cached, so the
                // next call looks in storage again.
                nestedProductInfo = new NestedProductInfo();
            }
            return nestedProductInfo;
        }
    }


    /**
     * 静态保存的产品信息，初始值为""
     */
    public static class StaticHelper {
        public static String sProductID = "";
        public static String sSecretKey = "";
        public static String sVerID = "";
        public static String sVerCode = "";

        public static void setsProductID(String sProductID) {
            StaticHelper.sProductID = sProductID;
        }

        public static String getsProductID() {
            return sProductID;
        }

        public static void setSecretKey(String secretKey) {
            StaticHelper.sSecretKey = secretKey;
        }

        public static String getSecretKey() {
            return sSecretKey;
        }

        /**
         * True only when both productID and the secret key are non-empty; the version fields are
         * not checked.
         */
        public static boolean isNotNull() {
            return !(TextUtils.isEmpty(sProductID) || TextUtils.isEmpty(sSecretKey));
        }

        /**
         * Overwrites all four fields as given, without validation, so a null or empty productID or
         * key makes isNotNull false.
         */
        public static void save(String productID, String verID, String verCode, String secretKey) {
            StaticHelper.sProductID = productID;
            StaticHelper.sVerID = verID;
            StaticHelper.sVerCode = verCode;
            StaticHelper.sSecretKey = secretKey;
        }

        public static String getsVerID() {
            return sVerID;
        }

        public static void setsVerID(String sVerID) {
            StaticHelper.sVerID = sVerID;
        }

        public static String getsVerCode() {
            return sVerCode;
        }

        public static void setsVerCode(String sVerCode) {
            StaticHelper.sVerCode = sVerCode;
        }
    }
}
