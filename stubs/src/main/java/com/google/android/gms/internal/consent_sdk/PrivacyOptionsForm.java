// Stand-in for an internal of Google's UMP consent SDK (not served): the privacy options form, which this stand-in has none of.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public class PrivacyOptionsForm {
    private final zzj consentInformation;

    PrivacyOptionsForm(zzj consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                ? new FormError(FormError.INTERNET_ERROR, "No privacy options form available.")
                : new FormError(FormError.INVALID_OPERATION, "Privacy options form is not required.");
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
