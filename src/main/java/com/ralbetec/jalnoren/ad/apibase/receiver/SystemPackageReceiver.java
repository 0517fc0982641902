package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * Hears app installs (package added) for the apps ads downloaded. ReceiverManager drops it with
 * the download receiver.
 */
public class SystemPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        LogUtil.i("BbAd", () -> "package " + intent.getAction() + ": " + intent.getData().getSchemeSpecificPart());
    }
}
