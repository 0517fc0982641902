// Stand-in for Google's UMP consent SDK (not served): a consent form; this stand-in never has one to show.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
