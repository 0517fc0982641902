package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.plugins.interfaces.IUmp;

/**
 * Facade over the consent module at /Plugin_Ad_Ump/Ump. Without it nothing is shown and no ad may
 * be requested.
 */
public class UmpPao extends BasePao {

    public static IUmp getUmp() {
        Object plugin = getPlugin("/Plugin_Ad_Ump/Ump");
        return plugin instanceof IUmp ? (IUmp) plugin : null;
    }

    public static boolean isSupported() {
        IUmp ump = getUmp();
        return ump != null && ump.isSupported();
    }

    public static void requestConsentInfoUpdate(Activity activity) {
        IUmp ump = getUmp();
        if (ump != null) {
            ump.requestConsentInfoUpdate(activity);
        }
    }

    /** True when the consent form is showing; the caller then waits for its result. */
    public static boolean checkAndShowUmp(Activity activity) {
        IUmp ump = getUmp();
        return ump != null && ump.showUmp(activity);
    }

    public static boolean canRequestAd() {
        IUmp ump = getUmp();
        return ump != null && ump.canRequestAd();
    }

    public static boolean isPrivacySettingsButtonEnabled() {
        IUmp ump = getUmp();
        return ump != null && ump.isPrivacySettingsButtonEnabled();
    }

    public static void showPrivacyOptionsForm(Activity activity) {
        IUmp ump = getUmp();
        if (ump != null) {
            ump.showPrivacyOptionsForm(activity);
        }
    }
}
