package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;

/**
 * Holds what the leave-app warning shows and who hears its answer; the warning activity reads
 * both when it opens.
 */
public class WarningDialogManager {

    private static final WarningDialogManager INSTANCE = new WarningDialogManager();

    public ThirdPartyAppLaunchWarningDialogInfo dialogData;
    public WarningDialogListener listener;

    public static WarningDialogManager getInstance() {
        return INSTANCE;
    }
}
