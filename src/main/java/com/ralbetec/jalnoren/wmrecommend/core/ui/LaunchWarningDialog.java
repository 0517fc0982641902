package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralbetec.jalnoren.wmrecommend.core.R;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;

/**
 * The leave-app warning: names the app about to open; continue and cancel go to the callback,
 * which also hears when the dialog shows and when it goes away.
 */
public class LaunchWarningDialog extends Dialog {

    public LaunchWarningDialog(Activity activity, ThirdPartyAppLaunchWarningDialogInfo data, IWMRDialogCallback callback) {
        super(activity);
        setContentView(R.layout.wmr_dialog_launch_warning);
        String appName = data != null && data.getAppName() != null ? data.getAppName() : "";
        ((TextView) findViewById(R.id.wmr_warning_message)).setText(activity.getString(R.string.wmr_launch_warning_message, appName));
        findViewById(R.id.wmr_warning_confirm).setOnClickListener(v -> callback.confirm());
        findViewById(R.id.wmr_warning_cancel).setOnClickListener(v -> callback.cancel());
        setOnShowListener(d -> callback.show());
        setOnDismissListener(d -> callback.dismiss());
    }
}
