package com.jalnoren.service.coloring.api.verify;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.service.coloring.api.verify.bean.VerifyParams;

/**
 * 验证组件
 */
public interface IVerifyForm extends IARouteBaseProvider {

    /**
     * Empty marker type, returned by getVerifyViewProvider and possibly null.
     */
    interface IVerifyViewProvider {
    }

    interface VerifyViewCallback {
    }

    /**
     * Empty marker type passed as the result callback to the showVerify overloads.
     */
    interface OnVerifyIntentResult {
    }

    /**
     * Show verify window fom current activity.
     *
     * @param activity    activity
     * @param requestCode request code
     * @param verifyType  verify type
     * @param titleKind   title type
     * @return boolean
     */
    boolean showVerify(Activity activity, int requestCode, int verifyType, int titleKind);

    /**
     * Same as the four-argument form plus forceShow, which the later doc says ignores the
     * time/case checks.
     */
    boolean showVerify(Activity activity, int requestCode, int verifyType, int titleKind, boolean forceShow);

    /**
     * Show verify window fom current activity.
     *
     * @param activity    activity
     * @param requestCode request code
     * @param verifyType  verify type
     * @param titleKind   title type
     * @param forceShow   ignore Time/Case
     * @return boolean
     */
    boolean showVerify(Activity activity, int requestCode, int verifyType, int titleKind, boolean forceShow, boolean showClose, OnVerifyIntentResult callback);

    /**
     * Callback form without forceShow or showClose.
     */
    boolean showVerify(Activity activity, int requestCode, int verifyType, int titleKind, OnVerifyIntentResult callback);

    /**
     * Show verify window fom current activity.
     *
     * @param activity activity
     * @param params   params
     * @return boolean
     */
    boolean showVerify(Activity activity, VerifyParams params, OnVerifyIntentResult callback);

    /**
     * Get Provider
     */
    @Nullable
    IVerifyViewProvider getVerifyViewProvider();
}
