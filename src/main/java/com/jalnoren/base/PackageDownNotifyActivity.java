/*
 * Handles a tap on the package-download notification. It first records an analytics point with the
 * download-finished flag and whether the app is in the foreground. If an activity is already
 * current it just closes. Otherwise it starts the main screen in a new task and then closes.
 */
package com.jalnoren.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.analytics.point.developkit.AioDevelopAppPoint;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;

/**
 * 打包下载游戏的通知栏点击处理
 */
public class PackageDownNotifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as not finished.
            boolean isDownFinish = intent.getBooleanExtra("FILE_DOWN_IS_FINISH", false);
            AioDevelopAppPoint.clickPackageDownService(isDownFinish, KidsAppUtil.isAppOnForeground());
        }
        // A current activity means the app is already showing, so no second main screen is
        // started.
        if (ActivityManager.getDefault().getCurrentAct() != null) {
            finish();
            return;
        }
        try {
            Intent aioIntent = new Intent();
            // The target is named by a string, so a missing class fails only at runtime, inside
            // the try.
            aioIntent.setClassName(getApplicationContext(), "com.ralbetec.jalnoren.world.activity.Main");
            aioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(aioIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on both the success and failure paths, so this activity never stays on screen.
        finish();
    }
}
