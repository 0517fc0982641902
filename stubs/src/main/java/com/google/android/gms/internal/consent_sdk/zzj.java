// Stand-in for an internal of Google's UMP consent SDK (not served): the ConsentInformation, answering from its own stored state.
// With no consent server an info update finds consent not required, so no form is ever asked for.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

public class zzj implements ConsentInformation {
    public final ConsentStore store;
    public final FormHolder formHolder = new FormHolder();
    public final Object lock = new Object();
    /** True once an info update ran in this process; guarded by lock. */
    public boolean infoUpdated;

    zzj(ConsentStore store) {
        this.store = store;
    }

    public boolean isInfoUpdated() {
        synchronized (lock) {
            return infoUpdated;
        }
    }

    @Override
    public int getConsentStatus() {
        return isInfoUpdated() ? store.preferences.getInt("consent_status", ConsentStatus.UNKNOWN) : ConsentStatus.UNKNOWN;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return formHolder.form.get() != null;
    }

    @Override
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return store.preferences.getBoolean("is_pub_misconfigured", false)
                || status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!isInfoUpdated()) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return PrivacyOptionsRequirementStatus.values()[store.preferences.getInt("privacy_options_requirement_status", 0)];
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (!store.preferences.contains("consent_status")) {
            store.preferences.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED)
                    .putInt("privacy_options_requirement_status", PrivacyOptionsRequirementStatus.NOT_REQUIRED.ordinal())
                    .apply();
        }
        synchronized (lock) {
            infoUpdated = true;
        }
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    /** Calls back with no error when no form is required, else with an error, as no form can be loaded. */
    public void loadAndShowIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = getConsentStatus() == ConsentStatus.REQUIRED
                ? new FormError(FormError.INTERNET_ERROR, "No consent form available.") : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }

    @Override
    public void reset() {
        formHolder.form.set(null);
        zzcw.removeWrittenValues(store.application, store.writtenKeys);
        store.writtenKeys.clear();
        store.preferences.edit().clear().apply();
        synchronized (lock) {
            infoUpdated = false;
        }
    }
}
