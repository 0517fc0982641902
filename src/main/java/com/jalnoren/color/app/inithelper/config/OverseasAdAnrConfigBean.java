/*
 * Holds device rules that decide whether ads are hidden on low-memory phones. Each AdAnrConfigBean
 * pairs a RAM threshold in megabytes with an optional list of SDK levels. isHideAd first checks
 * the running SDK against that list, then reads total memory through UIUtil, and hides ads only
 * when memory is at or below the threshold. getLimitMemoryPhones creates its list lazily, so it
 * never returns null.
 */
package com.jalnoren.color.app.inithelper.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalnoren.color.utils.UIUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OverseasAdAnrConfigBean extends BaseConfigBean {

    private List<AdAnrConfigBean> limitMemoryPhones;

    public List<AdAnrConfigBean> getLimitMemoryPhones() {
        if (limitMemoryPhones == null) {
            limitMemoryPhones = new ArrayList<>();
        }
        return limitMemoryPhones;
    }

    @Keep
    public static class AdAnrConfigBean {

        /**
         * 运行内存大小
         */
        private long androidRam = 0;
        /**
         * 需要支持过滤的sdk版本号列表;
         * e.g. 28,29,30
         */
        private String androidSDK = "";

        public long getAndroidRam() {
            return androidRam;
        }

        public String getAndroidSDK() {
            return androidSDK;
        }

        /**
         * 根据运行内存大小，隐藏广告
         */
        public boolean isHideAd() {
            //兼容androidSDK=""、androidSDK= "28"、androidSDK= ""28,29""
            if (!TextUtils.isEmpty(androidSDK) && !androidSDK.contains("" + Build.VERSION.SDK_INT)) {
                // The rule is skipped when androidSDK is set and does not contain SDK_INT as a
                // substring, e.g. 31 against "28,29,30"; an empty androidSDK applies to every
                // level.
                return false;
            }
            // 总运行内存（M）
            long totalMemMb = UIUtil.getTotalMemory(BBModuleManager.getContext()) / 1048576L;
            KidsLogUtil.log(Log.DEBUG,
                    KidsLogTag.AD_MANAGER,
                    "【总运行内存】totalMem=%s 设置值%s",
                    totalMemMb, androidRam);
            // A threshold of 0 or less disables the rule; with androidRam 3072, a 4096 MB device
            // keeps ads while a 3072 MB device hides them.
            if (androidRam <= 0 || totalMemMb > androidRam) {
                return false;
            }
            KidsLogUtil.log(Log.DEBUG,
                    KidsLogTag.AD_MANAGER,
                    "【总运行内存】totalMem=%s 小于 设置值%s 隐藏广告",
                    totalMemMb, androidRam);
            return true;
        }

        @Override
        public String toString() {
            return "OverseasAdAnrConfigBean{" + "androidRam=" + androidRam + ", androidSDK='" + androidSDK + '\'' + '}';
        }
    }
}
