/*
 * Hosts the leave-app warning dialog. It sets a layout, builds a LaunchWarningDialog from
 * WarningDialogManager's shared dialogData and shows it. Each dialog action is forwarded to the
 * manager's listener, read at the moment of the action. When no listener is set, confirm and
 * cancel close the activity themselves, while dismiss closes it in every case after notifying any
 * listener.
 */
package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.wmrecommend.core.R;
import com.ralbetec.jalnoren.wmrecommend.core.business.WarningDialogManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.WarningDialogListener;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;

/**
 * 即将离开当前APP的提示框的载体Activity
 */
public class WMRThirdPartyAppLaunchWarningDialogActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View showView = View.inflate(this, R.layout.wmr_third_party_app_launch_warning_activity, null);
        setContentView(showView);


        // dialogData is read once, when the activity is created; the listener is read afresh
        // inside each callback.
        LaunchWarningDialog dialog = new LaunchWarningDialog(this, WarningDialogManager.getInstance().dialogData, new IWMRDialogCallback() {
            @Override
            public void show() {
                WarningDialogListener callBack = WarningDialogManager.getInstance().listener;
            }

            @Override
            public void confirm() {
                WarningDialogListener callBack = WarningDialogManager.getInstance().listener;
                if (callBack != null) {
                    // With a listener present this branch does not finish the activity; it closes
                    // through the listener or a later dismiss.
                    callBack.confirm();
                } else {

                    finish();
                }
            }

            @Override
            public void cancel() {
                WarningDialogListener callBack = WarningDialogManager.getInstance().listener;
                if (callBack != null) {
                    // As with confirm, the activity stays open here when a listener handles the
                    // cancel.
                    callBack.cancel();
                } else {

                    finish();
                }
            }

            @Override
            public void dismiss() {
                WarningDialogListener callBack = WarningDialogManager.getInstance().listener;
                if (callBack != null) {
                    callBack.dismiss();
                }
                // finish runs whether or not a listener exists.
                finish();
            }
        });

        dialog.show();
    }
}
