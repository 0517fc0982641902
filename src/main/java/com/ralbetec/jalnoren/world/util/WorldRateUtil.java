/*
 * Decides whether to show a rating prompt. checkAndShowRate tries the ObdeTro prompt first, then
 * the popup configured for the position, limited to one show per day and a per-config count. show
 * records those counters and opens RatePopup. checkAndShowDefaultRate shows an unconfigured popup
 * once ever, at least ten minutes after start. submitFeedback posts a feedback JSON and only logs
 * the outcome.
 */
package com.ralbetec.jalnoren.world.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.router.ARouterManager;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.ObdeTroConfigBean;
import com.jalnoren.app.inithelper.config.OverseasRatePopConfigBean;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.constants.WorldSPConstants;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.plugins.interfaces.rate.IObdeTro;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.google.gson.JsonObject;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.world.api.WorldApiService;
import com.ralbetec.jalnoren.world.view.popup.RatePopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WorldRateUtil {

    /**
     * 规则中某一条被触发了，先看是否有这条规则，如果有就检测这个规则是否满足条件
     */
    public static boolean checkAndShowRate(Activity context, int showPosition) {
        // When the ObdeTro prompt is shown, the configured popup is skipped for this trigger.
        if (checkAndShowGoogle(context, showPosition)) {
            return true;
        }
        // Below API 23 the configured popup is never shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        List<OverseasRatePopConfigBean> ratePopBeanList = ConfigInitHelper.getInstance().getRatePopConfigBeanList();
        if (ratePopBeanList.isEmpty()) {
            return false;
        }
        OverseasRatePopConfigBean ratePopConfigBean = null;
        for (OverseasRatePopConfigBean configBean : ratePopBeanList) {
            // The first config whose position matches is used.
            if (configBean.getShowPosition() == showPosition) {
                ratePopConfigBean = configBean;
                break;
            }
        }
        if (ratePopConfigBean == null || showPosition != ratePopConfigBean.getShowPosition()) {
            return false;
        }
        // The day counter is keyed by the current date, and show writes 1 for it, so a popup
        // appears at most once per day.
        if ((int) KidsSpUtil.get(SpKey.RatePopupDayShowTimes, DateUtil.getCurDate()) > 0) {
            return false;
        }
        int configShowTimes = (int) KidsSpUtil.get(SpKey.RatePopupConfigShowTimes, ratePopConfigBean.configID + "");
        // A showTimes of zero or less means no cap. For example, with showTimes 3 and 3 recorded
        // shows, it returns false.
        if (ratePopConfigBean.getShowTimes() > 0 && configShowTimes >= ratePopConfigBean.getShowTimes()) {
            return false;
        }
        boolean isWM = false;
        // Position 2 gets the first page label, and every other position gets the main-screen
        // label.
        if (showPosition == 2) {
            isWM = true;
        }
        show(context, ratePopConfigBean, isWM ? "家长中心" : "主界面");
        return true;
    }

    public static boolean checkAndShowGoogle(Activity context, int showPosition) {
        // Skipped under memory limits, when offline, once the ObdeTro preference is true, or when
        // no config exists for the position.
        if (UIUtil.needLimitMemoryUsage()) {
            return false;
        }
        if (!KidsNetUtil.isConnect()) {
            return false;
        }
        boolean showed = (boolean) KidsSpUtil.get(SpKey.ObdeTro);
        if (showed) {
            return false;
        }
        ObdeTroConfigBean data = ConfigInitHelper.getInstance().getObdeTroConfigBean(showPosition);
        if (data == null) {
            return false;
        }
        if (data.getPlayDuration() > 0) {
            long startTime = KidsAppUtil.getAppStartTime();
            long now = System.currentTimeMillis();
            // Minutes since app start, truncated. For example, 45 minutes of use against a
            // playDuration of 30 returns false. A zero or negative duration skips this limit.
            long duration = (now - startTime) / 1000 / 60;
            if (duration > data.getPlayDuration()) {
                //超过在线时长，不再展示
                return false;
            }
        }
        // Without the ObdeTro provider, no prompt is shown.
        IObdeTro obdeTro = (IObdeTro) ARouterManager.getInstance().getProvider("/Plugin_ObdeTro/ObdeTro");
        // Without the routed provider, no prompt is shown.
        if (obdeTro == null) {
            return false;
        }

        RatePopup.showGoogle(context);
        return true;
    }

    public static void show(Context context, OverseasRatePopConfigBean ratePopConfigBean, String showPage) {
        if (context == null) {
            return;
        }
        if (ratePopConfigBean != null) {
            // Increments this config's show count asynchronously, so the cap in checkAndShowRate
            // counts this show.
            int configShowTimes = (int) KidsSpUtil.get(SpKey.RatePopupConfigShowTimes, ratePopConfigBean.configID + "");
            KidsSpUtil.setAsync(SpKey.RatePopupConfigShowTimes, ratePopConfigBean.configID + "", configShowTimes + 1);
        }

        KidsSpUtil.setAsync(SpKey.RatePopupDayShowTimes, DateUtil.getCurDate(), 1);

        // ratePopConfigBean may be null here, as on the default path.
        RatePopup ratePopup = new RatePopup(context, ratePopConfigBean, showPage);
        ratePopup.show();
    }

    public static boolean checkAndShowDefaultRate(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (!AppGlobal.commonConfig.autoRatePopSwitch) {
            return false;
        }
        // Any stored time means the default popup has already been shown; it is written right
        // after show below.
        long shownTime = AvatarStore.getNamed("WorldPrefsFile").getLong(WorldSPConstants.SHOW_RATE_TIME, 0L);
        if (shownTime != 0L) {
            return false;
        }

        if ((int) KidsSpUtil.get(SpKey.RatePopupDayShowTimes, DateUtil.getCurDate()) > 0) {
            return false;
        }
        long startTime = AppGlobal.getLong("GLOBAL_APP_START_TIME");
        // Requires at least 600000 ms, which is 10 minutes, since the start time stored in
        // AppGlobal.
        if (System.currentTimeMillis() - startTime < 10 * 60 * 1000) {
            return false;
        }
        show(context, null, "主界面");
        AvatarStore.getNamed("WorldPrefsFile").putLong(WorldSPConstants.SHOW_RATE_TIME, System.currentTimeMillis());
        return true;
    }

    public static String getUrl() {
        String ipPath = "https://api-feedback.example/";
        // The debug-domain flag switches to the development host; the path is the same for both.
        if (KidsAppUtil.isDomainDebug()) {
            ipPath = "https://api-dev.example/";
        }
        return ipPath + "FeedBack/SetFeedBack";
    }

    public static void submitFeedback(String phone, String content) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        // The phone value is sent under the "contract" key, together with a fixed feedback tag.
        jsonObject.addProperty("contract", phone);
        jsonObject.addProperty("feedbackTags", "吐槽一下");

        // The request runs on the io scheduler and its callbacks on the main thread. Success and
        // failure are only logged.
        KidsNetwork.getInstance().create(WorldApiService.class).postFeedback(getUrl(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        LogUtil.errorObject("onFail" + errorEntity.errMsg);
                    }

                    @Override
                    public void onData(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            LogUtil.errorObject("onSuccess");
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }
}
