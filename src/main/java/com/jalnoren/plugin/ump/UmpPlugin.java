/*
 * Exposes the consent features to the rest of the app as an ARouter provider and hands the work to
 * the UmpManager singleton. Most consent calls first ask UmpRegionChecker whether the device
 * country is in the supported list, and return false or do nothing when it is not. canRequestAd,
 * reset and showPrivacyOptionsForm skip that check. isSupported and permissionAgreeInit also stop
 * early when the low-memory hide-ad setting is on. init and release only pass this provider to
 * ProviderHooks.
 */
package com.jalnoren.plugin.ump;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.plugin.ump.manager.UmpRegionChecker;
import com.jalnoren.plugins.interfaces.IUmp;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import app.routing.ProviderHooks;

/**
 * UMP Class
 */
@Route(path = "/Plugin_Ad_Ump/Ump")
public class UmpPlugin implements IUmp, com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider {

    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        if (!UmpRegionChecker.isSupportedRegion()) {
            KidsLogUtil.d(KidsLogTag.Ump, "请求isPrivacySettingsButtonEnabled失败，当前国家不在支持的国家列表中");
            return false;
        }

        // Reports false until initConsentInformation has created the consent object.
        return UmpManager.getInstance().isPrivacyOptionsRequired();
    }

    @Override
    public boolean isSupported() {
        if (ConfigInitHelper.getInstance().isLowMemHideAd()) {
            return false;
        } else {
            return UmpRegionChecker.isSupportedRegion();
        }
    }

    @Override
    public void permissionAgreeInit() {
        if (ConfigInitHelper.getInstance().isLowMemHideAd()) {
            return;
        }
        // This runs before the region check and already computes and caches the region result.
        UmpRegionChecker.logSupportInfo();
        if (!UmpRegionChecker.isSupportedRegion()) {
            KidsLogUtil.d(KidsLogTag.Ump, "请求cmp初始化失败，当前国家不在支持的国家列表中");
            return;
        }

        UmpManager.getInstance().initConsentInformation();
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity) {
        if (!UmpRegionChecker.isSupportedRegion()) {
            KidsLogUtil.d(KidsLogTag.Ump, "请求consentInfoUpdate失败，当前国家不在支持的国家列表中");
            return;
        }

        UmpManager.getInstance().requestConsentInfoUpdate(activity);
    }

    @Override
    public boolean showUmp(Activity activity) {
        if (!UmpRegionChecker.isSupportedRegion()) {
            KidsLogUtil.d(KidsLogTag.Ump, "请求showUmp失败，当前国家不在支持的国家列表中");
            return false;
        }

        if (UmpManager.getInstance().shouldShowUmp()) {
            // Returns true only when the verification popup was actually shown; UmpManager then
            // drives the rest of the flow through the popup's callback.
            return UmpManager.getInstance().showVerifyPopup(activity);
        }
        return false;
    }

    @Override
    public boolean canRequestAd() {
        // This call is not region-gated; in unsupported regions the entry points above return
        // before creating the consent object, so UmpManager reports ads as allowed.
        return UmpManager.getInstance().canRequestAd();
    }

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    @Override
    public void reset() {
        UmpManager.getInstance().reset();
    }

    @Override
    public void showPrivacyOptionsForm(Activity activity) {
        UmpManager.getInstance().showPrivacyOptions(activity);
    }


}
