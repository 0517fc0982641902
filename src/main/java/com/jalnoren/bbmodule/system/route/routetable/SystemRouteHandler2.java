/*
 * Answers system-level route requests by dispatching on the api name to a handler. Each handler
 * reads device and app facts from PlatformSystem, values from MetaDataManager, or entries in the
 * AvatarStore named "Cocos2dxPrefsFile", and replies through the inherited send methods or
 * setResponse. Every handler that takes a key checks it first and replies paramError when it is
 * empty. The "Cocos2dxPrefsFile" store is shared by getStringForKey, the preference setter and
 * getter, and getGamePatchPath, which keeps the game2dversion entry there.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.utils.MetaDataManager;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

/**
 * 描述：系统相关路由
 */
public class SystemRouteHandler2 extends BaseRouteHandler {

    public SystemRouteHandler2(String packageName) {
        super(packageName);
    }

    @Override
    public void setRequest(RouteUrl message) {
        // The base class receives the message before dispatch, and the handlers read their
        // parameters through inherited getters afterwards.
        super.setRequest(message);
        // Route names are matched exactly as written, and three differ from their handlers: "exit"
        // runs exitApp, "deleteKeyChain" runs removeKeyChain, and "getSDCardAvailaleSize" runs
        // getSDCardAvailableSize.
        switch (message.api) {
            case "getLanguage":
                this.getLanguage();
                break;
            case "getVersionName":
                this.getVersionName();
                break;
            case "getAndroidId":
                this.getAndroidId();
                break;
            case "getDebug":
                this.getDebug();
                break;
            case "getMetaData":
                this.getMetaData();
                break;
            case "getDeviceInfo":
                this.getDeviceInfo();
                break;
            case "getCountry":
                this.getCountry();
                break;
            case "getStringForKey":
                this.getStringForKey();
                break;
            case "setSharedPreferences":
                this.setSharedPreferences();
                break;
            case "getSharedPreferences":
                this.getSharedPreferences();
                break;
            case "getSDCardPath":
                this.getSDCardPath();
                break;
            case "getSDCardAvailaleSize":
                this.getSDCardAvailableSize();
                break;
            case "getSDTotalSize":
                this.getSDTotalSize();
                break;
            case "getPackageName":
                this.getPackageName();
                break;
            case "getLocalMacAddress":
                this.getLocalMacAddress();
                break;
            case "getDeviceModel":
                this.getDeviceModel();
                break;
            case "getNewDeviceId":
                this.getNewDeviceId();
                break;
            case "getOldDeviceId":
                this.getOldDeviceId();
                break;
            case "getGUID":
                this.getGUID();
                break;
            case "exit":
                this.exitApp();
                break;
            case "isTablet":
                this.isTablet();
                break;
            case "getCarrier":
                this.getCarrier();
                break;
            case "isInternationalApp":
                this.isInternationalApp();
                break;
            case "getGamePatchPath":
                this.getGamePatchPath();
                break;
            case "getKeyChain":
                this.getKeyChain();
                break;
            case "deleteKeyChain":
                this.removeKeyChain();
                break;
            case "setKeyChain":
                this.setKeyChain();
                break;
            // Unknown names set no response here.
            default:
                break;
        }
    }

    /**
     * 获取操作系统语言代码
     */
    private void getLanguage() {
        sendString(PlatformSystem.getLanguage());
    }

    /**
     * 获取游戏版本号
     */
    private void getVersionName() {
        sendString(PlatformSystem.getVersionName());
    }

    /**
     * 获取AndroidID
     */
    private void getAndroidId() {
        sendString(PlatformSystem.getAndroidId());
    }

    /**
     * 获得Debug
     */
    private void getDebug() {
        sendBoolean(PlatformSystem.getDebug());
    }

    /**
     * 获得Meta Data
     */
    private void getMetaData() {
        String key = getStringOrEmpty("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }

        // parmType defaults to string and is lowercased, so "INT" and "int" both read an int. A
        // value outside the five listed types sends nothing, leaving no reply set.
        String parmType = getString("parmType", "string").toLowerCase();
        switch (parmType) {
            case "string":
                sendString(MetaDataManager.getDefault().getString(key, ""));
                break;
            case "boolean":
                sendBoolean(MetaDataManager.getDefault().getBoolean(key, false));
                break;
            case "int":
                sendInt(MetaDataManager.getDefault().getInt(key, 0));
                break;
            case "long":
                sendLong(MetaDataManager.getDefault().getLong(key, 0L));
                break;
            case "double":
                sendDouble(MetaDataManager.getDefault().getDouble(key, 0.0));
                break;
            default:
                break;
        }
    }

    /**
     * 获得设备信息
     */
    private void getDeviceInfo() {
        sendString(PlatformSystem.getDeviceInfo());
    }

    /**
     * 获得设备型号
     */
    private void getDeviceModel() {
        sendString(PlatformSystem.getDeviceModel());
    }

    /**
     * 获取国家
     */
    private void getCountry() {
        sendString(PlatformSystem.getCountry());
    }

    /**
     * 根据key、parmType插件动态返回不同类型
     */
    private void getStringForKey() {

        String key = getString("key", "");
        String parmType = getString("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        // Same type switch as getMetaData, but the values come from the "Cocos2dxPrefsFile" store,
        // and the type is lowercased only here, after the key check.
        switch (parmType.toLowerCase()) {
            case "string":
                sendString(AvatarStore.getNamed("Cocos2dxPrefsFile").getString(key, ""));
                break;
            case "boolean":
                sendBoolean(AvatarStore.getNamed("Cocos2dxPrefsFile").getBoolean(key, false));
                break;
            case "long":
                sendLong(AvatarStore.getNamed("Cocos2dxPrefsFile").getLong(key, 0L));
                break;
            case "int":
                sendInt(AvatarStore.getNamed("Cocos2dxPrefsFile").getInt(key, 0));
                break;
            case "double":
                // The double type reads a stored float and sends it widened to double, so a stored
                // 1.5f is sent as 1.5; a missing key sends 0.0.
                sendDouble(AvatarStore.getNamed("Cocos2dxPrefsFile").getFloat(key, 0f));
                break;
            default:
                break;
        }
    }

    /**
     * 设置
     */
    private void setSharedPreferences() {
        String key = getString("key", "");
        String value = getString("value", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        // Only strings are written. An empty value is accepted and stored, unlike setKeyChain,
        // which rejects it.
        AvatarStore.getNamed("Cocos2dxPrefsFile").putString(key, value);
        setResponse(RouteResponses.success());
    }

    /**
     * 获得
     */
    private void getSharedPreferences() {
        String key = getString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        // A missing key answers an empty string, which the caller cannot tell apart from a stored
        // empty value.
        sendString(AvatarStore.getNamed("Cocos2dxPrefsFile").getString(key, ""));
    }

    /**
     * 获得SD card路径
     */
    private void getSDCardPath() {
        sendString(PlatformSystem.getSDCardPath());
    }

    /**
     * 剩余空间
     */
    private void getSDCardAvailableSize() {
        sendString(PlatformSystem.getSDAvailableSize());
    }

    /**
     * 总空间
     */
    private void getSDTotalSize() {
        sendString(PlatformSystem.getSDTotalSize());
    }

    /**
     * 包名
     */
    private void getPackageName() {
        sendString(PlatformSystem.getPackageName());
    }

    /**
     * 获得Mac地址
     */
    private void getLocalMacAddress() {
        sendString(PlatformSystem.getLocalMacAddress());
    }

    /**
     * 新版获得设备id的方式
     */
    private void getNewDeviceId() {
        // Takes the device id from the analysis manager, a different source from the
        // PlatformSystem call in getOldDeviceId; the two are not compared here.
        sendString(AiolosAnalysisManager.getInstance().getAndroidid());
    }

    /**
     * 老版获得设备id的方式
     */
    private void getOldDeviceId() {
        sendString(PlatformSystem.getDeviceId());
    }

    /**
     * 获取GUID
     */
    private void getGUID() {
        sendString(PlatformSystem.getGUID());
    }

    private void exitApp() {
        // The success reply is set only after PlatformSystem.exit returns.
        PlatformSystem.exit();
        setResponse(RouteResponses.success());
    }

    /**
     * 是否平板
     */
    private void isTablet() {
        sendBoolean(PlatformSystem.isTablet());
    }

    /**
     * 获取运营商信息
     */
    private void getCarrier() {
        sendString(PlatformSystem.getCarrier());
    }

    /**
     * 是否是国际版app
     */
    private void isInternationalApp() {
        sendBoolean(ProjectUtil.isInternationalApp());
    }


    /**
     * 获取2d游戏补丁路径
     */
    private void getGamePatchPath() {

        String version = getString("version", "");
        // The version parameter matters only when the U3D meta flag is false; with the flag true,
        // the patch path is sent straight away.
        boolean use3D = MetaDataManager.getDefault().getBoolean("U3D");
        if (!use3D) {
            // In this mode an empty version answers an empty string without asking HotFixPao for a
            // path.
            if (TextUtils.isEmpty(version)) {
                sendString("");
                return;
            }
            //2d加载保存当前的版本号
            if (TextUtils.isEmpty(AvatarStore.getNamed("Cocos2dxPrefsFile").getString("game2dversion", ""))) {
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString("game2dversion", version);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString("game2dversion", version);
            }
        }
        // The path is sent whether or not a request was just started.
        sendString(HotFixPao.getGamePatchPath());
    }

    /**
     * 获取KeyChain
     */
    private void getKeyChain() {
        String key = getString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        sendString(PlatformSystem.getKeyChain(key));
    }

    /**
     * 删除KeyChain
     */
    private void removeKeyChain() {
        String key = getString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        PlatformSystem.deleteKeyChain(key);
        setResponse(RouteResponses.success());
    }

    /**
     * 设置KeyChain
     */
    private void setKeyChain() {
        String key = getString("key", "");
        String value = getString("value", "");
        // Unlike the getter and the remover, setting needs a non-empty value as well, so an entry
        // cannot be blanked through this route; deleteKeyChain removes it instead.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        PlatformSystem.setKeyChain(key, value);
        setResponse(RouteResponses.success());
    }
}
