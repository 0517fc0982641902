package com.jalnoren.aroter.interfaces;

import android.app.Activity;
import android.content.Intent;

/** A module that wants the results activities receive. */
public interface IARouteActivityResult extends IARouteBaseProvider {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
