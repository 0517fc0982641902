/*
 * Reads and writes typed values in named AvatarStore files. Each ISpKey supplies the file name,
 * base key and default value. An optional suffix is appended to the key. set picks a typed writer
 * from the value's runtime type, and get picks a typed reader from the default value's type. Any
 * other type goes through Gson as a JSON string. getInstance starts the BBSpAvatars library on
 * demand when opening a file fails. The async setters queue the same set on KidsThreadUtil.
 */
package com.jalnoren.utils.sp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.spavatars.library.BBSpAvatars;

import java.lang.reflect.Type;

/**
 * <pre>
 *  description : SP封装工具
 * </pre>
 */
@SuppressWarnings("all")
public class KidsSpUtil {
    /**
     * 是否已经执行 init
     */
    private static boolean hasInit;

    /**
     * 存储文件类型
     */
    public static class FileName {
        /**
         * 通用
         */
        public static final String COMMON = "KidsSP_Common";

        /**
         * 游戏
         */
        public static final String GAME = "KidsSP_Game";
        /**
         * 账号
         */
        public static final String ACCOUNT = "KidsSP_Account";

        /**
         * Google 相关
         */
        public static final String GOOGLE = "KidsSP_Google";

        /**
         * 当前版本
         */
        public static final String APP_VERSION = "KidsSP_" + KidsAppUtil.getAppVersionCode();


        /**
         * 缓存
         */
        public static final String CACHE = "KidsSP_Cache";
        /**
         * 广告
         */
        public static final String AD = "KidsSP_Ad";
        /**
         * 网络数据相关
         */
        public static final String NETWORK = "KidsSP_Network";
    }


    /**
     * Removes only the unsuffixed key.
     */
    public static void delete(ISpKey ik) {
        getInstance(ik.getFileName()).remove(ik.getKey());
    }


    public static <T> T get(ISpKey ik) {
        // An empty suffix gives the same key as no suffix, and the default comes from ik.
        return get(ik, "");
    }


    /**
     * 获取指定文件的 sp 实例，失败时先初始化再重试
     *
     * @return AvatarStore
     */
    public static AvatarStore getInstance(String name) {
        try {
            return AvatarStore.getNamed(name);
        } catch (Exception e) {
            KidsLogUtil.releaseLogI("⚠️⚠️⚠️⚠️ KidsSpUtil 错误捕获：" + e.getMessage());
            // init returns at once if an earlier call already set hasInit, so this retry then
            // relies on that earlier setup.
            init();
            try {
                return AvatarStore.getNamed(name);
            } catch (IllegalStateException ille) {
                ille.printStackTrace();

                // Last fallback: calls the library's init directly, past the hasInit guard. A
                // failure here propagates to the caller.
                BBSpAvatars.getInstance().init(false);
                return AvatarStore.getNamed(name);
            }
        }
    }


    public static boolean has(ISpKey ik) {
        return getInstance(ik.getFileName()).contains(ik.getKey());
    }


    public static void init() {
        // hasInit is set before the attempt, so a nested call returns early.
        if (hasInit) return;
        hasInit = true;
        try {
            BBSpAvatars.getInstance().init(false);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            // Reset so that the next call tries again.
            hasInit = false;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ActivityManager.getDefault().finishAllActivity();
            ToastUtil.showToastLong("LinkError!");
            KidsLogUtil.releaseLogI("BBSpAvatars,UnsatisfiedLinkError加载错误!!!");
            System.exit(0);
        }
    }


    public static void set(ISpKey ik, @NonNull Object value) {
        set(ik, "", value);
    }


    /**
     * 异步存储值
     *
     * @param ik    SpKey
     * @param value 值
     */
    public static void setAsync(ISpKey ik, @NonNull Object value) {
        // The write runs later, under a task name built from "KidsSpUtil#set2" and the key, so a
        // get made right after may still see the old value.
        KidsThreadUtil.executeMmkvSet(() -> set(ik, value), "KidsSpUtil#set2" + ik.getKey());
    }


    public static void delete(ISpKey ik, String suffix) {
        getInstance(ik.getFileName()).remove(getRealKey(ik, suffix));
    }


    public static <T> T get(final ISpKey ik, String suffix) {
        // The runtime type of ik's default value decides which reader the four-argument get uses.
        return get(ik, suffix, ik.getDefaultValue(), null);
    }


    public static boolean has(ISpKey ik, String suffix) {
        return getInstance(ik.getFileName()).contains(getRealKey(ik, suffix));
    }


    /**
     * A later get must use a default of the same type to read through the matching reader. For
     * example, an Integer written with putInt needs an Integer default.
     */
    public static void set(ISpKey ik, String suffix, @NonNull Object value) {
        AvatarStore sp = getInstance(ik.getFileName());
        final String key = getRealKey(ik, suffix);
        if (value instanceof String) {
            sp.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            sp.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            sp.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            sp.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            sp.putFloat(key, (Float) value);
        } else if (value instanceof byte[]) {
            sp.putBytes(key, (byte[]) value);
        } else {
            // Any other object, such as a list, is stored as JSON and read back by get's Gson
            // branch.
            sp.putString(key, KidsGsonUtil.toJson(value));
        }
    }


    /**
     * 异步存储值
     *
     * @param ik     SpKey
     * @param suffix 后缀
     * @param value  值
     */
    public static void setAsync(ISpKey ik, String suffix, @NonNull Object value) {
        // A null suffix adds nothing to the task name, matching getRealKey.
        KidsThreadUtil.executeMmkvSet(() -> set(ik, suffix, value), "KidsSpUtil#set3" + ik.getKey() + (suffix == null ? "" : suffix));
    }


    public static <T> T get(ISpKey ik, String suffix, Type type) {
        return get(ik, suffix, ik.getDefaultValue(), type);
    }


    public static <T> T get(ISpKey ik, Type type) {
        // A null suffix means the base key.
        return get(ik, null, ik.getDefaultValue(), type);
    }


    /**
     * May return null when the default is null. Any exception from the store or from parsing
     * returns defValue.
     */
    @Nullable
    public static <T> T get(ISpKey ik, String suffix, Object defValue, Type type) {
        try {
            AvatarStore sp = getInstance(ik.getFileName());
            final String key = getRealKey(ik, suffix);
            // A null default matches no instanceof check, so it falls through to the JSON branch.
            if (defValue instanceof String) {
                return (T) sp.getString(key, (String) defValue);
            } else if (defValue instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
            } else if (defValue instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
            } else if (defValue instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
            } else if (defValue instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
            } else if (defValue instanceof byte[]) {
                return (T) sp.getBytes(key, (byte[]) defValue);
            } else {
                if (type == null) {
                    type = new TypeToken<T>() {
                    }.getType();
                }
                // A missing key reads as "" before parsing. A null parse result returns defValue
                // instead.
                final T value = KidsGsonUtil.fromJson(sp.getString(key, ""), type);
                return value != null ? value : (T) defValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (T) defValue;
        }
    }


    private static String getRealKey(ISpKey ik, String suffix) {
        // For example, key "level" with suffix "_3" gives "level_3", and a null suffix gives
        // "level".
        return ik.getKey() + (suffix == null ? "" : suffix);
    }

}
