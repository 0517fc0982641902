// Stand-in for an internal of Google's UMP consent SDK (not served): where the consent state is stored.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class ConsentStore {
    public final Application application;
    /** Keys this SDK wrote into the app's default preferences. */
    public final Set<String> writtenKeys = new HashSet<>();
    public final SharedPreferences preferences;

    public ConsentStore(Application application) {
        this.application = application;
        this.preferences = application.getSharedPreferences("ump_consent_state", Context.MODE_PRIVATE);
    }
}
