package com.ralbetec.jalnoren.overseas.account.ui.dialog.support;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the account dialogs: an AppCompat dialog with the given theme.
 */
public class BbBaseDialog extends AppCompatDialog {

    public BbBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
