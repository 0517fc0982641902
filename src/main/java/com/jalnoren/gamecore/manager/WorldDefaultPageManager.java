/*
 * Builds a fallback home-page PageBean from a bundled JSON asset chosen by the app language, gated
 * by a remote-config switch. The lazily created singleton registers a remote-config update
 * callback in its constructor and then reads the switch once at once, so the flag holds the preset
 * value before any server update arrives. getDefaultPageServerBean checks that flag, resolves the
 * language folder, reads the asset, parses it as a BaseResponse wrapping a PageBean and rejects
 * pages without areas. A separate flag records that the home page is being shown in default mode;
 * it starts false and is only ever set to true.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.jalnoren.bean.PageBean;
import com.jalnoren.plugins.pao.FirebasePao;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.JsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

/**
 * Describe: WorldDefaultPageManager 默认兜底页数据配置
 */
@Keep
public class WorldDefaultPageManager {
    /**
     * Volatile so that the double-checked locking in get() never hands another thread a reference
     * before construction has finished.
     */
    private static volatile WorldDefaultPageManager defaultPageManager;
    // 当前首页模块是否为默认状态
    private boolean isDefaultPageModel = false;
    // Firebase配置是否开启兜底页功能，默认开启
    private boolean firebaseDefaultPageStatus = true;
    // Firebase配置文件默认兜底页配置key
    private static String FIREBASE_DEFAULT_PAGE_STATUS = "firebase_default_page_status";

    /**
     * 单例获取 WorldDefaultPageManager
     *
     * @return WorldDefaultPageManager
     */
    public static WorldDefaultPageManager get() {
        if (defaultPageManager == null) {
            synchronized (WorldDefaultPageManager.class) {
                if (defaultPageManager == null) {
                    defaultPageManager = new WorldDefaultPageManager();
                }
            }
        }
        return defaultPageManager;
    }

    private WorldDefaultPageManager() {
        // 添加Firebase更新通知
        FirebasePao.addFirebaseRemoteConfigCallback(update -> {
            // Callbacks reporting no change are ignored, leaving the last read value in place.
            if (!update) {
                return;
            }
            LogUtil.errorObject("===PluginFirebaseConfig===当前FirebaseConfig值被Firebase服务端更新");
            updateFirebaseDefaultPageStatus();
        });
        // 拉取一次预置的Firebase数据
        updateFirebaseDefaultPageStatus();
    }

    /**
     * 获取默认兜底页对应的JSON结构的String
     *
     * @return JSON串
     */
    private String getDefaultPageData() {
        // For language "ko" this yields "res_splite#lang_ko/default-page/default_page_data.json".
        String file = getDefaultPageSupportLanguagePath() + "/default-page/default_page_data.json";
        LogUtil.errorObject("====WorldDefaultPageManager====返回默认兜底数据所在路径：" + file);
        if (AssetsUtil.checkFileExist(BBModuleManager.getContext(), file)) {
            String json = AssetsUtil.getAssetsString(file);
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        }
        // Null covers both a missing asset file and an empty one, and callers treat both the same
        // way.
        return null;
    }

    /**
     * 获取默认兜底页JSON数据所在的文件路径
     */
    private String getDefaultPageSupportLanguagePath() {
        // An empty language or any code not listed below keeps this base folder as the fallback.
        String splitePath = "res_splite";
        String language = UIUtil.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return splitePath;
        }

        switch (language) {
            case "en":
                splitePath = "res_splite#lang_en";
                break;
            case "ko":
                splitePath = "res_splite#lang_ko";
                break;
            case "ar":
                splitePath = "res_splite#lang_ar";
                break;
            case "vi":
                splitePath = "res_splite#lang_vi";
                break;
            case "in":
                splitePath = "res_splite#lang_in";
                break;
            case "es":
                splitePath = "res_splite#lang_es";
                break;
            case "fr":
                splitePath = "res_splite#lang_fr";
                break;
            case "pt":
                splitePath = "res_splite#lang_pt";
                break;
            case "th":
                splitePath = "res_splite#lang_th";
                break;
            case "ja":
                splitePath = "res_splite#lang_ja";
                break;
            // Both Chinese variants share one parent folder and differ only by a subfolder.
            case "zh":
                splitePath = "res_splite#lang_zh/zh";
                break;
            case "zht":
                splitePath = "res_splite#lang_zh/zht";
                break;
            case "ru":
                splitePath = "res_splite#lang_ru";
                break;
        }

        return splitePath;
    }

    /**
     * 更新默认兜底页Firebase配置
     */
    private void updateFirebaseDefaultPageStatus() {
        String firebaseJSON = FirebasePao.getStringConfig("world_kids_common_config");
        // A missing key defaults to "1", so the feature stays enabled unless the config supplies
        // some other value.
        String defaultPageStatus = JsonUtils.getString(firebaseJSON, FIREBASE_DEFAULT_PAGE_STATUS, "1");
        // Only the exact string "1" enables the feature; for example "0" or "true" both disable
        // it.
        firebaseDefaultPageStatus = "1".equals(defaultPageStatus);
        LogUtil.errorObject("===PluginFirebaseConfig===当前FirebaseConfig值为：" + firebaseJSON + "===defaultPageStatus为：" + defaultPageStatus);
    }

    /**
     * 直接获取默认兜底页数据 PageBean
     *
     * @return PageBean
     */
    @Nullable
    public PageBean getDefaultPageServerBean() {
        // When the switch is off, the method returns null without touching the assets.
        if (!firebaseDefaultPageStatus) {
            return null;
        }
        String defaultPageData = getDefaultPageData();
        if (TextUtils.isEmpty(defaultPageData)) {
            KidsLogUtil.d(KidsLogTag.Home, "[defaultPage]数据为空");
            return null;
        }

        // The anonymous TypeToken subclass keeps the generic type BaseResponse<PageBean> so Gson
        // can deserialize the nested data object.
        BaseResponse<PageBean> serverBaseResponse = KidsGsonUtil.fromJson(defaultPageData, new TypeToken<BaseResponse<PageBean>>() {
        }.getType());
        if (serverBaseResponse != null) {
            PageBean pageBean = serverBaseResponse.getData();
            KidsLogUtil.d(KidsLogTag.Home, "[defaultPage]数据=" + KidsGsonUtil.toJsonInLog(pageBean));
            // Returns null unless the page reports a nonzero area count and carries at least one
            // area, so a non-null result always has area data.
            if (pageBean.getAreaCount() == 0 || pageBean.getAreaData() == null || pageBean.getAreaData().isEmpty()) {
                return null;
            }
            return pageBean;
        }
        return null;
    }

    /**
     * 当前首页模块是否为默认模式
     */
    public boolean isDefaultPageModel() {
        return isDefaultPageModel;
    }

    /**
     * 判断Firebase配置项中是否开启兜底页功能
     */
    public boolean isFirebaseDefaultPageStatus() {
        return firebaseDefaultPageStatus;
    }

    /**
     * 设置当前页面展示为默认模式
     */
    public void setDefaultPageModel() {
        // No method resets this flag, so once set, default mode lasts for the life of the
        // singleton.
        isDefaultPageModel = true;
    }
}
