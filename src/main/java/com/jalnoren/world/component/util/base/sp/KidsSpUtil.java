/*
 * Reads, writes and removes typed preference values for ISpKey keys, choosing storage by process.
 * When BBGraftManager.isAvailableProcess() is true, it keeps one KidsProcessSpUtil per file name
 * in processSpCache; otherwise SpUtil.getInstance supplies the store. The runtime class of the
 * default (on read) or of the value (on write) picks the typed accessor, and any other object goes
 * through Gson as a JSON string. init starts BBSpAvatars once and then runs pendingTasks, and
 * getSpUtil calls init again if fetching a store throws. The async writers queue putValue calls on
 * KidsThreadUtil's single SP thread, so writes apply in submission order.
 */
package com.jalnoren.world.component.util.base.sp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.KidsUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.sp.process.KidsDefaultSpUtil;
import com.jalnoren.world.component.util.base.sp.process.KidsProcessSpUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.spavatars.library.BBSpAvatars;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class KidsSpUtil {

    /**
     * Stays true once init has begun and BBSpAvatars.init has not thrown.
     */
    public static boolean initialized = false;

    /**
     * Run in list order right after the first successful init, then cleared.
     */
    public static final CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    public static void init(boolean debug) {
        if (initialized)
            return;
        // Set before BBSpAvatars starts, so a re-entrant init call (for example from getSpUtil)
        // returns at once instead of starting it twice.
        initialized = true;
        try {
            BBSpAvatars.getInstance().init(debug);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            // Resetting lets a later init call try again, and pendingTasks stay queued for that
            // attempt.
            initialized = false;
        }
        if (!initialized)
            return;
        for (Runnable task : pendingTasks) {
            task.run();
        }
        // The loop walks a snapshot of the list, so a task added while it runs is removed here
        // without having run.
        pendingTasks.clear();
    }

    @Nullable
    public static Object getValue(@NonNull ISpKey key, @Nullable String suffix, @Nullable Object defaultValue, @Nullable Type type) {
        try {
            // The stored key is the key name plus the suffix: key "level" with suffix "_3" reads
            // "level_3". A null suffix adds nothing, which matches buildKey.
            String keyToUse = key.getKey() + (suffix != null ? suffix : "");
            if (BBGraftManager.isAvailableProcess()) {
                String cacheKey = key.getFileName();
                // Stores are cached by file name so each file gets one KidsProcessSpUtil. fileName
                // is set before the store is first used because getSpName returns it.
                BaseSpUtil kidsDefaultSpUtil = processSpCache.get(cacheKey);
                if (kidsDefaultSpUtil == null) {
                    kidsDefaultSpUtil = new KidsProcessSpUtil();
                    ((KidsProcessSpUtil) kidsDefaultSpUtil).fileName = cacheKey;
                    processSpCache.put(cacheKey, kidsDefaultSpUtil);
                }

                // Only the default's runtime class picks the accessor. A null default, or one of
                // any other class (byte[] included), falls through to the JSON branch below.
                if (defaultValue instanceof String) {
                    return kidsDefaultSpUtil.getString(keyToUse, (String) defaultValue);
                } else if (defaultValue instanceof Boolean) {
                    return kidsDefaultSpUtil.getBoolean(keyToUse, (Boolean) defaultValue);
                } else if (defaultValue instanceof Long) {
                    return kidsDefaultSpUtil.getLong(keyToUse, (Long) defaultValue);
                } else if (defaultValue instanceof Integer) {
                    return kidsDefaultSpUtil.getInt(keyToUse, (Integer) defaultValue);
                } else if (defaultValue instanceof Float) {
                    return kidsDefaultSpUtil.getFloat(keyToUse, (Float) defaultValue);
                } else {
                    // Without a type the JSON is parsed as a plain Object. A missing entry reads
                    // as "", and when parsing gives null the caller's default is returned.
                    Type finalType = type != null ? type : new TypeToken<Object>() {
                    }.getType();
                    Object result = KidsGsonUtil.fromJsonType(kidsDefaultSpUtil.getString(keyToUse, ""), finalType);
                    return result != null ? result : defaultValue;
                }
            } else {
                SpUtil kidsDefaultSpUtil = getSpUtil(key.getFileName());
                // persist may be null. Float and byte[] go through persist rather than SpUtil, and
                // without it the default is returned unchanged.
                IPersistAvatars persistAvatars = kidsDefaultSpUtil.persist;
                if (defaultValue instanceof String) {
                    return kidsDefaultSpUtil.getString(keyToUse, (String) defaultValue);
                } else if (defaultValue instanceof Boolean) {
                    return kidsDefaultSpUtil.getBoolean(keyToUse, (Boolean) defaultValue);
                } else if (defaultValue instanceof Long) {
                    return kidsDefaultSpUtil.getLong(keyToUse, (Long) defaultValue);
                } else if (defaultValue instanceof Integer) {
                    return kidsDefaultSpUtil.getInt(keyToUse, (Integer) defaultValue);
                } else if (defaultValue instanceof Float) {
                    Float def = (Float) defaultValue;
                    Float value = persistAvatars != null ? persistAvatars.get(keyToUse, def) : def;
                    return value;
                } else if (defaultValue instanceof byte[]) {
                    byte[] def = (byte[]) defaultValue;
                    def = persistAvatars != null ? persistAvatars.get(keyToUse, def) : def;
                    return def;
                } else {
                    Type finalType = type != null ? type : new TypeToken<Object>() {
                    }.getType();
                    Object result = KidsGsonUtil.fromJsonType(kidsDefaultSpUtil.getString(keyToUse, ""), finalType);
                    return result != null ? result : defaultValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in either branch, so the caller gets back its own
        // default.
        return defaultValue;
    }

    public static void putValue(@NonNull ISpKey key, @Nullable Object object) {
        putValueWithSuffix(key, "", object);
    }

    public static void putValueWithSuffix(@NonNull ISpKey key, @Nullable String suffix, @Nullable Object object) {
        String keyToUse = key.getKey() + (suffix != null ? suffix : "");
        if (BBGraftManager.isAvailableProcess()) {
            String cacheKey = key.getFileName();
            BaseSpUtil kidsDefaultSpUtil = processSpCache.get(cacheKey);
            if (kidsDefaultSpUtil == null) {
                kidsDefaultSpUtil = new KidsProcessSpUtil();
                ((KidsProcessSpUtil) kidsDefaultSpUtil).fileName = cacheKey;
                processSpCache.put(cacheKey, kidsDefaultSpUtil);
            }

            // A null value deletes the entry instead of storing anything.
            if (object == null) {
                kidsDefaultSpUtil.remove(keyToUse);
                return;
            }

            if (object instanceof String) {
                kidsDefaultSpUtil.putString(keyToUse, (String) object);
            } else if (object instanceof Boolean) {
                kidsDefaultSpUtil.putBoolean(keyToUse, (Boolean) object);
            } else if (object instanceof Long) {
                kidsDefaultSpUtil.putLong(keyToUse, (Long) object);
            } else if (object instanceof Integer) {
                kidsDefaultSpUtil.putInt(keyToUse, (Integer) object);
            } else if (object instanceof Float) {
                kidsDefaultSpUtil.putFloat(keyToUse, (Float) object);
            } else {
                kidsDefaultSpUtil.putString(keyToUse, KidsGsonUtil.toJson(object));
            }
        } else {
            SpUtil kidsDefaultSpUtil = getSpUtil(key.getFileName());
            IPersistAvatars persistAvatars = kidsDefaultSpUtil.persist;
            if (object == null) {
                kidsDefaultSpUtil.remove(keyToUse);
                return;
            }
            if (object instanceof String) {
                kidsDefaultSpUtil.putString(keyToUse, (String) object);
            } else if (object instanceof Boolean) {
                kidsDefaultSpUtil.putBoolean(keyToUse, (Boolean) object);
            } else if (object instanceof Long) {
                kidsDefaultSpUtil.putLong((Long) object, keyToUse);
            } else if (object instanceof Integer) {
                kidsDefaultSpUtil.putInt(keyToUse, (Integer) object);
            } else if (object instanceof Float) {
                // Float and byte[] are stored only through persist, so nothing is written when
                // persist is null. getValue reads them from the same place.
                if (persistAvatars != null) {
                    persistAvatars.set(keyToUse, (Float) object);
                }
            } else if (object instanceof byte[]) {
                if (persistAvatars != null) {
                    persistAvatars.set(keyToUse, (byte[]) object);
                }
            } else {
                // Other objects are stored as Gson JSON strings, which getValue parses back with
                // the caller's Type.
                kidsDefaultSpUtil.putString(keyToUse, KidsGsonUtil.toJson(object));
            }
        }
    }

    public static void putValueAsync(ISpKey key, Object object) {
        // Runs on the single SP executor, so queued writes apply one at a time in submission
        // order.
        KidsThreadUtil.executeOnSpThread(() -> {
            KidsSpUtil.putValue(key, object);
        }, "KidsSpUtil#set2" + key.getKey());
    }

    /**
     * Keyed by the ISpKey file name and filled lazily by getValue and putValueWithSuffix.
     */
    public static final ConcurrentHashMap<String, BaseSpUtil> processSpCache = new ConcurrentHashMap<>();

    public static SpUtil getSpUtil(String fileName) {
        try {
            return SpUtil.getInstance(fileName);
        } catch (Exception exception) {
            // If the store cannot be fetched, initialize BBSpAvatars with the current debug flag
            // and retry once; a second failure is thrown to the caller. If initialized is already
            // true, init returns at once and the retry runs without a new init.
            init(KidsUtil.isDebug);
            return SpUtil.getInstance(fileName);
        }
    }

    public static void putValueAsyncWithSuffix(ISpKey key, String suffix, Object value) {
        KidsThreadUtil.executeOnSpThread(() -> KidsSpUtil.putValueWithSuffix(key, suffix, value), "KidsSpUtil#set3" + key.getKey() + (suffix == null ? "" : suffix));
    }

    public static void removeValue(@NonNull ISpKey key) {
        // Removes the bare key name, with no suffix, through the SpUtil file for this key.
        getSpUtil(key.getFileName()).remove(key.getKey());
    }

    public static KidsDefaultSpUtil defaultSpUtil;

    public static KidsDefaultSpUtil getDefaultSpUtil() {
        // Created on the first call and reused afterwards.
        if (defaultSpUtil == null)
            defaultSpUtil = new KidsDefaultSpUtil();
        return defaultSpUtil;
    }

    @Nullable
    public static Object getValueOrDefault(@NonNull ISpKey key, @Nullable String suffix) {
        // The key's own default drives the type dispatch in getValue. No explicit Type is given,
        // so JSON values are parsed as a plain Object.
        return getValue(key, suffix, key.getDefaultValue(), null);
    }

    @Nullable
    public static Object get(@NonNull ISpKey key, @Nullable String suffix) {
        return getValueOrDefault(key, suffix);
    }

    public static void removeValueWithSuffix(@NonNull ISpKey key, @Nullable String suffix) {
        // Uses buildKey, so it removes the same key that a suffixed put wrote.
        getSpUtil(key.getFileName()).remove(buildKey(key, suffix));
    }

    @NonNull
    public static String buildKey(@NonNull ISpKey key, @Nullable String suffix) {
        return key.getKey() + (suffix != null ? suffix : "");
    }

}
