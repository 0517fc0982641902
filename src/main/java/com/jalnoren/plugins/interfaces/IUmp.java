package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/** Consent (Google UMP) module: region support, consent update and form, ad permission. */
public interface IUmp extends IARouteBaseProvider {

    boolean isSupported();

    boolean isPrivacySettingsButtonEnabled();

    void requestConsentInfoUpdate(Activity activity);

    /** True when the consent popup is shown; the flow goes on from its result. */
    boolean showUmp(Activity activity);

    boolean canRequestAd();

    void reset();

    void showPrivacyOptionsForm(Activity activity);
}
