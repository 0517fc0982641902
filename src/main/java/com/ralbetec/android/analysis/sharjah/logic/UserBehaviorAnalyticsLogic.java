package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;

/**
 * Stores each user behaviour entry in the database and starts uploads through the user behaviour
 * presenter (periodic, forced on going to the background or on exit).
 */
public class UserBehaviorAnalyticsLogic {
    private IRequestOverForExit requestOverForExit;

    public void writeUserBehaviorToList(UserBehaviorEntry behaviorEntry, String eventType, boolean forcing) {
        SharjahDBManager.getInstance().insertUserBehaviorInfo(behaviorEntry);
        if (forcing) {
            uploadRecodeInfo();
        }
    }

    public void uploadRecodeInfo() {
        uploadRecodeInfo(false);
    }

    public void uploadRecodeInfo(boolean onceRequest) {
        BusinessLogicManager.getInstance().userBehaviorPresenter().uploadBehavior(onceRequest);
    }

    /** Uploads whatever is stored now. */
    public void coerceUploadReport() {
        uploadRecodeInfo(false);
    }

    public void setRequestOverForExitListener(IRequestOverForExit requestOverForExit) {
        this.requestOverForExit = requestOverForExit;
    }

    /** One upload cycle is over: an exit waiting on it goes on. */
    public void onceRequestOverStatusCallBack() {
        IRequestOverForExit listener = requestOverForExit;
        requestOverForExit = null;
        if (listener != null) {
            listener.iRequestCallBackForExit();
        }
    }
}
