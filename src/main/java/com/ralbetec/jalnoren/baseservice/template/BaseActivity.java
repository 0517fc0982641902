/*
 * Base activity that puts screens into full-screen immersive mode with the screen kept on, scales
 * layouts against a 1920 by 1080 reference, and passes each activity result to every handler the
 * router holds. On devices that UIUtil does not class as low-end, onResume posts a background task
 * that, when the screen has a notch and a subclass opts in, creates an OrientationEventListener.
 * Each large turn of the device calls refreshNotch, which reports the notch inset on its current
 * side to BaseMvpFragment children through onNotchUpdate. onStop tears the listener down; the
 * stopped flag and a lock on the activity keep the worker thread and the cleanup from racing.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.router.ARouterManager;

import com.jalnoren.aroter.interfaces.IARouteActivityResult;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.baseservice.utils.eye.EyeHelper;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Des：Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Last display rotation seen by refreshNotch, 0 to 3. The value -1 means none yet: it forces
     * the first refresh and makes the orientation check fire on every reading.
     */
    private int rotation = -1;
    /**
     * Notch size from KidsUIUtil, reused for whichever side the notch is on after a rotation.
     */
    private int notchSize = 0;
    private OrientationEventListener orientationEventListener;
    /**
     * Cleared once the device reports it cannot detect orientation, so later resumes skip creating
     * the listener.
     */
    private boolean canDetectOrientation = true;
    /**
     * Last task posted by onResume, kept so onPause can remove it and onStop knows one may still
     * run.
     */
    private Runnable orientationTask = null;
    /**
     * Volatile because onStop writes it on the main thread while the orientation task and the
     * cleanup read it on other threads.
     */
    private volatile boolean stopped = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handler registered with the router sees each result, after super has handled it.
        for (IARouteActivityResult item : ARouterManager.getInstance().getActivityResults()) {
            item.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Notch support is switched on only for devices not classed as low-end, matching the
        // orientation tracking in onResume.
        if (!UIUtil.isLowDevice()) {
            NotchScreenUtil.openNotchSupport(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Hardware volume keys adjust the music stream even while nothing is playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Scaling is set here and again in onStart, so returning after a rotation rescales against
        // the new orientation.
        setAutoLayout();
    }

    /**
     * 刘海变化通知
     */
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        // Only BaseMvpFragment children are told; other fragments are skipped. Each value is the
        // inset on one side, zero where there is no notch.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMvpFragment) {
                BaseMvpFragment baseMvpFragment = (BaseMvpFragment) fragment;
                baseMvpFragment.onNotchUpdate(left, top, right, bottom);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the orientation task is still queued on the sub handler, it is dropped, so a quick
        // pause does not start the listener afterwards.
        KidsThreadUtil.getSubHandler().removeCallbacks(orientationTask);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Only on API 28 and 29: when the saved view hierarchy bundle has a class loader different
        // from the outer bundle's, it is switched to the outer one before super restores the views
        // from it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            ClassLoader systemClassLoader = savedInstanceState.getClassLoader();
            Bundle viewBundle = savedInstanceState.getBundle("android:viewHierarchyState");
            if (viewBundle != null) {
                ClassLoader viewClassLoader = viewBundle.getClassLoader();
                if (viewClassLoader != null && systemClassLoader != viewClassLoader) {
                    viewBundle.setClassLoader(systemClassLoader);
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            hideNavigation();
            EyeHelper.getInstance().check(this);
            if (!UIUtil.isLowDevice()) {
                stopped = false;
                // A new task is built on every resume and run on a worker via executeMore. It goes
                // on only when the screen has a notch, detection has not failed before, and the
                // subclass returns true from registerOrientationEventListener.
                orientationTask = () -> {
                    if (NotchScreenUtil.hasNotch(this) && canDetectOrientation && registerOrientationEventListener()) {
                        synchronized (BaseActivity.this) {
                        // Checked under the lock shared with onStop's cleanup: a listener from an
                        // earlier resume is reused, and a task that runs after onStop creates
                        // nothing.
                        if (orientationEventListener == null && !stopped) {
                            // Reports the current notch side at once, before the device turns at
                            // all.
                            refreshNotch();
                            orientationEventListener = new OrientationEventListener(BaseActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {

                                @Override
                                public void onOrientationChanged(int orientation) {
                                    if (orientation == ORIENTATION_UNKNOWN) {
                                        return;
                                    }
                                    // Maps display rotation to an expected sensor angle: rotation
                                    // 1 gives 270 and rotation 0 gives 360. A refresh fires when
                                    // the reading differs by more than 90 and less than 270
                                    // degrees. With rotation 1, a reading of 90 gives diff 180 and
                                    // fires, while a reading of 0 gives diff 270 and does not.
                                    int curOrientation = 360 - (rotation * 90);
                                    int diff = Math.abs(curOrientation - orientation);
                                    if (diff > 90 && (rotation < 0 || diff < 270)) {
                                        KidsLogUtil.d(KidsLogTag.App_State, "【屏幕旋转】触发监听：orientation=%s curOrientation=%s", orientation, curOrientation);
                                        refreshNotch();
                                    }
                                }
                            };
                            // When the sensor cannot report orientation, the listener is dropped
                            // and canDetectOrientation stays false, so later resumes stop trying.
                            canDetectOrientation = orientationEventListener.canDetectOrientation();
                            if (canDetectOrientation) {
                                orientationEventListener.enable();
                            } else {
                                orientationEventListener.disable();
                                orientationEventListener = null;
                            }
                        }
                        }
                    }
                };
                KidsThreadUtil.executeMore(orientationTask, "Base#onResume");
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAutoLayout();
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }

        // Set before the cleanup is posted, so an orientation task that has not yet taken the lock
        // sees it and builds nothing.
        stopped = true;
        if (orientationEventListener != null || orientationTask != null) {
            KidsThreadUtil.exeSubLoop(() -> {
                try {
                    synchronized (BaseActivity.this) {
                    // Rechecks stopped under the lock. If onResume ran again before this cleanup,
                    // stopped is false and the live listener is kept. Exceptions here are
                    // swallowed.
                    if (orientationEventListener != null && stopped) {
                        orientationEventListener.disable();
                        orientationEventListener = null;
                    }
                    }
                } catch (Exception e) {
                }
            });
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive flags are reapplied each time the window regains focus, except on low-end
        // devices.
        if (!UIUtil.isLowDevice()) {
            if (hasFocus) {
                hideNavigation();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    protected void refreshNotch() {
        if (UIUtil.isLowDevice()) {
            return;
        }
        int lastRotation = rotation;
        int currentRotation = getWindowManager().getDefaultDisplay().getRotation();
        // Works only when the display rotation differs from the last recorded one, or none is
        // recorded yet, so repeated sensor events at the same rotation change nothing.
        if (rotation == -1 || currentRotation != lastRotation) {
            KidsLogUtil.d(KidsLogTag.App_State, "【屏幕旋转】发生旋转");
            rotation = currentRotation;
            notchSize = KidsUIUtil.getNotchSize(this);
            if (notchSize > 0) {
                // The notch side follows rotation: 0 puts the size on top, 1 on the left, 2 at the
                // bottom and 3 on the right, with 0 elsewhere. It is posted to the UI thread
                // because this method is also called from the orientation task's worker thread. A
                // notch size of 0 sends no update.
                runOnUiThread(() -> onNotchUpdate(rotation == 1 ? notchSize : 0, rotation == 0 ? notchSize : 0, rotation == 3 ? notchSize : 0, rotation == 2 ? notchSize : 0));
            }
        }
    }

    /**
     * Returns false here, so orientation tracking starts only in subclasses that override this to
     * return true.
     */
    protected boolean registerOrientationEventListener() {
        return false;
    }


    /**
     * 向系统注册,适配
     */
    protected void setAutoLayout() {
        // Reference size is 1920 by 1080 in landscape and 1080 by 1920 in portrait. init takes
        // height first, so landscape calls init(1080, 1920, LANDSCAPE).
        int refWidth = isOrientationLandscape() ? 1920 : 1080;
        int refHeight = isOrientationLandscape() ? 1080 : 1920;
        AutoLayoutScale.Orientation orientation = isOrientationLandscape() ? AutoLayoutScale.Orientation.LANDSCAPE
                : AutoLayoutScale.Orientation.PORTRAIT;
        AutoLayoutScale.init(refHeight, refWidth, orientation);
    }

    protected void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    protected void setSystemUiInVisibilityHide() {
        // Hides both the navigation and status bars and lays content out beneath them.
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * 判断界面方向是否是横向
     */
    protected boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
