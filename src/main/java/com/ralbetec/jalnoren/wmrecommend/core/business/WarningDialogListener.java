package com.ralbetec.jalnoren.wmrecommend.core.business;

/**
 * The answer to the leave-app warning (WMRThirdPartyAppLaunchWarningDialogActivity hands each on).
 */
public interface WarningDialogListener {

    void confirm();

    void cancel();

    void dismiss();
}
