/*
 * Supplies the AES-encrypted business header for network requests on top of BaseHeader.
 * headerInject fills the header map in one of two ways. When GraftColoringPao reports a
 * non-Princess app with a Princess graft in an available graft process, it copies the graft header
 * and pins fixed platform and version values. When running standalone, it gathers device, channel,
 * meta-data app key, push token, time zone and id values. getHeaderStr serializes the merged map,
 * encrypts it with AES_KEY into ClientHeaderInfo and passes the result to appendedParamsRequest,
 * which always uses the AES type. enableRequestUpdate gates all three methods.
 */
package com.jalnoren.color.net;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalnoren.color.analytics.aiolos.AiolosAnalysisManager;
import com.jalnoren.color.managers.UserManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.color.utils.ColoringProjectUtil;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao;
import com.jalnoren.color.utils.MetaDataManager;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.graft.BBGraftManager;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Request;

@Keep
public class ColoringBusinessAesHeader extends BaseHeader implements IHeaderInject {

    /**
     * Embeds the fully qualified class name after a dynamic-header: prefix, so it must change if
     * the class is moved or renamed.
     */
    public static final String BUSINESS_AES_HEAD_STR = "dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader";
    /**
     * Channel code cached by the first standalone headerInject. An empty ProjectHelper result
     * leaves it empty, so it is fetched again on the next call.
     */
    private String channel = "";

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    /**
     * Returns the AES key under the XXTEA accessor name; getHeaderStr passes it to the AES
     * encryption.
     */
    @Override
    public String getXXteaKey() {
        return AES_KEY;
    }

    @Override
    public String getSecretKey() {
        return SECRET_KEY;
    }

    /**
     * @return 业务产品id
     */
    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public void headerInject(Map<String, String> headMap) {
        if (headMap == null) {
            return;
        }
        // Leaves the map untouched in graft processes whose type is not GRAFT_PRINCESS.
        if (!enableRequestUpdate()) {
            return;
        }
        // Graft branch: the graft header goes in first, so the fixed PlatForm, ProjectID,
        // ProductID, VerID and VerCode values below overwrite any host entries with the same
        // names.
        if (GraftColoringPao.isNotPrincessApp() && BBGraftManager.isAvailableProcess() && GraftColoringPao.isPrincessGraft()) {
            Map<String, String> princessHeader = BBGraftManager.getInstance().getHeader();
            if (princessHeader != null) {
                headMap.putAll(princessHeader);
            }
            headMap.put("PlatForm", "60");
            headMap.put("ProjectID", String.valueOf(555));
            headMap.put("ProductID", String.valueOf(4057));
            headMap.put("VerID", "1170403");
            headMap.put("VerCode", "1.17.4.3-10");
        } else if (!GraftColoringPao.isNotPrincessApp()) { // 独立运行
            // 将一些基础参数放入header
            try {
                // Device init info arrives as a JSON object of string pairs and is merged whole. A
                // parse failure is logged, and the remaining headers are still added.
                String jsonStr = AiolosAssistHelper.getDeviceInitInfo();
                if (!TextUtils.isEmpty(jsonStr)) {
                    Map<String, String> jsonMap = GsonUtils.fromJson(jsonStr, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (jsonMap != null && !jsonMap.isEmpty()) {
                        headMap.putAll(jsonMap);
                        jsonMap.clear();
                    }
                } else if (!headMap.containsKey("installRegister")) {
                    // installRegister gets the current millis only when there is no device info
                    // and the map lacks the key, so an earlier value is kept.
                    headMap.put("installRegister", System.currentTimeMillis() + "");
                }
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
            // 根据渠道设置平台参数
            if (TextUtils.isEmpty(channel)) {
                channel = ProjectHelper.getChCode();
                KidsLogUtil.logMessage("当前渠道:" + channel);
            }
            if (ColoringProjectUtil.platformChannels.contains(channel)) {  // 指定渠道的 PlatForm 为 60
                // Channels outside platformChannels keep whatever PlatForm the map already holds.
                headMap.put("PlatForm", "60");
            }
            // 从 meta-data 读取 Aiolos 的 appkey
            if (MetaDataManager.instance == null) {
                // Lazily creates the shared MetaDataManager with double-checked locking on its
                // class.
                synchronized (MetaDataManager.class) {
                    if (MetaDataManager.instance == null) {
                        MetaDataManager.instance = new MetaDataManager();
                    }
                }
            }
            MetaDataManager metaDataManager = MetaDataManager.instance;
            String metaKey = "and_aiolos_google_appkey";
            String appKey;
            // metaKey is a non-empty literal, so the else branch always runs.
            if (TextUtils.isEmpty(metaKey)) {
                appKey = "";
            } else {
                // Application meta-data is read from PackageManager once and kept in
                // metaDataManager.metaData. A lookup failure stores an empty Bundle, which caches
                // the miss for the process and makes getString return null.
                if (metaDataManager.metaData == null) {
                    Bundle metaData = null;
                    ApplicationInfo applicationInfo = null;
                    try {
                        PackageManager packageManager = BBModuleManager.getContext().getPackageManager();
                        if (packageManager != null) {
                            applicationInfo = packageManager.getApplicationInfo(BBModuleManager.getContext()
                                    .getPackageName(), PackageManager.GET_META_DATA);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (applicationInfo != null) {
                        metaData = applicationInfo.metaData;
                    }
                    metaDataManager.metaData = metaData != null ? metaData : new Bundle();
                }
                appKey = metaDataManager.metaData.getString(metaKey);
            }
            headMap.put("Appkey", appKey);
            // 已绑定时上传 GooglePlayID
            if (UserManager.isGamePlayerBound()) {
                // Only set when the bound play id equals the stored player id, as checked by
                // UserManager.isGamePlayerBound.
                headMap.put("Data_GooglePlayID", UserManager.getGameBindPlayId());
            }
            // Release builds get IsDebug only from IS_DEBUG_REQUEST at the end of this branch.
            if (!KidsAppUtil.isRelease) { // 非正式包时按调试标记设置 IsDebug
                if (KidsAppUtil.isDebug) {
                    headMap.put("IsDebug", "1");
                } else {
                    headMap.put("IsDebug", "0");
                }
            }
            // 开启日志时，在请求头加上设备注册时间
            if (KidsAppUtil.settingLogEnabled) {
                // A register time of 0 or less counts as unknown and is left out.
                long registerTime = AppUtil.getDefault().deviceRegisterTime;
                if (registerTime > 0) {
                    headMap.put("deviceRegister", registerTime + "");
                }
            }

            // 上传openId
            AiolosAnalysisManager.getInstance().setOpenId(headMap.get("OpenID"));
            // setOpenId above receives the OpenID merged from device info, or null if there was
            // none; the push token values below are sent as stored, with TokenType turned into a
            // string by concatenation.
            String fcmToken = (String) KidsSpUtil.getValueBySuffix(SpKey.FcmToken, "");
            Integer fcmTokenType = (Integer) KidsSpUtil.getValueBySuffix(SpKey.FcmTokenType, "");
            headMap.put("Token", fcmToken);
            headMap.put("TokenType", fcmTokenType + "");
            int timeZone = TimeZone.getDefault().getRawOffset();
            // getRawOffset is in milliseconds and ignores daylight saving. For example, UTC+8
            // gives 28,800,000 ms, sent as "28800", and UTC-5 is sent as "-18000".
            headMap.put("TimeZone", timeZone / 1000 + "");

            // 传递appsetid
            String appSetId = (String) KidsSpUtil.getValueBySuffix(SpKey.AppSetId, "");
            // Sent only when non-empty; UserManager.isCurrentUser compares against the same
            // SpKey.AppSetId value.
            if (!TextUtils.isEmpty(appSetId)) {
                headMap.put("AppSetID", appSetId);
            }

            // 传递realOpenid
            headMap.put("Data_RealOpenID", AiolosAnalysisManager.getInstance().getAioOpenId());
            // Runs last, so a true IS_DEBUG_REQUEST forces IsDebug to 1 over the 0 set above and
            // also in release builds.
            if (IS_DEBUG_REQUEST) {
                headMap.put("IsDebug", "1");
            }
        }
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        if (!enableRequestUpdate()) {
            return request;
        }
        String headerParam = null;
        // Builds JSON from getMergeHeaderMap, which is logged in clear text at debug level on the
        // Network tag before being encrypted.
        String header = Header.mapToJsonString(false, getMergeHeaderMap(), false);
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "BusinessAesHeader getHeaderStr header = %s", header);
        headerParam = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), header);
        Request.Builder builder = request.newBuilder();
        // Rebuilding with the same method and body leaves the request unchanged apart from the
        // header set below.
        builder.method(request.method(), request.body());
        // 加密结果为空时不设置该请求头
        if (!TextUtils.isEmpty(headerParam)) {
            // An empty encryption result leaves out ClientHeaderInfo, but the request still goes
            // on to appendedParamsRequest.
            builder.header("ClientHeaderInfo", headerParam);
        }
        // Passes the encrypted header string and the rebuilt request to BaseHeader's two-argument
        // appendedParamsRequest.
        return appendedParamsRequest(headerParam, builder.build());
    }

    // 追加参数时固定使用AES加密类型
    @Override
    public Request appendedParamsRequest(String headerParam, int encryptType, Request request) throws IOException {
        // Gated like the other entry points; the encryptType argument is ignored in favour of the
        // AES type below.
        if (!enableRequestUpdate()) {
            return request;
        }
        return super.appendedParamsRequest(headerParam, EncryptTypeEnum.AES.type(), request);
    }

    /**
     * Empty body, so this header adds or edits no parameters.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void appendOrEditParam(Map<String, String> map) {
    }

    /**
     * The same key encrypts the header here and serves KidsEncryptHelper for every XXTEA and AES
     * call.
     */
    public static final String AES_KEY = "YOUR_AES_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * Mutable static flag, read at the end of standalone headerInject.
     */
    public static boolean IS_DEBUG_REQUEST = false;

    /**
     * 非Princess移植需要判定
     */
    public boolean enableRequestUpdate() {
        // True outside graft processes, and inside one only when GraftSpManager reports
        // GRAFT_PRINCESS.
        boolean enable = !BBGraftManager.isAvailableProcess() || TextUtils.equals(GraftSpManager.getGraftType(), "GRAFT_PRINCESS");
        return enable;
    }
}
