/*
 * Handles a launch intent and then steps aside. The intent is first passed to SchemeManager. If
 * ActivityManager still tracks a last activity, WorldPao.toMain is called with it. Otherwise the
 * app's launcher activity is started with this intent's extras. The activity finishes itself in
 * both cases.
 */
package com.jalnoren.plugin.base.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.plugin.base.manager.SchemeManager;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.ralbetec.android.base.BBModuleManager;

public class BaseSchemeActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemeManager.getInstance().handleIntent(getIntent());
        // The activity under this one, if the app is running.
        if (ActivityManager.getDefault().getLastAct() != null) {
            Activity activity = ActivityManager.getDefault().getLastAct();
            if (activity != null) {
                WorldPao.toMain(activity);
            }
        } else {
            PackageManager packageManager = BBModuleManager.getContext().getPackageManager();
            Intent startIntent = packageManager.getLaunchIntentForPackage(BBModuleManager.getContext().getPackageName());
            startIntent.putExtras(getIntent());
            // NEW_TASK lets the start work from the module context, which need not be an activity;
            // CLEAR_TOP reuses an existing launcher instance on top of the stack.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BBModuleManager.getContext().startActivity(startIntent);
        }
        finish();

    }
}
