/*
 * Static helpers for the network layer. They cover a null check that reports through ErrorLogger
 * instead of throwing, two TreeMap factories with case-insensitive or plain key order, and a
 * text-emptiness test that reports byte and object arrays. A fixed set of header key names is also
 * kept here.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Log;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

public class Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the object when it is non-null. Otherwise it reports the message to ErrorLogger and
     * returns null, so callers must still handle null.
     */
    public static <T> T checkNotNull(T object, String message) {
        if(object != null) {
            return object;
        } else {
            ErrorLogger.reportNull(message);
            return null;
        }
    }

    /**
     * Keys are compared after lowercasing with Locale.ENGLISH, so the order does not shift with
     * the device locale. "Token" and "token" count as one key: a later put replaces the value but
     * keeps the first key's spelling. A null key throws in compare.
     */
    public static TreeMap<String, String> getNoMatchCaseStrTreeMap() {
        return new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase(Locale.ENGLISH).compareTo(o2.toLowerCase(Locale.ENGLISH));
            }
        });
    }

    /**
     * This gives natural String order, so keys are case-sensitive, and a null key throws
     * NullPointerException.
     */
    public static TreeMap<String, Object> getObjectTreeMap() {
        return new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /**
     * Null, or text of length zero, gives true. A byte[] or Object[] is reported to
     * SharjahAssistHelper with its length and a stack trace, and is counted as empty.
     */
    public static boolean isEmptyString(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return ((String) value).isEmpty();
        } else if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        } else if (value instanceof byte[]) {
            try {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("type", "数据校验");
                data.put("value", "length=" + ((byte[]) value).length);
                data.put("stack", Log.getStackTraceString(new Throwable("密钥类型异常")));
                SharjahAssistHelper.customReport("密钥类型异常", data);
            } catch (Exception e) {
                // A failure while reporting is only printed, so the check still returns its
                // result.
                e.printStackTrace();
            }
            return true;
        } else if (value instanceof Object[]) {
            Object[] arrayValue = (Object[]) value;
            try {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("type", "数据校验");
                data.put("arrayLength", String.valueOf(arrayValue.length));
                data.put("arrayType", arrayValue.getClass().getSimpleName());
                data.put("value", "length=" + arrayValue.length);
                data.put("stack", Log.getStackTraceString(new Throwable("密钥类型异常")));
                SharjahAssistHelper.customReport("密钥类型异常2", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }

    /**
     * Exact, case-sensitive match against seven fixed names; null or any other value gives false.
     */
    public static boolean isHeaderKey(String key) {
        if("AccessToken".equals(key)){
            return true;
        }
        if("HeaderMD5".equals(key)){
            return true;
        }
        if("ProductID".equals(key)){
            return true;
        }
        if("EncryptType".equals(key)){
            return true;
        }
        if("ContentMD5".equals(key)){
            return true;
        }
        if("SignatureMD5".equals(key)){
            return true;
        }
        if("SignatureStamp".equals(key)){
            return true;
        }
        return false;
    }
}
