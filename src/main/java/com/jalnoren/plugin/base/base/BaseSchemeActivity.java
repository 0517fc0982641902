package com.jalnoren.plugin.base.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.plugin.base.manager.SchemeManager;
import com.jalnoren.plugin.base.plugins.interfaces.IWorld;
import com.jalnoren.plugin.base.plugins.pao.WorldPao;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.ralbetec.android.base.BBModuleManager;

/**
 * Entry point for scheme links. It hands the intent to SchemeManager, then either sends a running
 * app to its main screen or starts the launch activity. It always finishes itself.
 */
public class BaseSchemeActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemeManager.getInstance().handleIntent(getIntent());
        if (ActivityManager.topActivity != null) {
            Activity activity = ActivityManager.getTopActivity();
            if (activity != null) {
                IWorld iPlayer = WorldPao.getWorld();
                if (iPlayer != null) {
                    iPlayer.toMain(activity);
                }
            }
        } else {
            // No activity is on top, so start the launch activity with this intent's extras.
            // NEW_TASK is needed because it starts from the application context.
            PackageManager packageManager = BBModuleManager.getContext().getPackageManager();
            Intent startIntent = packageManager.getLaunchIntentForPackage(BBModuleManager.getContext().getPackageName());
            startIntent.putExtras(getIntent());
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BBModuleManager.getContext().startActivity(startIntent);
        }
        finish();

    }
}
