package com.ralbetec.android.analysis.sharjah.util;

import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;

/** Holds the caller's exit callback until the exit report's upload is over. */
public class ExitHelper {
    private static final ExitHelper INSTANCE = new ExitHelper();
    private IEasyExitCallBack exitCallBack;

    public static ExitHelper getInstance() {
        return INSTANCE;
    }

    public void setExitCallBack(IEasyExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public void onExit() {
        IEasyExitCallBack callBack = exitCallBack;
        exitCallBack = null;
        if (callBack != null) {
            callBack.exitCallBack();
        }
    }
}
