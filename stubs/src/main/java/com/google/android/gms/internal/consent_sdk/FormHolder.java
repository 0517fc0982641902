// Stand-in for an internal of Google's UMP consent SDK (not served): the loaded consent form, never set here.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;

import java.util.concurrent.atomic.AtomicReference;

public class FormHolder {
    public final AtomicReference<ConsentForm> form = new AtomicReference<>();
}
