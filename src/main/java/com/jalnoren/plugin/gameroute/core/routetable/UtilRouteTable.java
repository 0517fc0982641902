/*
 * Answers a mixed set of device and app utility actions for a route request. These include a file
 * header check, toasts, system settings and browser intents, a permission check, game logging,
 * network type, image scaling, vibration, notch size and free storage. handle stores the request,
 * switches on the action name, reads parameters through the inherited helpers and sets a response
 * on the request. Value answers go through setBooleanResult, setStringResult or
 * callBackJsonSuccess. Most actions that need a parameter answer a parameter error when it is
 * empty. Unknown actions reach the default branch and set nothing.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.webview.WebViewPao;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.KidsBitmapUtil;
import com.jalnoren.world.component.util.base.KidsMarketUtil;
import com.jalnoren.world.component.util.base.KidsMetaDataUtil;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;

import unnamed.VibrationEffects;

public class UtilRouteTable extends BBRouteTable {
    public UtilRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        this.request = request;
        switch (request.action) {
            case "needLimitMemoryUsage":
                // The boolean from LiteBusiness is passed straight back as the answer.
                setBooleanResult(LiteBusiness.INSTANCE.needLimitMemoryUsage());
                break;
            case "isCompletePng":
                // The value is opened with FileInputStream, so only a local file path can succeed.
                // Anything that cannot be opened goes to the catch.
                String pathOrUrl = getString("filePath", "");

                if (TextUtils.isEmpty(pathOrUrl)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                // extName keeps this initial value when the file is empty or cannot be opened, and
                // the answer is then false.
                String extName = "region";
                try (FileInputStream fileStream = new FileInputStream(pathOrUrl)) {
                    byte[] buffer = new byte[2];

                    // The first two bytes identify the file type
                    if ((fileStream.read(buffer)) != -1) {
                        // Each byte is masked to 0..255 and its decimal text is appended. Bytes 71
                        // and 73 give "7173", which the switch maps to gif. A one-byte file leaves
                        // the second byte 0, so a 71 gives "710".
                        extName = "";
                        for (int i = 0; i < 2; i++) {
                            extName += Integer.toString((buffer[i] & 0xFF));
                        }
                        fileStream.close();
                        // parseInt cannot overflow, because two values of at most three digits
                        // make at most six digits.
                        switch (Integer.parseInt(extName)) {
                            case 255216:
                                extName = "jpg";
                                break;
                            case 7173:
                                extName = "gif";
                                break;
                            case 6677:
                                extName = "bmp";
                                break;
                            case 13780:
                                extName = "png";
                                break;
                            case 7790:
                                extName = "exe";
                                break;
                            case 8297:
                                extName = "rar";
                                break;
                            case 7784:
                                extName = "midi";
                                break;
                            case 8075:
                                extName = "zip";
                                break;
                            default:
                                // Any prefix without a case becomes a label that can never equal
                                // png.
                                extName = "unknown type: " + extName;
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Open, read and parse failures are reported to the log and not rethrown.
                    KidsLog.reportThrowable(e, false);
                }
                // The answer is true only for the png label, and only the first two bytes are
                // examined to reach it.
                setBooleanResult(String.valueOf(extName).equals("png"));
                break;
            case "showToast":
                String str = getString("toastStr", "");
                boolean isLongToast = getBoolean("isLongToast");
                if (TextUtils.isEmpty(str)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                // The isLongToast flag chooses between the two ToastUtil calls. An empty text
                // answers a parameter error first.
                if (isLongToast) {
                    ToastUtil.showToast(str);
                } else {
                    ToastUtil.showToastSafe(str);
                }
                request.response = BBRouteConstant.success();
                break;
            case "openWirelessSettings":
                try {
                    // When no activity is current nothing is launched, yet the reply is still
                    // success.
                    Activity activity = ActivityManager.getCurrentActivity();
                    if (activity != null) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    //跳转系统界面崩溃可不处理
                }
                request.response = BBRouteConstant.success();
                break;
            case "isCurrentHaveSDCardPermission":
                // Only WRITE_EXTERNAL_STORAGE is checked, and the answer is true exactly when it
                // is granted.
                if (ContextCompat.checkSelfPermission(BBHelper.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    setBooleanResult(false);
                } else setBooleanResult(true);
                break;
            case "addGameLog":
                String gameConnector = getString("msg", "");
                // type defaults to 0 when absent. Only msg is required.
                int gameType = getInt(0, "type");
                if (TextUtils.isEmpty(gameConnector)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                // The type is turned into text by concatenation, so type 2 is logged as "2". The
                // first and third arguments are fixed.
                L.addLog("game", gameConnector, "0", "" + gameType);
                request.response = BBRouteConstant.success();
                break;
            case "setCrashTag":
                str = getString("key", "");
                String value = getString("value", "");
                // Only the key is checked. An empty key answers a parameter error, otherwise the
                // reply is success.
                if (TextUtils.isEmpty(str)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                request.response = BBRouteConstant.success();
                break;
            case "getNetworkType":
                // When the device is not connected, a fixed no-network label is returned instead
                // of a type name.
                String netWorkString = KidsNetUtil.isConnected(true) ?
                        KidsNetUtil.getNetTypeName() :
                        "无网络";
                setStringResult(netWorkString);
                break;
            case "imageScaleBySize":
                String src = getString("pathIn", "");//源地址
                String dest = getString("pathOut", "");//目标地址
                double widthDouble = getDouble("width", 0);
                double heightDouble = getDouble("height", 0);

                // A zero width or height is treated as missing, just like an empty path.
                if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest) || widthDouble == 0 || heightDouble == 0) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }
                try {
                    // Fractional sizes are truncated by the int cast, so 120.9 becomes 120. The
                    // current activity is passed as the context.
                    KidsBitmapUtil.saveScaledImage(ActivityManager.getCurrentActivity(), src, dest, (int) widthDouble, (int) heightDouble);
                    request.response = BBRouteConstant.success();
                } catch (IOException e) {
                    // An IO failure answers code 0 with a failure message instead of the shared
                    // error constants.
                    request.response = new BBRouteResponse(0, "", "调用失败");
                    e.printStackTrace();
                }
                break;
            case "imageScaleByPercentage":
                String src2 = getString("pathIn", "");//源地址
                String dest2 = getString("pathOut", "");//目标地址
                double scale = getDouble("scale", 0);
                // A scale of 0, the default, counts as missing. Any other value is narrowed to
                // float below.
                if (TextUtils.isEmpty(src2) || TextUtils.isEmpty(dest2) || scale == 0) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }
                try {
                    KidsBitmapUtil.saveScaledImageByRatio(ActivityManager.getCurrentActivity(), src2, dest2, (float) scale);
                    request.response = BBRouteConstant.success();

                } catch (IOException e) {
                    request.response = new BBRouteResponse(0, "", "调用失败");
                    e.printStackTrace();
                }
                break;
            case "giveMePraise":
                String packageName = getString("appKey", "");
                if (TextUtils.isEmpty(packageName)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                // The appKey value is used as the package whose market page opens. The second
                // argument is a fixed market app package.
                KidsMarketUtil.openMarketDetail(packageName, "com.android.vending");
                request.response = BBRouteConstant.success();
                break;
            case "openWebView":
                String url = getString("url", "");
                try {
                    // The URL is UTF-8 decoded. If decoding throws, the raw value is kept. An
                    // empty URL is not rejected here, unlike in openBrowser.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                }
                String webViewTitle = getString("title", "");
                int openType = getInt(0, "external");
                // A type of "1" shows the system top bar. Any other value, including the default
                // "2", hides it.
                boolean showSystemTopBar = "1".equals(getString("type", "2")) ? true : false;
                // hasTitle defaults to "1", so the navigator shows unless the caller sends another
                // value.
                boolean showNavigator = "1".equals(getString("hasTitle", "1")) ? true : false;

                // An external value of 0 opens the in-app web view. Any other value hands the URL
                // to the system through a view intent.
                if (openType == 0) {
                    WebViewPao.Companion.openWebViewWithOptions(url, webViewTitle, showNavigator, showSystemTopBar);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // This intent is started from the module context rather than an activity,
                        // which on Android requires NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBModuleManager.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                request.response = BBRouteConstant.success();
                break;
            case "openBrowser":
                url = getString("url", "");
                if (TextUtils.isEmpty(url)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }
                if (url != null && !"".equals(url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    try {
                        // The browser opens from the current activity with request code 0. If no
                        // activity is current the call throws, and the catch reports it.
                        ActivityManager.getCurrentActivity().startActivityForResult(intent, 0);
                    } catch (Exception e) {
                        KidsLog.reportThrowable(e, false);
                    }

                }
                request.response = BBRouteConstant.success();
                break;
            case "vibrate":
                try {
                    // A timing of 0, which includes an absent value, answers a parameter error.
                    long timing = getLong("timing");
                    // amplitude uses -1 to mean "not given", and -1 is passed on unchanged.
                    double amplitude = getDouble("amplitude", -1d);
                    if (timing == 0) {
                        request.response = BBRouteConstant.paramError();
                        return;
                    }
                    Vibrator vibrator = BBModuleManager.getContext().getSystemService(Vibrator.class);
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // Any running vibration is cancelled first, so the new one replaces it.
                        vibrator.cancel();
                        // API 26 and above takes the effect path, which can carry an amplitude.
                        // Older versions can only set a duration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int amplitudeInt = -1;
                            if (amplitude != -1) {
                                // The amplitude is a fraction scaled to 0..255, so 0.5 gives 127
                                // after truncation.
                                amplitudeInt = (int) (255 * amplitude);
                            }
                            vibrator.vibrate(VibrationEffects.oneShot(amplitudeInt, timing));
                        } else {
                            vibrator.vibrate(timing);
                        }
                        // Success is set only when a vibrator exists, inside this branch.
                        request.response = BBRouteConstant.success();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here, including one from reading parameters, answers a
                    // parameter error.
                    request.response = BBRouteConstant.paramError();
                }
                break;
            case "supportBundle":
                Bundle metaData = KidsMetaDataUtil.metaData.getValue();
                // A missing metadata bundle and a missing SUPPORT_BUNDLE key both answer false.
                boolean supportBundle = metaData != null && metaData.getBoolean("SUPPORT_BUNDLE", false);
                setBooleanResult(supportBundle);
                break;
            case "showMemberPage":
                GameRouteHelper.getGameRouter().showMemberPage();
                request.response = BBRouteConstant.success();
                break;
            case "hasNotch":
                int notchHeight = NotchScreenUtil.getNotchHeight(BBModuleManager.getContext());
                // Any notch height above 0 counts as having a notch.
                setBooleanResult(notchHeight > 0);
                break;
            case "getNotchSize":
                int notchHeightV2 = NotchScreenUtil.getNotchHeight(BBModuleManager.getContext());
                // The raw notch height is sent as a JSON number, 0 when there is no notch.
                callBackJsonSuccess(GsonUtils.toJson(notchHeightV2));
                break;
            case "getSDAvailableSizeByte":
                long size = 0;
                // The threshold passed to KidsSDCardUtil is 200000000 bytes when isInternationApp
                // is true and 300000000 otherwise. How it affects the result is decided inside
                // that utility.
                if (LiteBusiness.INSTANCE.isInternationApp()) {
                    size = 200000000L;
                } else {
                    size = 300000000L;
                }
                long sdAvailableSizeByte = KidsSDCardUtil.getSDAvailableSizeByte(size);
                callBackJsonSuccess(GsonUtils.toJson(sdAvailableSizeByte));
                break;
            default:
                break;
        }
    }
}
