/*
 * Handles deep-link protocol callbacks. A parent check for a null or empty URL succeeds at once,
 * while any other URL shows verification for scene 0 and reports the outcome through
 * DeeplinkParentCheckCallBack.
 */
package com.jalnoren.plugin.webview.utils;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

public class DeeplinkProtocol implements IDeeplinkProtocolInterface {
    @Override
    public final void lifeCycleCallback(Lifecycle.Event state) {

    }

    @Override
    public final void parentCheck(String url, IParentCheckResult checkResult, String eventId, String page) {
        if (TextUtils.isEmpty(url)) {
            checkResult.onSuccess();
        } else {
            VerifyPao.showVerifyForScene(0, new DeeplinkParentCheckCallBack(checkResult));
        }
    }
}
