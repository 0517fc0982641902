/*
 * Fans a finished activity result out to two optional callbacks through one shared instance. There
 * is one slot for an activity-style listener and one for an IVerifyForm result callback. Callers
 * fill the slots with the setters, and the code receiving the result passes it on through
 * onResult.
 */
package com.ralbetec.jalnoren.verify.result;

import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.listener.OnActivityResultListener;

/**
 * 防沉迷结果分发器
 ***/
public class ResultManager {

    private static volatile ResultManager instance;

    public static ResultManager get() {
        if (instance == null) {
            synchronized (ResultManager.class) {
                if (instance == null) {
                    instance = new ResultManager();
                }
            }
        }
        return instance;
    }

    private ResultManager() {
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // The activity-style listener runs first, then the verify-form callback. An empty slot is
        // skipped, so with neither set the call does nothing.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        if (verifyResultCallback != null) {
            verifyResultCallback.onVerifyResult(requestCode, resultCode, data);
        }
    }

    private OnActivityResultListener activityResultListener;   //回调样式一：接Activity的onResult

    private IVerifyForm.OnVerifyResult verifyResultCallback;    //回调样式二：IVerifyForm的回调


    /**
     * Replaces any earlier listener; passing null empties the slot. Each setter holds only one
     * callback at a time.
     */
    public void setOnResultCallBack(OnActivityResultListener l) {
        activityResultListener = l;
    }

    public void setOnVerifyResult(IVerifyForm.OnVerifyResult verifyResult) {
        verifyResultCallback = verifyResult;
    }
}
