/*
 * Persists small per-pack values such as open time, completion state and current stage in a
 * BaseSpUtil store that reports IPC support. Each value is addressed by an identifier and a
 * parameter name. getIdent builds the identifier from a business ID and an optional pack key;
 * getparam turns identifier and name into the storage key with PopupKeys.join and a fixed prefix;
 * the typed get/put methods read and write through that key. Every getter returns its default, and
 * every setter does nothing, when the identifier or name is empty. The named helpers wrap these
 * with a Param constant and defaults of 0 or false.
 */
package com.ralbetec.jalnoren.packmanager.data;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ClickSoundPlayer;
import unnamed.PopupKeys;

/**
 * 子包额外的信息的管理类
 */

public class PackExtraInfoManager {

    /**
     * Created when the class loads, so all callers share one store.
     */
    private static PackExtraInfoManager instance = new PackExtraInfoManager();
    /**
     * 子包额外信息存储实例
     */
    PackExtraInfoSp spUtil = new PackExtraInfoSp();


    public static PackExtraInfoManager getInstance() {
        return instance;
    }

    /**
     * 加上前缀
     */
    private String getparam(String ident, String name) {
        // The storage key is built by PopupKeys.join from a fixed prefix, the identifier, a
        // separator and the parameter name.
        return PopupKeys.join("subspack$$", ident, "$$", name);
    }

    /**
     * 通过业务key和子包key获取标识符
     *
     * @param classifyId 业务ID
     * @param key        子包key
     * @return 标识符
     */
    public String getIdent(String classifyId, String key) {
        // An empty pack key yields the business ID alone. An identifier built this way therefore
        // matches the one the single-identifier overloads use for that ID.
        if (TextUtils.isEmpty(key)) {
            return classifyId;
        }
        return ClickSoundPlayer.join(classifyId, "#", key);
    }


    /**
     * 子包额外信息存储
     */
    public static class PackExtraInfoSp extends BaseSpUtil {
        @Override
        public String getSpName() {
            return "world_game_config_common";
        }

        @Override
        public boolean supportIPC() {
            return true;
        }
    }


    /**
     * 配置参数
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Param {
        /**
         * 打开时间
         */
        String OpenTime = "config_game_openTime";
        /**
         * 完成状态
         */
        String CompletedState = "config_game_completed_state";
        /**
         * 节点
         */
        String Stage = "config_scene_index";
    }


    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Removes every entry in the store, not only the prefixed ones written here.
        spUtil.clearAll();
    }

    /**
     * 获取Boolean值数据
     *
     * @param ident        标识符
     * @param name         参数名称
     * @param defaultValue 默认值
     * @return 获取值
     */
    public boolean getBoolean(String ident, String name, boolean defaultValue) {
        // An empty identifier or name returns the default without touching storage.
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        return spUtil.getBoolean(getparam(ident, name), defaultValue);
    }

    /**
     * 设置当前的节点
     *
     * @param classifyId 业务ID
     * @param key        子包key
     * @param stage      节点
     */
    public void setCurStage(String classifyId, String key, int stage) {
        // The stage is stored under the combined identifier; getCurStage gives 0 when it was never
        // set.
        putInt(getIdent(classifyId, key), Param.Stage, stage);
    }

    /**
     * 设置当前的节点
     *
     * @param ident 标识符
     * @param stage 节点
     */
    public void setCurStage(String ident, int stage) {
        putInt(ident, Param.Stage, stage);
    }

    /**
     * 获取当前节点
     */
    public int getCurStage(String ident) {
        return getInt(ident, Param.Stage, 0);
    }

    /**
     * 获取当前节点
     */
    public int getCurStage(String classifyId, String key) {
        return getInt(getIdent(classifyId, key), Param.Stage, 0);
    }

    /**
     * 设置是否完成
     */
    public void setCompleted(String classifyId, String key, boolean completed) {
        // Logs only classifyId and the flag, not the pack key.
        LogUtil.d("PackManager", "子包完成：" + classifyId + "/" + completed);
        putBoolean(getIdent(classifyId, key), Param.CompletedState, completed);
    }

    /**
     * 设置是否完成
     */
    public void setCompleted(String ident, boolean completed) {
        LogUtil.d("PackManager", "子包完成：" + ident + "/" + completed);
        putBoolean(ident, Param.CompletedState, completed);
    }

    /**
     * 判断是否完成
     */
    public boolean isCompleted(String classifyId, String key) {
        // Gives false when no state was ever stored.
        return getBoolean(getIdent(classifyId, key), Param.CompletedState, false);
    }

    /**
     * 判断是否完成
     */
    public boolean isCompleted(String ident) {
        return getBoolean(ident, Param.CompletedState, false);
    }

    /**
     * 设置打开时间
     */
    public void setOpenTime(String classifyId, String key, long openTime) {
        // Writes the time twice: under classifyId alone, then under the combined identifier.
        // Example: setOpenTime("a", "b", 100) makes both getOpenTime("a") and getOpenTime("a",
        // "b") return 100. The classifyId-only entry thus holds the time from the latest such call
        // for that ID, whatever the pack.
        setOpenTime(classifyId, openTime);
        putLong(getIdent(classifyId, key), Param.OpenTime, openTime);
    }

    /**
     * 设置打开时间
     */
    public void setOpenTime(String ident, long openTime) {
        putLong(ident, Param.OpenTime, openTime);
    }

    /**
     * 获取打开时间
     */
    public long getOpenTime(String classifyId, String key) {
        // Returns 0 when no open time was ever stored.
        return getLong(getIdent(classifyId, key), Param.OpenTime, 0);
    }

    /**
     * 获取打开时间
     */
    public long getOpenTime(String ident) {
        return getLong(ident, Param.OpenTime, 0);
    }

    /**
     * 根据id获取Int类型数据
     *
     * @param ident        标识符
     * @param name         参数名称
     * @param defaultValue 默认值
     * @return 结果
     */
    public int getInt(String ident, String name, int defaultValue) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        return spUtil.getInt(getparam(ident, name), defaultValue);
    }

    /**
     * 根据ID获取Long类型的数据
     *
     * @param ident        标识符
     * @param name         参数名称
     * @param defaultValue 默认值
     * @return 结果
     */
    public long getLong(String ident, String name, long defaultValue) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        return spUtil.getLong(getparam(ident, name), defaultValue);
    }

    /**
     * 根据标识符和参数名称获取值
     *
     * @param ident        标识符
     * @param name         参数名称
     * @param defaultValue 默认值
     * @return 结果
     */
    public String getString(String ident, String name, String defaultValue) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        return spUtil.getString(getparam(ident, name), defaultValue);
    }

    /**
     * （boolean）存储bool类型的，标识符和参数名称唯一确定一个值
     *
     * @param ident 标识符
     * @param name  参数名称
     * @param value 值
     */
    public void putBoolean(String ident, String name, Boolean value) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return;
        }
        spUtil.putBoolean(getparam(ident, name), value);
    }

    /**
     * 存储Int类型的数据
     */
    public void putInt(String ident, String name, int value) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return;
        }
        spUtil.putInt(getparam(ident, name), value);
    }

    /**
     * 存储long类型的数据
     */
    public void putLong(String ident, String name, long value) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return;
        }
        spUtil.putLong(getparam(ident, name), value);
    }


    /**
     * 存储String类型的数据
     *
     * @param ident    标识符
     * @param name     参数名称
     * @param jsonData 值
     */
    public void putString(String ident, String name, String jsonData) {
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(name)) {
            return;
        }
        spUtil.putString(getparam(ident, name), jsonData);
    }


}
