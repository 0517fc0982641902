// Stand-in for Google's UMP consent SDK (not served): answers from its own state; shows no form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zza;

/**
 * The SDK also offers loadConsentForm, which this stub leaves out.
 */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return zza.get(context).consentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        zza.get(activity).consentInformation().loadAndShowIfRequired(activity, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        zza.get(activity).privacyOptionsForm().show(activity, listener);
    }
}
