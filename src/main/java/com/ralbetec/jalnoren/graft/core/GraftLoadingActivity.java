/*
 * Loading screen that prepares Graft state before the product starts. onCreate restores saved
 * intent extras unless marked common, records the graft type, initializes BBGraftManagerImpl and
 * shows a splash if the manager shows no loading view. Each onResume asks the manager to init the
 * product; its callback sets productReady, and the next onStop then finishes the activity.
 */
package com.ralbetec.jalnoren.graft.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.graft.BBGraftHelper;
import com.ralbetec.jalnoren.graft.BBGraftManagerImpl;
import com.ralbetec.jalnoren.graft.R;

import java.lang.reflect.Field;

/**
 * Graft加载页
 */

public class GraftLoadingActivity extends AppCompatActivity {

    /**
     * Written by Callback and read in onStop; until it is true the activity stays alive when
     * stopped.
     */
    public boolean productReady = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On API 26 only, the stored ActivityInfo orientation is set to unspecified through
        // reflection before super.onCreate; failures are only printed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(this);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        // Only when the intent's common extra is "1" are its extras used as they are; otherwise
        // the bundle saved by RestoreUtil is merged in, and that bundle carries "0".
        boolean common = TextUtils.equals(getIntent().getStringExtra("Graft_EXTRAS_COMMON"), "1");
        if (!common) {
            Bundle bundle = RestoreUtil.restoreBundle();
            if (bundle != null) {
                getIntent().putExtras(bundle);
            }
        }
        // An empty or missing type leaves the previously stored graft type in place.
        String graftType = getIntent().getStringExtra(GraftSpManager.EXTRAS_GRAFT_TYPE);
        if (!TextUtils.isEmpty(graftType)) {
            BBGraftHelper.setGraftType(graftType);
        }
        BBGraftManagerImpl.getInstance().initOnApplicationCreate(BBHelper.getApplication());
        // The splash is added only when showMainPageLoadingView returns false.
        boolean showSplashView = !BBGraftManagerImpl.getInstance().showMainPageLoadingView(this);
        //未显示主页加载视图时，直接显示闪屏
        if (showSplashView) {
            addSplashView(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so init may be requested more than once per activity.
        BBGraftManagerImpl.getInstance().initProduct(this, new GraftLoadingActivity.Callback(this));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing waits for the product callback; a stop before that keeps the activity.
        if (productReady) {
            finish();
        }
    }
    @SuppressWarnings("all")
    public static void addSplashView(Activity activity){
        try {
            final ViewGroup view = (ViewGroup) activity.getWindow().getDecorView();
            Context context = view.getContext();
            ImageView imageView = new ImageView(context);
            RelativeLayout relativeLayout = new RelativeLayout(view.getContext());
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The image area is twice the display size from the top-left corner, e.g. 1080x1920
            // gives 2160x3840, with the image center-cropped into it.
            int screenWidth = dm.widthPixels * 2;
            int screenHeight = dm.heightPixels * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            imageView.setImageResource(R.drawable.splash);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            relativeLayout.addView(imageView, layoutParams);
            // Laid over the decor view, above the content; errors are printed and the activity
            // carries on without a splash.
            view.addView(relativeLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class Callback implements Runnable {

        public final GraftLoadingActivity activity;

        public Callback(GraftLoadingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.productReady = true;
        }
    }


}
