// Stand-in for an internal of Google's UMP consent SDK (not served): the per-process holder of the consent state.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.Context;

public class zza {
    private static zza instance;
    private final zzj consentInformation;
    private final PrivacyOptionsForm privacyOptionsForm;

    private zza(Application application) {
        consentInformation = new zzj(new ConsentStore(application));
        privacyOptionsForm = new PrivacyOptionsForm(consentInformation);
    }

    public static synchronized zza get(Context context) {
        if (instance == null) {
            instance = new zza((Application) context.getApplicationContext());
        }
        return instance;
    }

    public zzj consentInformation() {
        return consentInformation;
    }

    public PrivacyOptionsForm privacyOptionsForm() {
        return privacyOptionsForm;
    }
}
