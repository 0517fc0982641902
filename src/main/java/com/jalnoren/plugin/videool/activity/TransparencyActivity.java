/*
 * Finishes itself as soon as it is created, first requesting sensor landscape orientation on every
 * API level except 26, then logging an error.
 */
package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.util.LogUtil;

/**
 * 透明Activity
 */
public class TransparencyActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 26 alone skips the orientation request.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        LogUtil.errorObject("====TransparencyActivity=====目前出现异常布局情况，执行补救措施");
        finish();
    }

}
