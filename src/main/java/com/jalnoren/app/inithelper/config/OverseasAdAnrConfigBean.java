/*
 * Decides from config when video ads are hidden on low-memory devices and how long a new user
 * waits before preloading. Each AdAnrConfigBean tests the current SDK level and total RAM. The
 * outer getters turn absent values into an empty stored list and a 3-minute default.
 */
package com.jalnoren.app.inithelper.config;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Describe: 限制视频广告 的bean类
 */
@Keep
public class OverseasAdAnrConfigBean extends BaseConfigBean {

    private List<AdAnrConfigBean> limitMemoryPhones; //设备总内存 限制视频广告列表
    /**
     * Uses a boxed Long so a missing value stays null, distinct from 0.
     */
    private Long newUserPreloadTime;//新用户预加载距离第一次启动时间（单位ms，默认3分钟）

    public List<AdAnrConfigBean> getLimitMemoryPhones() {
        if (limitMemoryPhones == null) {
            limitMemoryPhones = new ArrayList<>();
        }
        return limitMemoryPhones;
    }

    /**
     * The default is TimeUnit.MINUTES.toMillis(3), which is 180000 ms; an explicit 0 is returned
     * as 0.
     */
    public long getNewUserPreloadTime() {
        return newUserPreloadTime == null ? TimeUnit.MINUTES.toMillis(3) : newUserPreloadTime;
    }

    @Keep
    public static class AdAnrConfigBean {

        private long androidRam = 0; // 设备总内存
        private String androidSDK = ""; // AndroidSdkInt 支持多个，逗号隔开

        /**
         * An empty androidSDK applies to every SDK level; otherwise the current level as text must
         * occur in the string, such as "30" in "29,30". RAM is converted from bytes to MB, so
         * 3221225472 bytes gives 3072. With androidRam 3072 the ad is hidden, and with 0 it never
         * is.
         */
        public boolean isHideAd() {
            if (TextUtils.isEmpty(androidSDK) || androidSDK.contains(Build.VERSION.SDK_INT + "")) {
                long totalMem = UIUtil.getTotalMemory(BBModuleManager.getContext()) / (1024 * 1024); //单位 MB
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "【总运行内存】totalMem=%s 设置值%s", totalMem, androidRam);
                if (androidRam > 0 && totalMem <= androidRam) {
                    KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "【总运行内存】totalMem=%s 小于 设置值%s 隐藏广告", totalMem, androidRam);
                    return true;
                }
            }
            return false;
        }

        public long getAndroidRam() {
            return androidRam;
        }

        public String getAndroidSDK() {
            return androidSDK;
        }

        @Override
        public String toString() {
            return "OverseasAdAnrConfigBean{" +
                    "androidRam=" + androidRam +
                    ", androidSDK='" + androidSDK + '\'' +
                    '}';
        }
    }
}
