/*
 * Reads and writes values described by ISpKey, which supplies a store file name, a key name and a
 * default value. A store for each file name comes from getOrCreateAvatars, which asks
 * PersistManager when BBGraftManager reports an available process and otherwise asks the
 * persist_avatars module, then caches the result in avatarCache. Writes choose the store call from
 * the runtime type of the value, and reads choose it from the runtime type of the key's default
 * value. Any other type is written as Gson JSON and parsed back. getAvatars re-runs initialisation
 * and retries when getting a store throws.
 */
package com.jalnoren.color.utils.sp;

import android.widget.Toast;

import com.jalnoren.color.utils.ActivityManager;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.jalnoren.color.utils.KidsToastUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.android.spavatars.library.BBSpAvatars;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 用于封装数据存取的工具类。
 *
 */
public class KidsSpUtil {

    /**
     * The default store name is the prefix joined with the channel taken from the app metadata.
     */
    public static class FileName {
        public static final String fileName = "KidsSP_" + KidsAppUtil
                .getMetaDataChannel();
    }

    /**
     * Every read and write of this map is done while holding a lock on the map itself.
     */
    public static final HashMap<String, IPersistAvatars> avatarCache = new HashMap<>();
    /**
     * Set before init runs and reset after an Exception, so a later call tries init again.
     */
    public static boolean initialized = false;
    public static void initAvatars(){
        if(!initialized){
            initialized=true;
            try {
                BBSpAvatars.getInstance().init(false);
            } catch (Exception exception) {
                KidsLogUtil.printException(exception);
                initialized=false;
            } catch (UnsatisfiedLinkError e){
                e.printStackTrace();
                ActivityManager.getInstance().finishAllActivities();
                KidsToastUtil.showToast(Toast.LENGTH_LONG,"LinkError!");
                KidsLogUtil.logRelease("BBSpAvatars,UnsatisfiedLinkError加载错误!!!");
                System.exit(0);
            }
        }
    }

    /**
     * Passes an explicit Type, so the JSON branch of readValue uses it in place of the default's
     * class; no suffix is added to the key.
     */
    public static Object getValueByType(ISpKey key, Type type) {
        try {
            return readValue(key, null, key.getDefaultValue(), type);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            return null;
        }
    }

    /** The key's value read as the given type, or its default when missing or unreadable. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(ISpKey key, Type type) {
        return (T) getValueByType(key, type);
    }

    /**
     * Unchecked cast: a stored type that does not match T fails with ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValueWithSuffix(ISpKey key, String keySuffix) {
        return (T) getValueBySuffix(key, keySuffix);
    }

    public static void putValueWithSuffix(ISpKey key, String keySuffix, Object value) {
        putValueBySuffix(key, keySuffix, value);
    }

    /**
     * An empty suffix builds the same key name as a null suffix, the plain key name.
     */
    public static void putValue(ISpKey key, Object value) {
        putValueBySuffix(key, "", value);
    }


    /**
     * A null suffix counts as no suffix, as in buildKey used for reads. Types not listed here, such
     * as Double, are stored as JSON. readValue must handle each type the same way so values read
     * back correctly.
     */
    public static void putValueBySuffix(ISpKey key, String keySuffix, Object value) {
        IPersistAvatars mmkv = getAvatars(key.getFileName());
        String keyName = buildKey(key, keySuffix);
        if (value instanceof String) {
            mmkv.set(keyName, (String) value);
        } else if (value instanceof Boolean) {
            mmkv.set(keyName, (boolean) value);
        } else if (value instanceof Long) {
            mmkv.set(keyName, (long) value);
        } else if (value instanceof Integer) {
            mmkv.set(keyName, (int) value);
        } else if (value instanceof Float) {
            mmkv.set(keyName, (float) value);
        } else if (value instanceof byte[]) {
            mmkv.set(keyName, (byte[]) value);
        } else {
            // For example, a Double 1.5 is stored as the JSON string 1.5.
            mmkv.set(keyName, KidsGsonUtil.toJson2(value));
        }

    }

    /**
     * Runs the write on the executor used for store operations; the task name carries the key name
     * and suffix.
     */
    public static void putValueAsync(ISpKey key, String keySuffix, Object value) {
        KidsThreadUtil.executeMmkvOpt(
                () -> putValueBySuffix(key, keySuffix, value),
                "KidsSpUtil#set3" + key.getKey() + (keySuffix == null ? "" : keySuffix));
    }

    /**
     * Up to three attempts: the first, then one after initAvatars (which does nothing once
     * initialized is true), then one after a forced BBSpAvatars init. Exceptions from the third
     * attempt reach the caller.
     */
    public static IPersistAvatars getAvatars(String fileName) {
        try {
            return getOrCreateAvatars(fileName);
        } catch (Exception ex){
            //获取失败时重新初始化后再获取
            KidsLogUtil.logRelease("⚠️⚠️⚠️⚠️ KidsSpUtil 错误捕获："+ex.getMessage());
            initAvatars();
            //尝试再获取一次，如果失败则再尝试init，再次获取
            try {
                return getOrCreateAvatars(fileName);
            } catch (IllegalStateException illegalStateException){
                illegalStateException.printStackTrace();
            }
            BBSpAvatars.getInstance().init(false);
            return getOrCreateAvatars(fileName);
        }
    }

    /**
     * Unlike getValueByType, returns the key's default instead of null when reading throws.
     */
    public static Object getValueBySuffix(ISpKey key, String keySuffix) {
        try {
            return readValue(key, keySuffix, key.getDefaultValue(), null);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            return key.getDefaultValue();
        }
    }

    public interface ErrorCallBack {
    }

    /**
     * The map is read and written under its lock, but the store is created between those steps
     * without holding it.
     */
    public static IPersistAvatars getOrCreateAvatars(String fileName) {
        IPersistAvatars mmkv;
        synchronized (avatarCache) {
            mmkv = avatarCache.get(fileName);
        }
        boolean needPut = false;

        if (mmkv == null) {
            // Two sources: the platform store for an available process, else the persist_avatars
            // module's implementation.
            if (BBGraftManager.isAvailableProcess()) {
                mmkv = PersistManager.getPlatformAvatars(fileName);
                needPut = true;
            }else {
                IModule mmkvModule=BBModuleManager.getModule("persist_avatars");
                IPersistAvatars mmkvImpl=mmkvModule==null?null:(IPersistAvatars) mmkvModule.getIModuleImpl();

                if(mmkvImpl!=null){
                    mmkv = mmkvImpl.obtainPersist(fileName);
                    needPut=true;
                }
            }
        }

        // A null result is not cached, so the next call tries again to create the store.
        if(needPut && mmkv!=null){
            synchronized (avatarCache) {
                avatarCache.put(fileName, mmkv);
            }
        }

        return mmkv;
    }

    /**
     * For key "a" and suffix "_1" the name is "a_1"; a null suffix gives "a".
     */
    public static String buildKey(ISpKey spKey, String keySuffix) {
        return spKey.getKey() + (keySuffix == null ? "" : keySuffix);
    }


    /**
     * The default value's type decides which store getter is used, so a default of 0 (Integer)
     * reads an int even if a long was stored under that name.
     */
    public static Object readValue(ISpKey spKey, String keySuffix, Object defaultValue, Type type) {
        try {
            IPersistAvatars mmkv = getAvatars(spKey.getFileName());
            String keyName = buildKey(spKey, keySuffix);
            if (defaultValue instanceof String) {
                return mmkv.get(keyName, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return mmkv.get(keyName, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                return mmkv.get(keyName, (Long) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return mmkv.get(keyName, (Integer) defaultValue);
            } else if (defaultValue instanceof Float) {
                return mmkv.get(keyName, (Float) defaultValue);
            } else if (defaultValue instanceof byte[]) {
                return mmkv.get(keyName, (byte[]) defaultValue);
            } else {//解析json
                //默认值为可序列化对象
                Type typeForGson;
                // Picks the Gson target type: an explicit type first, then the default's class,
                // then Object when the default is null.
                if (type == null) {
                    if (defaultValue != null) {
                        typeForGson = defaultValue.getClass();
                    } else {
                        typeForGson = new TypeToken<Object>() {
                        }.getType();
                    }
                } else {
                    typeForGson = type;
                }
                // A missing key yields an empty string, which Gson parses to null, so the default
                // is returned below.
                String json = mmkv.get(keyName, "");
                long now = System.currentTimeMillis();
                Object cachedObject = KidsGsonUtil.getGson().fromJson(json, typeForGson);
                if(cachedObject==null){
                    return defaultValue;
                }
                return cachedObject;
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            return defaultValue;
        }
    }

    //用于兼容不能确定类型的Object对象的解析
    public static Object getValueBySuffixAndType(ISpKey spKeyBean, String keySuffix, Type type) {
        // Returns null rather than the default when reading throws.
        try {
            return readValue(spKeyBean, keySuffix, spKeyBean.getDefaultValue(), type);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            return null;
        }
    }
}
