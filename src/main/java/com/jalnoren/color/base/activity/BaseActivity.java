/*
 * Base page for the app: on creation it sets translucent navigation and immersive full screen,
 * keeps the screen on, routes volume keys to music and sets an AutoLayout design size matching the
 * orientation. It also tracks the display rotation and notch height. When the window is attached,
 * or later on request, it reads the rotation on a single background executor. If the notch height
 * is positive, it hands that height on the main thread to listeners added with
 * addNotchUpdateListener. rotation and notchState are shared by these threads and the orientation
 * helper classes. A per-page ActivityUiTask is removed from KidsUIManager.tasks on resume, pause
 * and stop, and activity results are forwarded to each route module handler.
 */
package com.jalnoren.color.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.color.utils.KidsSimpleTask;
import com.jalnoren.color.utils.KidsUIManager;
import com.jalnoren.color.utils.NotchScreenUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityResult;
import com.ralbetec.android.util.ThreadUtils;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function4;

import unnamed.DelayedRemoveTask;
import unnamed.HostCall;
import unnamed.RefreshNotchTask;

public class BaseActivity extends AppCompatActivity implements HostCall {

    /**
     * Created lazily on the first onResume and kept for the page's life; onResume, onPause and
     * onStop each remove it from KidsUIManager.tasks, and onResume also posts it to the main
     * thread inside a DelayedRemoveTask.
     */
    public ActivityUiTask uiCallback;
    /**
     * 用来存放横竖屏监听
     * 用于解决手机横屏后变竖屏，刘海屏展示不正确的问题
     */
    public OrientationEventListener orientationListener;
    /**
     * Last Display rotation read by checkScreenRotation; -1 means not read yet, which forces the
     * next check to re-read the notch, and OrientationChangeListener turns it into degrees.
     */
    public int rotation = -1;
    /**
     * Notch height from NotchScreenUtil.getNotchHeight; while it stays DEFAULT_STATE (0)
     * onAttachedToWindow starts a rotation check, and checkScreenRotation only announces a
     * positive value.
     */
    public int notchState = DEFAULT_STATE;
    /**
     * Raw list of Function4 notch listeners, created on the first addNotchUpdateListener; while it
     * is null, notifyNotchUpdate treats it as having no listeners.
     */
    public ArrayList notchListeners;
    // 屏幕方向是否可以监听
    public boolean orientationDetectable = true;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchScreenUtil.updateSafeInsetTop(this);
        // Only pages that opt in through registerOrientationEventListener and have no notch height
        // stored yet check the rotation here; a page already holding a positive notchState skips
        // it.
        if (this.notchState == DEFAULT_STATE) {
            if (this.registerOrientationEventListener()) {
                this.checkScreenRotation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotchScreenUtil.adaptNotchScreen(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        this.hideSystemUi();
        // Hardware volume keys adjust the music stream while this page is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The design size swaps with orientation. Landscape gives 1920 wide by 1080
        // high; any other value gives 1080 by 1920.
        AutoLayout.setDesignSize(this, this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1920 : 1080, this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1920 : 1080);
    }

    /**
     * 隐藏状态栏和导航栏，进入沉浸式全屏
     */
    public final void hideSystemUi() {
        try {
            Window window = this.getWindow();
            // The same flag value is applied again on every focus gain; an exception is only
            // printed, leaving the bars as they were.
            window.getDecorView().setSystemUiVisibility(5894);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // An exception from the base onStop is logged instead of propagated, so the task removal
        // and listener cleanup below still run.
        try {
            super.onStop();
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        ActivityUiTask uiCallback = this.uiCallback;
        if (uiCallback != null) {
            KidsUIManager.tasks.remove(uiCallback);
        } else {
            CopyOnWriteArrayList tasks = KidsUIManager.tasks;
        }
        // The listener is disabled on the single background executor through a local copy, because
        // the field is cleared at once; a second onStop then finds null and does nothing.
        if (this.orientationListener != null) {
            final OrientationEventListener listener = this.orientationListener;
            ThreadUtils.executeBySingle(new KidsSimpleTask() {
                @Override
                public void onRun() {
                    listener.disable();
                }
            });
            this.orientationListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Recomputed on every start so the design size follows the orientation the page has when
        // it becomes visible, e.g. 1920 by 1080 in landscape.
        AutoLayout.setDesignSize(this, this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1920 : 1080, this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1920 : 1080);
    }

    @Override
    public void onResume() {
        // Any exception during resume, including from the base class, is logged instead of thrown.
        try {
            super.onResume();
            if (this.uiCallback == null) {
                this.uiCallback = new ActivityUiTask(this);
            }
            ActivityUiTask uiCallback = this.uiCallback;
            if (uiCallback != null) {
                KidsUIManager.tasks.remove(uiCallback);
            } else {
                CopyOnWriteArrayList tasks = KidsUIManager.tasks;
            }
            KidsThreadUtil.postToMain(new DelayedRemoveTask(uiCallback, 18));
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityUiTask uiCallback = this.uiCallback;
        if (uiCallback != null) {
            KidsUIManager.tasks.remove(uiCallback);
        } else {
            CopyOnWriteArrayList tasks = KidsUIManager.tasks;
        }
    }

    /**
     * 该页面是否注册方向监听，适用于横竖屏都要适配刘海屏的页面
     */
    public boolean registerOrientationEventListener() {
        // Compares the exact runtime class name, so subclasses of that page return false unless
        // they override this.
        return "com.ralbetec.jalnoren.color.ui.activity.edit.ColorEditActivity".equals(getClass().getName()); // by name: the edit page is built apart
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Immersive mode is applied again before the base handling each time focus returns,
            // since system bars can show while focus is elsewhere.
            this.hideSystemUi();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void notifyNotchUpdate(int insetTop, int insetLeft, int insetRight, int insetBottom) {
        // Listeners run in the order they were added, each getting the insets as top, left, right,
        // bottom; a null or empty list does nothing.
        if (this.notchListeners != null && this.notchListeners.size() > 0) {
            for (int i = 0; i < this.notchListeners.size(); i++) {
                Function4 listener = (Function4) this.notchListeners.get(i);
                listener.invoke(insetTop, insetLeft, insetRight, insetBottom);
            }
        }
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * 刷新刘海屏
     */
    public void refreshNotchForce() {

        // Stage 0 of RefreshNotchTask re-reads the height on the pool even when the rotation has
        // not changed, unlike checkScreenRotation.
        KidsThreadUtil.executeInPool(new RefreshNotchTask(this, 0), "BaseActivity#forceRefreshNotch");
    }


    /**
     * 检查屏幕是否发生旋转，旋转后重新获取刘海屏状态
     */
    public final void checkScreenRotation() {
        // Checked before scheduling and again inside the task, because the page may finish while
        // the task waits on the single executor.
        if (!this.isFinishing() && !this.isDestroyed()) {
            ThreadUtils.executeBySingle(new KidsSimpleTask() {

                @Override
                public void onRun() {
                    if (!BaseActivity.this.isFinishing() && !BaseActivity.this.isDestroyed()) {
                        int curRotation = BaseActivity.this.getWindowManager().getDefaultDisplay().getRotation();
                        // A first read (rotation -1) or any change re-reads the notch, e.g. 0 to 1
                        // after turning to landscape; the same rotation twice does nothing.
                        if (BaseActivity.this.rotation == -1 || curRotation != BaseActivity.this.rotation) {
                            KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "【屏幕旋转】发生旋转");
                            BaseActivity.this.rotation = curRotation;
                            BaseActivity.this.notchState = NotchScreenUtil.getNotchHeight(BaseActivity.this);
                            // A height of 0 is stored but not announced, so listeners keep the
                            // insets they last received.
                            if (BaseActivity.this.notchState > BaseActivity.DEFAULT_STATE) {
                                KidsThreadUtil.postToMain(new RefreshNotchTask(BaseActivity.this, 1));
                            }
                        }
                    }
                }
            });
        }
    }

    public void addNotchUpdateListener(Function4<Integer, Integer, Integer, Integer, Void> listener) {
        // Duplicates are not checked, so adding a listener twice calls it twice, and each
        // removeNotchUpdateListener call removes only one occurrence.
        if (this.notchListeners == null) {
            this.notchListeners = new ArrayList();
        }

        this.notchListeners.add(listener);
    }

    public void removeNotchUpdateListener(Function4<Integer, Integer, Integer, Integer, Void> listener) {
        if (this.notchListeners != null) {
            this.notchListeners.remove(listener);
        }
    }

    /**
     * 将页面返回结果分发给路由模块
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handler in the route module receives the result whatever the request code; the
        // list size is read once before the loop.
        List<IARouteActivityResult> activityResults = ARouteModuleManager.getInstance().getActivityResults();
        for (int i = 0, size = activityResults.size(); i < size; i++) {
            IARouteActivityResult iaRouteActivityResult = activityResults.get(i);
            iaRouteActivityResult.onActivityResult(this, requestCode, resultCode, data);
        }
    }
    /**
     * RefreshNotchTask: 0 = on the pool, read the notch height again and post 1; 1 = on the main
     * thread, tell the listeners (the notch is at the top in portrait, at the left in landscape).
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // Other lambdas that keep the page (a list's commit callback, an observer) are not the notch's.
        if (from != RefreshNotchTask.class) return null;
        // Stage 0 runs off the main thread: it reads the height, then posts stage 1 to the main
        // thread to notify listeners.
        if (which == 0) {
            this.notchState = NotchScreenUtil.getNotchHeight(this);
            KidsThreadUtil.postToMain(new RefreshNotchTask(this, 1));
        } else if (which == 1 && !this.isFinishing()) {
            // A height of 80 gives (80, 0, 0, 0) in portrait and (0, 80, 0, 0) in landscape; a
            // finishing page notifies nobody.
            boolean landscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            this.notifyNotchUpdate(landscape ? 0 : this.notchState, landscape ? this.notchState : 0, 0, 0);
        }
        return null;
    }
}
