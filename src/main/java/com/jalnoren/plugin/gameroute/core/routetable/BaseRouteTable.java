/*
 * Answers game route requests, picking the handler by action name, for device details, storage
 * sizes, preferences, permissions, network calls and configuration values. handle first stores the
 * incoming request in the inherited request field, so every helper and the inherited parameter
 * getters and result setters work on that same request. Most actions work out their value on the
 * spot and write it as the response. postRequest and getRequest instead hand the call, with its
 * callback details, to GameRouteHelper's game router and answer success at once. The preference
 * actions read and write the store named "Cocos2dxPrefsFile".
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.jalnoren.plugin.aiolos.AiolosHelper;
import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.bean.AppConfigBean;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.googleupdate.AppUpdatePao;
import com.jalnoren.world.business.base.module.googleupdate.IAppUpdate;
import com.jalnoren.world.business.base.util.domain.DomainAbc;
import com.jalnoren.world.business.base.util.domain.DomainMatrixCnData;
import com.jalnoren.world.business.base.util.domain.DomainMatrixData;
import com.jalnoren.world.business.base.util.domain.DomainPackage;
import unnamed.ProductUpdateHandler;
import com.jalnoren.world.business.base.util.domain.DomainPinyinPackage;
import com.jalnoren.world.business.base.util.domain.DomainWorld;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.KidsDeviceUtil;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.KidsMetaDataUtil;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.PermissionUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.jalnoren.world.component.util.base.sp.key.UtilSpKeyCocos2d;
import com.jalnoren.world.component.util.base.ui.KidsUIUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRouteTable extends BBRouteTable {

    public BaseRouteTable(String componentName) {
        super(componentName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        this.request = request;
        switch (request.action) {
            case "getOldDeviceId":
                setStringResult(AiolosHelper.getDeviceid());
                break;
            case "getNewDeviceId":
                setStringResult(AiolosHelper.getAndroidId());
                break;
            case "getAndroidId":
                // Returns a fixed value instead of the real Android ID
                setStringResult("a1");
                break;
            case "isInternationalApp":
                setBooleanResult(LiteBusiness.INSTANCE.isInternationApp());
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                return;
            case "getSharedPreferences":
                getSharedPreferences();
                break;
            case "isTablet":
                setBooleanResult(KidsDeviceUtil.isTablet());
                break;
            case "getSDTotalSize":
                getSDTotalSize();
                break;
            // Without a registered update implementation this answers false instead of failing.
            case "isUpdate": {
                IAppUpdate appUpdate = AppUpdatePao.instance.getT();
                setBooleanResult(appUpdate != null && appUpdate.isUpdate());
                break;
            }
            case "getGUID":
                getGUID();
                break;
            case "launchJalnorenUpdate":
                launchJalnorenUpdate();
                return;
            case "getVersionName":
                setStringResult(BBHelper.getVersionName());
                break;
            case "hasPermission":
                hasPermission();
                return;
            case "getPackageName":
                setStringResult(BBHelper.getPackageName());
                break;
            case "getSDCardPath":
                setStringResult(KidsFileUtil.getExternalCacheDir());
                break;
            case "getLanguage":
                setStringResult(LanguageUtil.getAppLanguage());
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getScreenSizeOfDevice":
                getScreenSizeOfDevice();
                break;
            case "getBaseUrl":
                getBaseUrl();
                break;
            case "getSDCardAvailaleSize":
                getSDCardAvailaleSize();
                break;
            case "getAppConfig":
                setStringResult(KidsGsonUtil.toJson(new AppConfigBean()));
                break;
            case "isFirstInstall":
                setBooleanResult(isFirstInstall());
                break;
            case "getStringForKey":
                getStringForKey();
                break;
            case "getMetaData":
                getMetaData();
                break;
            case "postRequest":
                postRequest();
                return;
            case "getScreenWH":
                getScreenWH();
                break;
            case "getDebug":
                setBooleanResult(BBHelper.isDebug());
                break;
            case "getCountry":
                setStringResult(Locale.getDefault().getCountry());
                break;
            case "getDeviceModel":
                // Spaces are removed from the model name, so a model "Pixel 7" is reported as
                // "Pixel7".
                setStringResult(Build.MODEL.replace(" ", ""));
                break;
            case "getLocalMacAddress":
                setStringResult("");
                break;
            case "getCarrier":
                setStringResult("");
                break;
            case "requestPermissions":
                requestPermissions();
                break;
            case "getRequest":
                getRequest();
                return;
            case "getNetworkTime":
                // The time is sent through GsonUtils as JSON text of the number, through
                // setResponse rather than the string setter.
                setResponse(GsonUtils.toJson(GameRouteHelper.getGameRouter().getNetworkTimeMillis()));
                break;
        }
    }

    /**
     * A url is required; without one the response is paramError and nothing is sent. Success is
     * set once the router has been handed the call, not when the network request finishes.
     */
    private void postRequest() {
        String url = getString("url", "");
        if (TextUtils.isEmpty(url)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            String post_params = getString("post_params", "");
            JSONObject jsonPostParams = null;
            try {
                // An empty or malformed post_params string throws here, so null is passed to the
                // router as the body.
                jsonPostParams = new JSONObject(post_params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //获取游戏需要的callback信息
            String callback = getString("callbackName", "");
            String callbackType = getString("callbackType", "");
            String callback_method = getString("callback_method", "");
            String callback_key = getString("callback_key", "");
            // With no callbackName, the plain router call gets callback_method and callback_key.
            // Otherwise gameProductInfo is read and the product variant gets callbackName and
            // callbackType.
            if (TextUtils.isEmpty(callback)) {
                //将postRequest请求交游戏库处理
                GameRouteHelper.getGameRouter().postRequest(url, jsonPostParams, callback_method, callback_key);
            } else {
                //获取游戏库也需要的productInfo信息
                String productInfo = getString("gameProductInfo", "");
                //将postRequest请求交游戏库处理
                GameRouteHelper.getGameRouter().postRequestWithProduct(productInfo, url, jsonPostParams, callback, callbackType);
            }
            this.request.response = BBRouteConstant.success();
        }
    }

    private void getGamePatchPath() {
        // A missing version is passed to the router as an empty string.
        String version = getString("version", "");
        setStringResult(GameRouteHelper.getGameRouter().getPatchPath(version));
    }

    private void getRequest() {
        String url = getString("url", "");
        if (TextUtils.isEmpty(url)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            //获取游戏需要的callback信息
            String callback = getString("callbackName", "");
            String callbackType = getString("callbackType", "");
            String callback_method = getString("callback_method", "");
            String callback_key = getString("callback_key", "");
            String get_params = getString("get_params", "");
            // Merging is skipped for an empty string, the literal text "null" or "{}", so the url
            // is used as given.
            if (!TextUtils.isEmpty(get_params) && !TextUtils.equals("null", get_params) && !TextUtils.equals("{}", get_params)) {
                try {
                    JSONObject jsonObject = new JSONObject(get_params);
                    Uri parseUri = Uri.parse(url);
                    Uri.Builder buildUri = parseUri.buildUpon();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        // Each key of get_params becomes one query parameter, and optString turns
                        // numbers into text. For example, url "/path?a=1" with {"b":2} becomes
                        // "/path?a=1&b=2".
                        String key = iterator.next();
                        String value = jsonObject.optString(key);
                        buildUri.appendQueryParameter(key, value);
                    }
                    Uri build = buildUri.build();
                    url = build.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(callback)) {
                //将getRequest请求交游戏库处理
                GameRouteHelper.getGameRouter().getRequest(url, callback_method, callback_key);
            } else {
                //获取游戏库也需要的productInfo信息
                String productInfo = getString("gameProductInfo", "");
                //将getRequest请求交游戏库处理
                GameRouteHelper.getGameRouter().getRequestWithProduct(productInfo, url, callback, callbackType);
            }
            this.request.response = BBRouteConstant.success();
        }
    }

    private void requestPermissions() {
        // An empty permissions parameter answers success without asking for anything.
        String permissions = getString("permissions", "");
        if (TextUtils.isEmpty(permissions)) {
            this.request.response = BBRouteConstant.success();
        } else {
            String[] permissionList = null;
            try {
                // A JSON array of permission names is expected. Malformed JSON leaves
                // permissionList null, which ends in the same plain success as an empty array.
                permissionList = (String[]) KidsGsonUtil.fromJsonType(permissions, new TypeToken<String[]>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (permissionList != null && permissionList.length != 0) {
                // With no top activity no fragment is added, yet the response is still success.
                // The response never reports whether the user granted anything.
                Activity activity = ActivityManager.getTopActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    //开始事务
                    fragmentManager.beginTransaction()
                            .add(new PermissionUtil.PermissionFragment(
                                    permissionList,
                                    new ProductUpdateHandler() // the route asks no answer back
                            ), "PermissionFragment").commitAllowingStateLoss();
                }
                this.request.response = BBRouteConstant.success();
            } else {
                this.request.response = BBRouteConstant.success();
            }
        }
    }

    private void getScreenWH() {
        // The longer side is reported as width and the shorter as height. A 1080x2400 screen in
        // either orientation gives screenWidth 2400 and screenHeight 1080.
        Map args = new HashMap<String, Integer>();
        args.put("screenWidth", KidsUIUtil.getMaxScreenSide());
        args.put("screenHeight", KidsUIUtil.getMinScreenSide());
        setResponse(GsonUtils.toJson(args));
    }

    private void getMetaData() {
        String data = null;
        String key = getString("key", "");
        if (TextUtils.isEmpty(key)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            // parmType is lowercased, so "INT" and "int" match alike. A type outside int, string,
            // double, boolean and long sets no response.
            String parmType = getString("parmType", "string");
            switch (parmType.toLowerCase()) {
                case "int": {
                    int intData = 0;
                    if (key != null) {
                        // If the metadata bundle is not available, the typed default (0, 0.0,
                        // false or 0L) is returned instead.
                        Bundle bundle = KidsMetaDataUtil.metaData.getValue();
                        if (bundle != null) {
                            intData = bundle.getInt(key, 0);
                        }
                    }
                    setResponse(GsonUtils.toJson(intData));
                    break;
                }
                case "string":
                    data = KidsMetaDataUtil.getMetaString(key);
                    setStringResult(data);
                    break;
                case "double": {
                    double doubleData = 0.0;
                    if (key != null) {
                        Bundle bundle = KidsMetaDataUtil.metaData.getValue();
                        if (bundle != null) {
                            doubleData = bundle.getDouble(key, 0.0);
                        }
                    }
                    setResponse(GsonUtils.toJson(doubleData));
                    break;
                }
                case "boolean": {
                    boolean booleanData = false;
                    if (key != null) {
                        Bundle bundle = KidsMetaDataUtil.metaData.getValue();
                        if (bundle != null) {
                            booleanData = bundle.getBoolean(key, false);
                        }
                    }
                    setBooleanResult(booleanData);
                    break;
                }
                case "long": {
                    long longData = 0L;
                    if (key != null) {
                        Bundle bundle = KidsMetaDataUtil.metaData.getValue();
                        if (bundle != null) {
                            longData = bundle.getLong(key, 0L);
                        }
                    }
                    setResponse(GsonUtils.toJson(longData));
                    break;
                }
            }
        }
    }

    private void getStringForKey() {
        String key = getString("key", "");
        // Typed values are read from the "Cocos2dxPrefsFile" store. An unknown parmType sets no
        // response, and a missing key yields 0, "", 0.0, false or 0L.
        String parmType = getString("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            SpUtil spUtil = SpUtil.getInstance("Cocos2dxPrefsFile");
            switch (parmType.toLowerCase()) {
                case "int":
                    setResponse(GsonUtils.toJson(spUtil.getInt(key, 0)));
                    break;
                case "string":
                    setStringResult(spUtil.getString(key, ""));
                    break;
                case "double":
                    // Doubles are read as a float and widened, so a stored 1.5f comes back as 1.5.
                    // When persist is null the answer is 0.0.
                    setResponse(GsonUtils.toJson((double) (spUtil.persist != null ? spUtil.persist.get(key, 0f) : 0f)));
                    break;
                case "boolean":
                    setBooleanResult(spUtil.getBoolean(key, false));
                    break;
                case "long":
                    setResponse(GsonUtils.toJson(spUtil.getLong(key, 0L)));
                    break;
            }
        }
    }

    private void getBaseUrl() {
        String baseUrl = null;
        // type defaults to 0, which matches no case and ends in paramError, as do 1, 3 and any
        // value above 9. Types 5 and 8 both resolve to DomainMatrixCnData.
        int type = getInt(0, "type");
        switch (type) {
            case 2:
                baseUrl = DomainPackage.INSTANCE.getUrl();
                break;
            case 4:
                baseUrl = DomainPinyinPackage.INSTANCE.getUrl();
                break;
            case 5:
                baseUrl = DomainMatrixCnData.INSTANCE.getUrl();
                break;
            case 6:
                baseUrl = DomainWorld.INSTANCE.getUrl();
                break;
            case 7:
                baseUrl = DomainAbc.INSTANCE.getUrl();
                break;
            case 8:
                baseUrl = DomainMatrixCnData.INSTANCE.getUrl();
                break;
            case 9:
                baseUrl = DomainMatrixData.INSTANCE.getUrl();
                break;
        }
        // A domain that returns an empty or null url is also reported as paramError.
        if (TextUtils.isEmpty(baseUrl)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            setStringResult(baseUrl);
        }
    }

    /**
     * Compares the first install time of the app context's package with the last update time of
     * the module context's package. Equal times mean no update since installation. If both lookups
     * fail, both values are 0 and the result is true.
     */
    private boolean isFirstInstall() {
        Context gameContext = BBHelper.getAppContext();
        String gamePkgName = gameContext.getPackageName();
        long firstInstallTime;
        try {
            firstInstallTime = gameContext.getPackageManager().getPackageInfo(gamePkgName, 0).firstInstallTime;
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            firstInstallTime = 0L;
        }
        Context libContext = BBModuleManager.getContext();
        String libPkgName = libContext.getPackageName();
        long lastUpdateTime = 0L;
        try {
            lastUpdateTime = libContext.getPackageManager().getPackageInfo(libPkgName, 0).lastUpdateTime;
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        return firstInstallTime == lastUpdateTime;
    }

    private void getSDCardAvailaleSize() {
        String size = "";
        try {
            // formatFileSize turns the byte count into a human-readable size string. Any failure
            // leaves the answer as an empty string.
            size = Formatter.formatFileSize(
                    BBHelper.getAppContext(),
                    KidsSDCardUtil.getAvailableSize()
            );
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        setStringResult(size);
    }

    private void getScreenSizeOfDevice() {
        float screenSizeOfDevice = 0f;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ActivityManager.getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            double density = dm.densityDpi;
            // Pixel sizes divided by dpi give inches, and the result is the diagonal. For example,
            // 1080x1920 at 480 dpi gives sqrt(2.25² + 4.0²) ≈ 4.59. With no top activity the call
            // throws and "0.0" is returned.
            screenSizeOfDevice = (float) Math.sqrt(Math.pow(screenWidth / density, 2) + Math.pow(screenHeight / density, 2));
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        setStringResult(screenSizeOfDevice + "");
    }

    private void getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        // Pipe-separated text that starts and ends with "|". Version name, model, "android",
        // release and brand come first, then labelled Build fields. BRAND, MODEL and PRODUCT
        // appear more than once.
        sb.append("|").append(BBHelper.getVersionName())
                .append("|").append(Build.MODEL)
                .append("|").append("android")
                .append("|").append(Build.VERSION.RELEASE)
                .append("|").append(Build.BRAND)
                .append("|").append("PRODUCT ").append(Build.PRODUCT)
                .append("|").append("BOARD ").append(Build.BOARD)
                .append("|").append("BOOTLOADER ").append(Build.BOOTLOADER)
                .append("|").append("BRAND ").append(Build.BRAND)
                .append("|").append("CPU_ABI ").append(Build.CPU_ABI)
                .append("|").append("CPU_ABI2 ").append(Build.CPU_ABI2)
                .append("|").append("DEVICE ").append(Build.DEVICE)
                .append("|").append("DISPLAY ").append(Build.DISPLAY)
                .append("|").append("FINGERPRINT ").append(Build.FINGERPRINT)
                .append("|").append("HARDWARE ").append(Build.HARDWARE)
                .append("|").append("HOST ").append(Build.HOST)
                .append("|").append("ID ").append(Build.ID)
                .append("|").append("MANUFACTURER ").append(Build.MANUFACTURER)
                .append("|").append("MODEL ").append(Build.MODEL)
                .append("|").append("PRODUCT ").append(Build.PRODUCT)
                .append("|").append("RADIO ").append(Build.RADIO)
                .append("|").append("SERIAL ").append(Build.SERIAL)
                .append("|").append("TAGS ").append(Build.TAGS)
                .append("|").append("TIME ").append(Build.TIME)
                .append("|").append("TYPE ").append(Build.TYPE)
                .append("|").append("USER ").append(Build.USER).append("|");
        setStringResult(sb.toString());
    }

    private void launchJalnorenUpdate() {
        IAppUpdate appUpdate = AppUpdatePao.instance.getT();
        // The response is success whether or not an update implementation exists to launch.
        if (appUpdate != null) {
            appUpdate.launchUpdate();
        }
        this.request.response = BBRouteConstant.success();
    }

    private void setSharedPreferences() {
        // key must be non-empty. An absent value is stored as an empty string.
        String key = getString("key", "");
        String value = getString("value", "");
        if (TextUtils.isEmpty(key)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            SpUtil spUtil = SpUtil.getInstance("Cocos2dxPrefsFile");
            spUtil.putString(key, value);
            this.request.response = BBRouteConstant.success();
        }
    }

    private void getSharedPreferences() {
        String key = getString("key", "");
        if (TextUtils.isEmpty(key)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            SpUtil spUtil = SpUtil.getInstance("Cocos2dxPrefsFile");
            // A key that was never stored yields an empty string.
            setStringResult(spUtil.getString(key, ""));
        }
    }

    private void hasPermission() {
        String permissionName = getString("permissionName", "");
        if (TextUtils.isEmpty(permissionName)) {
            this.request.response = BBRouteConstant.paramError();
        } else {
            // true only when the permission is currently granted to the app context; any other
            // state gives false.
            boolean hasPermission = ContextCompat.checkSelfPermission(BBHelper.getAppContext(), permissionName) == PackageManager.PERMISSION_GRANTED;
            setBooleanResult(hasPermission);
        }
    }

    private void getGUID() {
        // The GUID is created on first request and persisted, so later calls return the same value
        // until that stored entry is cleared.
        String result = (String) KidsSpUtil.getValueOrDefault(UtilSpKeyCocos2d.UUID, "");
        if (TextUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString();
            KidsSpUtil.putValueWithSuffix(UtilSpKeyCocos2d.UUID, "", result);
        }
        setStringResult(result);
    }

    private void getSDTotalSize() {
        String result = "";
        // The total size is computed once and cached
        String totalSize = KidsSDCardUtil.sdTotalSize;
        if (totalSize == null) {
            try {
                // The total is blockSize * blockCount, for example 4096 * 1,000,000 =
                // 4,096,000,000 bytes, then formatted for display.
                StatFs statFs = new StatFs(KidsFileUtil.getExternalCacheDir());
                long blockSize = statFs.getBlockSizeLong();
                long blockCount = statFs.getBlockCountLong();
                totalSize = Formatter.formatFileSize(BBHelper.getAppContext(), blockSize * blockCount);
                // The formatted size is stored on KidsSDCardUtil so later calls skip StatFs. After
                // a failure nothing is stored, so the next call tries again while this one returns
                // an empty string.
                KidsSDCardUtil.sdTotalSize = totalSize;
                result = totalSize;
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        } else {
            result = totalSize;
        }
        setStringResult(result);
    }

}
