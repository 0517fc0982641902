/*
 * Launch screen that either hands off at once or plays a launch video, then lets ProcessController
 * continue to the main page. If ProcessController reports the flow already done, the screen goes
 * straight to the main page and posts a window-finish event. A url extra containing direct=1 also
 * skips the splash. Two seconds after the splash starts, the world module instance is created and,
 * on devices not classed as low, consent info and the SVGA parser are set up on a worker thread. A
 * RELEASE_SPLASH_VIDEO event removes the video view, and onDestroy drops the bus registration.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.gamecore.manager.ProcessController;
import com.jalnoren.plugins.pao.UmpPao;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.videoview.activity.LaunchVideoView;
import com.opensource.svgaplayer.SVGAParser;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.BarUtils;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.kids.R;
import com.ralbetec.jalnoren.world.impl.WorldMainImpl;

public class SplashAct extends FragmentActivity implements IPageIdentify.IPageSplash {
    /**
     * Set only when UmpPao reports support and stays null otherwise; the pause, resume, back and
     * removal handlers each check for null.
     */
    private LaunchVideoView videoView;

    private void initSdks() {
        UmpPao.requestConsentInfoUpdate(SplashAct.this);
        SVGAParser.Companion.shareParser().init(BBModuleManager.getContext());
    }

    private void initWorldDelayed() {
        //初始化一系列Sdk
        if (!UIUtil.isLowDevice()) {
            KidsThreadUtil.executeMore(this::initSdks, "SplashAct#initLimit");
        }
        //初始化 World模块相关资源
        WorldMainImpl.getInstance();
    }

    /**
     * A url extra such as one containing direct=1 hands off and finishes at once. Without video
     * support, the hand-off runs after 1500 ms when memory use must be limited and after 500 ms
     * otherwise. The delayed world setup is scheduled in both of those cases.
     */
    private void startSplash() {
        Runnable goMain = this::continueToMain;
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url) && url.contains("direct=1")) {
                goMain.run();
                finish();
                return;
            }
        }
        if (UmpPao.isSupported()) {
            videoView = findViewById(R.id.video_view);
            // The hand-off runs when the video listener fires, whatever play result it reports.
            videoView.setVideoListener(bVideoPlayOk -> runAfterVideo(goMain, bVideoPlayOk));
            videoView.loadVideo();
        } else {
            KidsThreadUtil.executeMainDelay(
                    this::continueToMain,
                    UIUtil.needLimitMemoryUsage() ? 1500 : 500
            );
        }
        KidsThreadUtil.executeMainDelay(this::initWorldDelayed, 2000);
    }

    private static void runAfterVideo(Runnable action, boolean bVideoPlayOk) {
        action.run();
    }

    private void continueToMain() {
        ProcessController.continueProcess(0, this);
    }

    private void removeVideoView(Object o) throws Exception {
        if (videoView != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!UIUtil.isLowDevice()) {
            NotchScreenUtil.updateCutModeHeight(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the video is playing.
        if (videoView != null && videoView.isPlaying()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UIUtil.isLowDevice()) {
            NotchScreenUtil.openNotchSupport(this);
        }
        // Fills MainApplication's shared instance if it is still unset.
        MainApplication.get(this);
        if (ProcessController.hasDone()) {
            try {
                ProcessController.toMain(this);
                KidsRxBus.post(KidsEvent.APP_UPDATE_WINDOW_FINISH);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
            finish();
            return;
        }

        //尝试加载视图
        try {
            // If the layout cannot be set, the splash is skipped and the flow continues straight
            // to the main page.
            setContentView(R.layout.activity_splash);
        } catch (Exception e) {
            continueToMain();
            finish();
            return;
        }

        startSplash();

        KidsRxBus.registerMain(
                this,
                KidsEvent.RELEASE_SPLASH_VIDEO,
                this::removeVideoView
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KidsRxBus.unregisterAll(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses and resumes with the page through asynchronous calls.
        if (videoView != null) {
            videoView.pauseAsync();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The navigation bar is hidden again each time the page resumes.
        BarUtils.setNavBarVisibility(SplashAct.this, false);
        if (videoView != null) {
            videoView.resumeAsync();
        }
    }
}
