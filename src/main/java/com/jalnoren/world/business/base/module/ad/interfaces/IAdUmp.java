package com.jalnoren.world.business.base.module.ad.interfaces;

import android.app.Activity;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

/**
 * The consent (UMP) plugin: whether the privacy options button shows, whether ads may be requested,
 * the consent update and the privacy options form.
 */
public interface IAdUmp extends IPlugin {
    boolean isPrivacySettingsButtonEnabled();

    boolean canRequestAd();

    void requestConsentInfoUpdate(Activity activity);

    void showPrivacyOptionsForm(Activity activity);

    void reset();
}
