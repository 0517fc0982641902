/*
 * Stores settings in named SharedPreferences files, writing every key and every value as a hex
 * string of its bytes, so booleans, ints and longs are kept as text too. Put methods store
 * encode(key) mapped to encode(String.valueOf(value)). Get methods encode the key, read the string
 * and return the default when it is missing or empty; otherwise they decode it and parse it.
 * createSharedPreferences resolves a file by name and caches it in spMap only in the main process.
 * encodeMap and decodeMap memoize conversions in both directions. Public methods catch every
 * exception, print it and fall back to the default, null or no action.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SPUtil {
    public static final String KEY_HAS_VIDEO_OR_AUDIO_DOWNLOAD = "HAS_VIDEO_DOWNLOAD";
    public static final String KEY_HAS_MIGRATION_DB = "HAS_MIGRATION_DB";
    public static final String KEY_SDK_VERSION = "KEY_SDK_VERSION";
    public static final String SPU_NAME = "babybusadsdk";

    /**
     * Cache from plain text to its hex form; entries are never removed. A ConcurrentHashMap
     * rejects null keys, so encode(null) throws NullPointerException.
     */
    private static Map<String, String> encodeMap = new ConcurrentHashMap();
    private static Map<String, String> decodeMap = new ConcurrentHashMap();
    /**
     * Filled only in the main process, keyed by file name; clear removes the entry for its file.
     */
    private static ConcurrentHashMap<String, SharedPreferences> spMap = new ConcurrentHashMap();

    /**
     * Each byte becomes two lowercase hex digits, high nibble first, so the output is twice the
     * input length. Example: byte 0x4A becomes "4a" and byte -1 becomes "ff".
     */
    public static String bytes2HexString(byte[] bytes) {
        byte[] HEX_CHAR_TABLE = "0123456789abcdef".getBytes();
        byte[] hex = new byte[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            // The & 255 mask turns a signed byte into 0..255, so b >> 4 and b & 15 both stay
            // within the 16-entry table.
            int b = bytes[i] & 255;
            hex[i * 2] = HEX_CHAR_TABLE[b >> 4];
            hex[(i * 2) + 1] = HEX_CHAR_TABLE[b & 15];
        }
        try {
            // The output holds only ASCII hex digits, and UTF-8 is a charset every Java platform
            // provides.
            return new String(hex, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the file without creating it. In the main process, a file that no earlier call has
     * opened and cached yields null here, and nothing is cleared. In other processes the file is
     * opened and cleared.
     */
    public static void clear(Context c, String name) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name, false);
            if (sp == null) {
                return;
            }
            spMap.remove(name);
            sp.edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences createSharedPreferences(Context context, String name) {
        return createSharedPreferences(context, name, true);
    }

    /**
     * Returns null for a null context or an empty name. The main-process check uses the platform
     * context from BBAdPlatform, not the context passed in.
     */
    private static SharedPreferences createSharedPreferences(Context context, String name, boolean isShouldCreateSharedPreferencesWhileNotFounded) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
            SharedPreferences sp = spMap.get(name);
            // When the flag is false a cache miss returns null and nothing is opened or cached.
            if (sp != null || !isShouldCreateSharedPreferencesWhileNotFounded) {
                return sp;
            }
            sp = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
            spMap.put(name, sp);
            return sp;
        }
        // Outside the main process the file is opened on every call and the flag is ignored.
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Turns hex back into bytes and then into a String using the platform default charset. An odd
     * trailing digit is dropped, and non-hex characters give arbitrary nibbles rather than an
     * error.
     */
    private static String decode(String source) {
        if (decodeMap.containsKey(source)) {
            return decodeMap.get(source);
        }
        String decodeStr = new String(hexString2Bytes(source));
        decodeMap.put(source, decodeStr);
        return decodeStr;
    }

    /**
     * Uses the platform default charset, so keys and values decode correctly only if that charset
     * matches when they are read back. Example: "true" encodes to "74727565".
     */
    private static String encode(String source) {
        if (encodeMap.containsKey(source)) {
            return encodeMap.get(source);
        }
        String encodeStr = bytes2HexString(source.getBytes());
        encodeMap.put(source, encodeStr);
        return encodeStr;
    }

    /**
     * Uses the creating lookup, so in the main process this opens and caches the file. Each stored
     * key is hex, so decoding it recovers the caller's key; empty keys are skipped.
     */
    public static Set<String> getAllKeys(Context c, String name) {
        if (c == null) {
            return null;
        }
        try {
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return null;
            }
            Map<String, ?> map = sp.getAll();
            if (map == null) {
                return null;
            }
            Set<String> mapsSet = map.keySet();
            Set<String> keysSet = new HashSet();
            for (String k : mapsSet) {
                if (!TextUtils.isEmpty(k)) {
                    keysSet.add(decode(k));
                }
            }
            return keysSet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Boolean.parseBoolean never throws. It returns true only for "true" in any case, so any other
     * stored text yields false rather than defaultValue.
     */
    public static boolean getBoolean(Context c, String name, String key, boolean defaultValue) {
        if (c == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return defaultValue;
            }
            // The key is encoded the same way the put methods encode it. If the entry under it
            // holds a non-string value, getString throws ClassCastException, which the outer catch
            // turns into defaultValue.
            String valueStr = sp.getString(encode(key), "");
            if (TextUtils.isEmpty(valueStr)) {
                return defaultValue;
            }
            valueStr = decode(valueStr);
            try {
                return Boolean.parseBoolean(valueStr);
            } catch (Exception e) {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Stored text that is not an int falls back to defaultValue, for example "abc" or
     * "3000000000", which is beyond int range.
     */
    public static int getInt(Context c, String name, String key, int defaultValue) {
        if (c == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return defaultValue;
            }
            String valueStr = sp.getString(encode(key), "");
            if (TextUtils.isEmpty(valueStr)) {
                return defaultValue;
            }
            valueStr = decode(valueStr);
            try {
                return Integer.parseInt(valueStr);
            } catch (Exception e) {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * defaultValue is a boxed Long and may be null; it is returned unchanged on every fallback
     * path.
     */
    public static Long getLong(Context c, String name, String key, Long defaultValue) {
        if (c == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return defaultValue;
            }
            String valueStr = sp.getString(encode(key), "");
            if (TextUtils.isEmpty(valueStr)) {
                return defaultValue;
            }
            valueStr = decode(valueStr);
            try {
                return Long.parseLong(valueStr);
            } catch (Exception e) {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getString(Context c, String name, String key, String defaultValue) {
        if (c == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return defaultValue;
            }
            // stored values are hex-encoded, so a missing key must not run the default through decode
            String valueStr = sp.getString(encode(key), "");
            if (TextUtils.isEmpty(valueStr)) {
                return defaultValue;
            }
            // A stored value that decodes to text is returned as it was written by putString.
            return decode(valueStr);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Reads the input in pairs of digits; the length / 2 division drops an odd final digit.
     * Example: "4a" gives {0x4A} and "abc" gives {0xAB}. A null input throws NullPointerException.
     */
    public static byte[] hexString2Bytes(String hexStr) {
        byte[] bytes = new byte[(hexStr.length() / 2)];
        int highIndex = 0;
        int i = 0;
        while (i < bytes.length) {
            int lowIndex = highIndex + 1;
            char high = hexStr.charAt(highIndex);
            highIndex += 2;
            // The high digit is shifted into the top nibble and OR-ed with the low one; the byte
            // cast wraps 0xFF to -1.
            bytes[i] = (byte) (parse(high) << 4 | parse(hexStr.charAt(lowIndex)));
            i++;
        }
        return bytes;
    }

    /**
     * Maps '0'-'9', 'a'-'f' and 'A'-'F' to 0..15, for example 'a' gives (97-97+10)&15 = 10 and '7'
     * gives 7. Other characters are masked rather than rejected: 'g' gives (6+10)&15 = 0.
     */
    private static int parse(char c) {
        if (c >= 'a') {
            return ((c - 97) + 10) & 15;
        }
        if (c >= 'A') {
            return ((c - 65) + 10) & 15;
        }
        return (c - 48) & 15;
    }

    /**
     * Stores "true" or "false" as hex; apply queues the disk write and returns at once.
     */
    public static void putBoolean(Context c, String name, String key, boolean value) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(encode(key), encode(String.valueOf(value)));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 42 is stored as encode("42"), which is "3432".
     */
    public static void putInt(Context c, String name, String key, int value) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(encode(key), encode(String.valueOf(value)));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLong(Context c, String name, String key, long value) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(encode(key), encode(String.valueOf(value)));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value makes encode throw NullPointerException, which is caught, so nothing is
     * written.
     */
    public static void putString(Context c, String name, String key, String value) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(encode(key), encode(value));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes to disk before returning, blocking the caller; its success result is ignored.
     */
    @SuppressLint({"ApplySharedPref"})
    public static void putStringCritical(Context c, String name, String key, String value) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(encode(key), encode(value));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key must be encoded to match the stored entry.
     */
    public static void remove(Context c, String name, String key) {
        try {
            if (c == null) {
                return;
            }
            SharedPreferences sp = createSharedPreferences(c, name);
            if (sp == null) {
                return;
            }
            sp.edit().remove(encode(key)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
