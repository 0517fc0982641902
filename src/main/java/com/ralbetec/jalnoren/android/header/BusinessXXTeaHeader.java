/*
 * Provides the business keys and product ID from ProjectHelper. headerInject fills a request
 * parameter map in a fixed order: device info or an install timestamp, platform by channel, app
 * key, share entries, debug flag, open ID sync, device level and store VIP flag. Later puts
 * overwrite earlier entries that have the same key.
 */
package com.ralbetec.jalnoren.android.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.MsaSdkPao;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.MetaDataManager;
import com.jalnoren.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

import annotation.HeaderRegistered;

/**
 * Desc 融合版生成包体参数
 */
@Keep
@HeaderRegistered
public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {
    /**
     * Caches the channel code. An empty value means it has not been loaded yet, and it is fetched
     * again on each call while ProjectHelper returns empty.
     */
    private String channel = "";

    public BusinessXXTeaHeader() {
        super();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey();
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getBusinessProductID());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    /**
     * Does nothing, so the map passed in is left unchanged.
     */
    @Override
    public void appendOrEditParam(final Map<String, String> map) {

    }

    /**
     * A null map is skipped entirely.
     */
    @Override
    public void headerInject(Map<String, String> map) {
        if (map != null) {
            // A failure while reading or parsing device info is only printed, and the remaining
            // entries are still written.
            try {
                String deviceInitInfo = AiolosAssistHelper.getDeviceInitInfo();
                if (!TextUtils.isEmpty(deviceInitInfo)) {
                    Map<String, String> deviceInitInfoMap = GsonUtils.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if ((deviceInitInfoMap != null) && (!deviceInitInfoMap.isEmpty())) {
                        map.putAll(deviceInitInfoMap);
                        // Clears only the temporary parsed map, after its entries have been copied
                        // into map.
                        deviceInitInfoMap.clear();
                    }
                } else {
                    // An existing installRegister value is kept. Otherwise it becomes the current
                    // epoch milliseconds as a decimal string.
                    if (!map.containsKey("installRegister")) {
                        map.put("installRegister", System.currentTimeMillis() + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ProjectHelper.getChCode();
            }
            // Only these four exact channel codes get the PlatForm entry, and the other channels
            // leave it untouched.
            if ("A005".equals(channel) || "A023_1".equals(channel) || "A023_2".equals(channel) || "A026".equals(channel)) {
                map.put("PlatForm", "60");
            }
            map.put("Appkey", MetaDataManager.getDefault().getString("and_aiolos_appkey"));
            Map<String, String> shareMap = MsaSdkPao.getInjectShareMap();
            if (shareMap != null && !shareMap.isEmpty()) {
                map.putAll(shareMap);
            }
            // In domain-debug mode IsDebug is not written at all. Preview writes "1" and any other
            // mode writes "0".
            if (!KidsAppUtil.isDomainDebug()) {
                if (KidsAppUtil.isDomainPreview()) {
                    map.put("IsDebug", "1");
                } else {
                    map.put("IsDebug", "0");
                }
            }
            // The open ID is filled from the map only when none is set yet. If the map has no
            // OpenID entry, the value passed is null.
            if (TextUtils.isEmpty(AiolosAnalysisManager.getInstance().getOpenID())) {
                AiolosAnalysisManager.getInstance().setOpenId(map.get("OpenID"));
            }
            // Memory-limited devices get "1". Otherwise a phone level of 12 or more gives "3" and
            // a lower level gives "2", so for example level 12 gives "3" and level 11 gives "2".
            if (UIUtil.needLimitMemoryUsage()) {
                map.put("Data_DeviceLevel", "1");
            } else {
                int phoneLevel = UIUtil.getPhoneLevel();
                if (phoneLevel >= 12) {
                    map.put("Data_DeviceLevel", "3");
                } else {
                    map.put("Data_DeviceLevel", "2");
                }
            }
            // Requires both the VIP flag and a purchase. StoreVip is never written as "0".
            if (AccountPao.isVip() && GooglePayPao.isPurchase()) {
                map.put("StoreVip", "1");
            }
        }
    }
}
