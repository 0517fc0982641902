/*
 * Holds the options for one verification screen and launches it. The Builder collects title,
 * orientation, rotation, kind, verify type, request code and flags, and build() hands them to the
 * constructor. The constructor also stores the result callback in the shared ResultManager
 * singleton, so the most recently built VerifyView decides who receives results. show() checks
 * three conditions in order; on any failure or exception it reports RESULT_CANCELED with the
 * request code through ResultManager and returns false. Otherwise it registers the analytics
 * listener, packs the options into Intent extras and posts startActivityForResult on the given
 * activity.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.RestrictTo;

import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.analytics.Analytics;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.imp.AnalyticListenerImp;
import com.ralbetec.jalnoren.verify.result.ResultManager;
import com.ralbetec.jalnoren.verify.utils.ThreadUtils;

import ipc.IPCMethod;

/**
 * 验证控件.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class VerifyView {

    /**
     * 构造器
     */
    public static class Builder {

        /**
         * Defaults used when a setter is not called: kind 0, verifyType 1, vertical false,
         * closeRotate true, forceShow false, isGoogle false, requestCode 0.
         */
        private Activity activity;
        private IVerifyForm.OnVerifyResult resultCallback;
        private boolean isGoogle;
        private boolean isVertical = false;
        private boolean closeRotate = true;
        private String title;
        private int kind = 0;
        private int requestCode;

        private boolean forceShow = false;

        private int verifyType = 1;

        /**
         * The kind becomes the view's titleKind and travels to the activity as the TITLE_KIND
         * extra.
         */
        public Builder setKind(int kind) {
            this.kind = kind;
            return this;
        }


        public Builder setGoogle(boolean google) {
            isGoogle = google;
            return this;
        }


        /**
         * Sent as the VERIFY_TYPE extra; getActivityClass picks MultiVerifyActivity for every
         * value.
         */
        public Builder setVerifyType(int verifyType) {
            this.verifyType = verifyType;
            return this;
        }


        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Used as the startActivityForResult code, passed with every cancel result, and it also
         * decides the FORM_KIND extra in show().
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }


        public Builder setOnResultCallBack(IVerifyForm.OnVerifyResult callBack) {
            this.resultCallback = callBack;
            return this;
        }

        public Builder setCurrentVertical(boolean currentVertical) {
            isVertical = currentVertical;
            return this;
        }

        public Builder setCloseRotate(boolean closeRotate) {
            this.closeRotate = closeRotate;
            return this;
        }

        /**
         * True skips the lock check in show(); the activity also receives the flag as the
         * FORCE_SHOW extra.
         */
        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public VerifyView build() {
            return new VerifyView(activity, title, kind, verifyType, requestCode, isGoogle, isVertical, closeRotate, forceShow, resultCallback);
        }

    }

    private String title;
    private boolean isGoogle;
    private boolean isVertical;
    private boolean closeRotate;
    private boolean forceShow;
    int requestCode;
    private int verifyType;
    //主题样式类型
    private int titleKind;

    Activity activity;


    /**
     * The callback is not kept in a field but handed to ResultManager, so constructing another
     * VerifyView redirects the results that an earlier one would have received.
     */
    public VerifyView(Activity activity, String title, int titleKind, int verifyType, int requestCode, boolean isGoogle, boolean isVertical, boolean closeRotate, boolean forceShow, IVerifyForm.OnVerifyResult callBack) {
        this.title = title;
        this.requestCode = requestCode;
        this.isGoogle = isGoogle;
        this.isVertical = isVertical;
        this.closeRotate = closeRotate;
        this.titleKind = titleKind;
        this.verifyType = verifyType;
        this.forceShow = forceShow;
        this.activity = activity;
        ResultManager.get().setOnVerifyResult(callBack);
    }

    @IPCMethod
    public boolean show() {
        try {
            if (activity == null) {
                ResultManager.get().onResult(requestCode, Activity.RESULT_CANCELED, null);
                return false;
            }

            // Fails when VerifyConfig.isOnce() returns false, and unlike the lock branch below it
            // shows no toast.
            if (!VerifyConfig.get().isOnce()) {
                ResultManager.get().onResult(requestCode, Activity.RESULT_CANCELED, null);
                return false;
            }

            // forceShow bypasses only this check; the activity and isOnce checks above still
            // apply.
            if (!forceShow && VerifyConfig.get().isLock()) {
                ResultManager.get().onResult(requestCode, Activity.RESULT_CANCELED, null);
                ToastUtil.showToastLong(activity.getString(R.string.verify_google_check_error_2_much));
                return false;
            }

            Analytics.get().register(AnalyticListenerImp.get());


            final Intent intent = new Intent(activity, getActivityClass(verifyType));
            intent.putExtra("TITLE", title);
            intent.putExtra("IS_VERTICAL", isVertical);
            intent.putExtra("CLOSE_ROTATE", closeRotate);
            intent.putExtra("REQUEST_CODE", requestCode);
            intent.putExtra("IS_GOOGLE", isGoogle);
            intent.putExtra("FORCE_SHOW", forceShow);
            // "0" for any non-zero request code and "1" for zero, so a requestCode of 100 yields
            // "0".
            intent.putExtra("FORM_KIND", requestCode != 0 ? "0" : "1");
            intent.putExtra("TITLE_KIND", titleKind);
            intent.putExtra("VERIFY_TYPE", verifyType);
            // The launch is posted through ThreadUtils, so true is returned before the activity
            // starts, and an exception thrown when the task later runs is not caught by this try
            // block.
            ThreadUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
            return true;
        } catch (Exception e) {
            ResultManager.get().onResult(requestCode, Activity.RESULT_CANCELED, null);
            e.printStackTrace();
        }
        return false;
    }

    private Class<? extends Activity> getActivityClass(int verifyType) {
        Class<? extends Activity> activityClass;
        activityClass = MultiVerifyActivity.class;
        return activityClass;
    }
}
