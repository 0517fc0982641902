/*
 * Static helpers for self-run ads: choosing one material config from a list by a numeric rule,
 * detecting large-screen devices, filling device-identifier placeholders in a target URL, and
 * finding a completed local download path for a URL. The methods share no state; getAdOwnImage
 * hands its weighted and default cases to the private getAdOwnMaterialConfig, and the rest read
 * only their arguments, platform singletons and the download database.
 */
package com.ralbetec.jalnoren.ad.self.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * describe 自有广告工具类
 */
@Keep
public class SOMUtil {


    /**
     * Returns null for an empty list and otherwise always an element: rule 1 is a uniform random
     * pick, rule 2 takes the lowest materialValue, and rules 0, 3 or any other value use weighted
     * selection.
     */
    public static AdOwnMaterialConfig getAdOwnImage(int materialRule, List<AdOwnMaterialConfig> adConfigList) {
        if (adConfigList.isEmpty()) {
            return null;
        } else {
            int size = adConfigList.size();
            switch (materialRule) {
                case 1:
                    //随机算法
                    return adConfigList.get((int) (Math.random() * size));
                case 2:
                    //最低广告主算法，值越低，优先级越高
                    int earliest = 0;
                    int startId = adConfigList.get(0).materialValue;
                    for (int i = 1; i < size; i++) {
                        int currentId = adConfigList.get(i).materialValue;
                        // Strict comparison keeps the first of equal minima, so values [5, 3, 3]
                        // give index 1.
                        if (startId > currentId) {
                            startId = currentId;
                            earliest = i;
                        }
                    }
                    return adConfigList.get(earliest);
                case 3:
                    //权重算法
                case 0:
                default:
                    return getAdOwnMaterialConfig(adConfigList, size);
            }
        }
    }

    /**
     * 获取配置的广告（权重和为0时随机选取）
     */
    private static AdOwnMaterialConfig getAdOwnMaterialConfig(List<AdOwnMaterialConfig> adConfigList, int size) {
        AdOwnMaterialConfig adConfig;
        WeightHelper<AdOwnMaterialConfig> dataWeightHelper = new WeightHelper<>();
        // Zero total weight falls back to a uniform random index, so three configs weighted 0, 0,
        // 0 each get one chance in three.
        if (dataWeightHelper.getSum(adConfigList) == 0) {
            adConfig = adConfigList.get((int) (Math.random() * size));
        } else {
            adConfig = dataWeightHelper.getRandomWithWeight(adConfigList);
        }
        return adConfig;
    }

    public static boolean isPad(Context context) {
        // Masks the size bits of screenLayout, so both large and xlarge layouts count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 拼接自有广告的URL，替换其中的设备信息占位符
     */
    public static String getOwnAdUrl(Context context, String targetUrl) {
        if (targetUrl == null || targetUrl.isEmpty()) {
            return "";
        }
        if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
            targetUrl = "http://" + targetUrl;
        }
        if (targetUrl.contains("?")) {
            targetUrl += "&";
        } else {
            targetUrl += "?";
        }
        AdConfig.IOaidCallBack oaidCallBack = BBAdPlatform.getInstance().getAdConfig().getOaidCallBack();
        String oaid = "";
        // With no callback, or when it returns empty, the OAID placeholders get an empty string.
        if (null != oaidCallBack) {
            oaid = oaidCallBack.getOaid();
            if (TextUtils.isEmpty(oaid)) {
                oaid = "";
            }
        }

        String imei = DeviceHelper.getIMEI();
        String mac = DeviceHelper.getMacAddress();
        String androidId = DeviceHelper.getAndroidID(context);
        // Each identifier fills two placeholders, one URL-encoded raw and one as an MD5 string;
        // the package name goes in unencoded.
        targetUrl = targetUrl.replace("{_OAID_}", URLEncoder.encode(oaid)).replace("{_OAIDMD5_}", EncryptUtils.encryptMD5ToString(oaid))
                .replace("{_IMEI_}", URLEncoder.encode(imei)).replace("{_IMEIMD5_}", EncryptUtils.encryptMD5ToString(imei))
                .replace("{_MAC_}", URLEncoder.encode(mac)).replace("{_MACMD5_}", EncryptUtils.encryptMD5ToString(mac))
                .replace("{_DID_}", URLEncoder.encode(androidId)).replace("{_DIDMD5_}", EncryptUtils.encryptMD5ToString(androidId))
                .replace("{_Package_}", context.getPackageName());

        return targetUrl;
    }

    public static String getAudioDownloadPath(Context applicationContext, String url) {
        try {
            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(applicationContext));
            AdDownloadBean adDownloadBean = downloadDao.queryAdDownloadBean(2, "", url);
            if (adDownloadBean != null) {
                String path = adDownloadBean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // Returns the path only when the file exists and either the stored state
                        // is 8 or the downloader reports COMPLETED for this URL.
                        if (adDownloadBean.state == 8 || DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(url)) {
                            return path;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and ends in the null return below.
            e.printStackTrace();
        }
        return null;
    }
}
