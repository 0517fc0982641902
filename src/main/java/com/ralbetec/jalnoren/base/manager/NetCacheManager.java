/*
 * Stores and reads cached text under composite keys in one preference store named
 * common_net_cache_manager. Keys are namespaced by a group and by either an explicit variant tag
 * or the current language. buildKey joins group, key and variant with "$$", and the save and get
 * overloads build the same key. As a result, data saved with a null variant is found again only
 * while the language is unchanged. getKeyList scans every stored key and strips the group prefix
 * and variant suffix to recover the business keys of one group.
 */
package com.ralbetec.jalnoren.base.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求缓存管理
 *
 * <p>缓存键由 group、key 和 key_key 组合而成，key_key 为空时使用当前语言
 */
public class NetCacheManager {
    public static final NetCacheManager instance = new NetCacheManager();
    public final PackNetCacheSp cacheSp = new PackNetCacheSp();

    public static NetCacheManager getInstance() {
        return instance;
    }

    /**
     * 格式：group$$key$$key_key
     */
    public static String buildKey(String group, String key, String key_key) {
        // Example with language "en": buildKey("news", "list", null) gives "news$$list$$en". An
        // empty or null key gives "news$$$$en", so a null key never becomes the text "null".
        if (TextUtils.isEmpty(key)) {
            return buildPrefix(group) + buildSuffix(key_key);
        }
        return buildPrefix(group) + key + buildSuffix(key_key);
    }

    public static String buildPrefix(String group) {
        return group + "$$";
    }

    public static String buildSuffix(String key) {
        // An empty variant falls back to the language at call time, so one logical entry has a
        // separate stored value per language.
        String language = TextUtils.isEmpty(key) ? LanguageUtil.getLanguage() : key;
        return "$$" + language;
    }

    public class PackNetCacheSp extends BaseSpUtil {

        @Override
        public final String getSpName() {
            return "common_net_cache_manager";
        }

        @Override
        public final boolean userMMKV() {
            return true;
        }
    }

    /**
     * 保存数据
     *
     * @param group 分组的唯一标识
     * @param key 业务标识
     * @param data 需要保存的文本
     */
    public void saveData(String group, String key, String data) {
        // An empty group makes the save a silent no-op.
        if (TextUtils.isEmpty(group)) {
            return;
        }
        String baseKey = buildKey(group, key,null);
        cacheSp.putString(baseKey, data);
    }

    /**
     * 保存数据
     *
     * @param group 分组的唯一标识
     * @param key 业务标识
     * @param key_key 用于区分相同业务不同情况的定义
     * @param data 需要保存的文本
     */
    public void saveData(String group, String key, String key_key, String data) {
        if (TextUtils.isEmpty(group)) {
            return;
        }
        String baseKey = buildKey(group, key, key_key);
        cacheSp.putString(baseKey, data);
    }

    /**
     * 获取缓存的数据
     *
     * @param group 分组的唯一标识
     * @param key 业务标识
     * @param defValue 默认值
     */
    public String getData(String group, String key, String defValue) {
        return getData(group, key, null, defValue);
    }

    /**
     * 获取缓存的数据
     *
     * @param group 分组的唯一标识
     * @param key 业务标识
     * @param key_key 用于区分相同业务不同情况的定义
     * @param defValue 默认值
     */
    public String getData(String group, String key, String key_key, String defValue) {
        // An empty group returns defValue without touching the store.
        if (TextUtils.isEmpty(group)) {
            return defValue;
        }
        String baseKey = buildKey(group, key,key_key);
        return cacheSp.getString(baseKey, defValue);
    }

    /**
     * 获取某个group下面所有的key
     *
     * @param group 分组的唯一标识
     *
     */
    public List<String> getKeyList(String group) {
        return getKeyList(group,null);
    }

    /**
     * 获取某个group下面所有的key
     *
     * @param group 分组的唯一标识
     * @param key_key 用于区分相同业务不同情况的定义
     */
    public List<String> getKeyList(String group,String key_key) {
        if (TextUtils.isEmpty(group)) {
            // Returns null, not an empty list, for an empty group or an empty store. When the
            // store has keys but none match, the result is an empty list.
            return null;
        }
        List<String> allKey = cacheSp.allKeys();
        if (allKey == null || allKey.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String wholeKey: allKey) {
            if (TextUtils.isEmpty(wholeKey)) {
                continue;
            }
            String groupFlag = buildPrefix(group);
            String key_keyFlag = buildSuffix(key_key);
            // Example with language "en" and group "news": "news$$list$$en" matches, and
            // "news$$list$$zh" is skipped because its suffix differs.
            if (wholeKey.startsWith(groupFlag) && wholeKey.endsWith(key_keyFlag)) {
                // replace removes every occurrence of each flag, not only the leading and trailing
                // ones. "news$$list$$en" yields "list", and an entry saved with an empty key
                // yields "".
                String key = wholeKey.replace(groupFlag, "").replace(key_keyFlag, "");
                list.add(key);
            }
        }
        return list;
    }
}
