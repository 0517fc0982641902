/*
 * When ActivityManager reports no top activity, starts the Main activity by class name in a new
 * task. A failure to start is only printed. The activity finishes itself whether or not it
 * launched anything.
 */
package com.jalnoren.plugin.base.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.world.component.util.base.ActivityManager;

/**
 * Des    : 通知栏如果只显示了游戏下载的，就跳到游乐园首页
 */
public class PackageDownNotifyActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = ActivityManager.getTopActivity();
        if (null == activity) {
            try {
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(),
                        "com.ralbetec.jalnoren.world.activity.Main");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        finish();

    }
}
