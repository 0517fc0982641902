/*
 * Plays one full-screen video and reports to the game through GameCallbackManager how it ended.
 * The video comes from a local or asset path, or from a URL fetched through FullScreenVideoLoader
 * for an app key and category. The start methods put the mode and paths in intent extras; initData
 * reads them, initView binds views, sets button icons and creates the ExoPlayControl, and load
 * starts playback. Player state drives the loading and error layouts. Every exit (end of video,
 * either button or back) goes through exitWithResult with a positive code, or with its negative
 * twin while the error layout shows.
 */
package com.jalnoren.plugin.videool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.managers.GameCallbackManager;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.manager.FullScreenVideoLoader;
import com.jalnoren.utils.BitmapUtil;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

public class FullScreenVideoActivity extends BaseAppActivity implements IPageIdentify.IPageGame {

    /**
     * Extra keys: IS_REQUEST_LIST picks the mode, APP_KEY and CATEGORY are set only in list mode,
     * VIDEO_PATH only in local mode, and both modes set the button icon paths.
     */
    private static final String IS_REQUEST_LIST = "IS_REQUEST_LIST";

    private static final String APP_KEY = "APP_KEY";
    private static final String CATEGORY = "CATEGORY";
    private static final String VIDEO_PATH = "VIDEO_PATH";
    private static final String LEFT_BTN_PATH = "LEFT_BTN_PATH";
    private static final String RIGHT_BTN_PATH = "RIGHT_BTN_PATH";

    /**
     * 播放完成
     */
    private static final String RESULT_PLAY_END  = "0";
    /**
     * 点击左按钮
     */
    private static final String RESULT_LEFT_BUTTON = "1";
    /**
     * 点击右按钮
     */
    private static final String RESULT_RIGHT_BUTTON = "2";
    /**
     * 点击返回键
     */
    private static final String RESULT_BACK = "3";

    /**
     * 点击左按钮，此时正显示错误页。
     */
    private static final String RESULT_LEFT_BUTTON_LIST = "-1";
    /**
     * 点击右按钮，此时正显示错误页。
     */
    private static final String RESULT_RIGHT_BUTTON_LIST = "-2";
    /**
     * 点击返回键，此时正显示错误页。
     */
    private static final String RESULT_BACK_LIST = "-3";

    private PlayerView playerView;
    private ImageView leftButton;
    private ImageView rightButton;
    private RelativeLayout loadingLayout;
    private ImageView loadingIcon;
    private RelativeLayout errorLayout;

    /**
     * Set at the end of initView; exits requested within 2000 ms of it are ignored.
     */
    private long openTime;
    /**
     * Once true, no further result is sent, so the game receives at most one result per screen.
     */
    private boolean exited = false;
    private boolean isRequestList;
    private String appKey;
    private String category;
    private String videoPath;
    private String leftBtnPath;
    private String rightBtnPath;
    private FullScreenVideoLoader listLoader;
    private IPlayControl playControl;

    /**
     * Example: a back press 1500 ms after opening returns without effect and must be repeated
     * after 2 s; a video ending that early also does not close the screen.
     */
    private void exitWithResult(String result) {
        if (exited) return;
        long now = System.currentTimeMillis();
        if (now - openTime < 2000) return;

        exited = true;
        GameCallbackManager.gameCallback("PLAY_LOCAL_VIDEO_RESULT", "PLAY_LOCAL_VIDEO_RESULT_STATUS", result);
        LogUtil.infoObject("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS(" + result + ")");
        finish();
    }

    /**
     * A leading "assets/" selects the APK assets with the prefix removed, e.g.
     * "assets/ui/left.png" loads asset "ui/left.png"; any other path is read as a file.
     */
    private Bitmap loadBitmap(String path) {
        return path.startsWith("assets/") ?
                BitmapUtil.getBitmapFromAssets(this, path.replaceFirst("assets/", ""))
                : BitmapUtil.getBitmapFromPath(path);
    }

    /**
     * Started through the caller's activity so the fade transition can be applied to it right
     * after.
     */
    public static void startLocalVideo(Activity activity, String path, String leftBtnPath, String rightBtnPath) {
        Intent intent = new Intent(BBModuleManager.getContext(), FullScreenVideoActivity.class);
        intent.putExtra(IS_REQUEST_LIST, false);
        intent.putExtra(VIDEO_PATH, path);
        intent.putExtra(LEFT_BTN_PATH, leftBtnPath);
        intent.putExtra(RIGHT_BTN_PATH, rightBtnPath);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * List mode leaves VIDEO_PATH unset, so load must take the loader branch for this intent.
     */
    public static void startVideoList(Activity activity,
                                      String appKey, String category,
                                      String leftBtnPath, String rightBtnPath) {
        Intent intent = new Intent(BBModuleManager.getContext(), FullScreenVideoActivity.class);
        intent.putExtra(IS_REQUEST_LIST, true);
        intent.putExtra(APP_KEY, appKey);
        intent.putExtra(CATEGORY, category);
        intent.putExtra(LEFT_BTN_PATH, leftBtnPath);
        intent.putExtra(RIGHT_BTN_PATH, rightBtnPath);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_normal_video, null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Absent keys yield false and null, so an intent without IS_REQUEST_LIST is treated as
            // local mode.
            isRequestList = intent.getExtras().getBoolean(IS_REQUEST_LIST);

            appKey = intent.getExtras().getString(APP_KEY);
            category = intent.getExtras().getString(CATEGORY);

            videoPath = intent.getExtras().getString(VIDEO_PATH);
            leftBtnPath = intent.getExtras().getString(LEFT_BTN_PATH);
            rightBtnPath = intent.getExtras().getString(RIGHT_BTN_PATH);
        }

        if (isRequestList) {
            // The loader exists only in list mode, and load reads it only behind the same flag.
            listLoader = new FullScreenVideoLoader();
        }
    }

    @Override
    protected void initListener() {
        // The error layout's visibility at click time decides between codes 1 and -1, and likewise
        // between 2 and -2 for the right button.
        leftButton.setOnClickListener(view -> {
            if (isErrorShowing()) {
                exitWithResult(RESULT_LEFT_BUTTON_LIST);
            } else {
                exitWithResult(RESULT_LEFT_BUTTON);
            }
        });

        rightButton.setOnClickListener(view -> {
            if (isErrorShowing()) {
                exitWithResult(RESULT_RIGHT_BUTTON_LIST);
            } else {
                exitWithResult(RESULT_RIGHT_BUTTON);
            }
        });

        // Tapping the error layout runs load again, which in list mode fetches a new URL.
        errorLayout.setOnClickListener(view -> {
            // 重新加载视频
            load();
        });
    }

    @Override
    protected void initView() {
        playerView = findViewById(R.id.player_view);
        leftButton = findViewById(R.id.iv_btn_left);
        rightButton = findViewById(R.id.iv_btn_right);
        loadingLayout = findViewById(R.id.lay_loading);
        loadingIcon = findViewById(R.id.iv_loding);
        errorLayout = findViewById(R.id.lay_error);

        // Icons are loaded before the player; a button whose path is empty keeps its
        // layout-defined visibility.
        loadButtonIcons();
        initPlayer();

        // The 2-second exit guard counts from here, after views and player are set up.
        openTime = System.currentTimeMillis();
    }

    private void loadButtonIcons() {
        if (!TextUtils.isEmpty(leftBtnPath)) {
            leftButton.setImageBitmap(loadBitmap(leftBtnPath));
            leftButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightBtnPath)) {
            rightButton.setImageBitmap(loadBitmap(rightBtnPath));
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayer() {
        // 挂载播放器
        playControl = new ExoPlayControl(this, new IVideoPlayCallback() {
            // A playback failure shows the error layout, so later button and back presses send the
            // negative codes, and logs the exception message as an analytics event.
            @Override
            public void onPlayFailed(int errorCode, VideoException e) {
                errorLayout.setVisibility(View.VISIBLE);
                AiolosSingleThread.recordEvent("S134881A0_6DDA_EC54_F78C_28A1E88075B9", e.getMessage());
            }

            @SuppressLint("SwitchIntDef")
            @Override
            public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                // Only states while playWhenReady is true matter: idle and buffering show the
                // animated spinner, ready hides it, and ended reports code 0; the loading icon's
                // drawable must be an AnimationDrawable for the casts.
                if (playWhenReady) {
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                        case Player.STATE_BUFFERING:
                            loadingLayout.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) loadingIcon.getDrawable()).start();
                            break;
                        case Player.STATE_READY:
                            loadingLayout.setVisibility(View.GONE);
                            ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                            break;
                        case Player.STATE_ENDED:
                            finishPlayback();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                //  do nothing
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                //  do nothing
            }

            @Override
            public void onConnectStateChanged() {
                //  do nothing
            }
        });

        // Attaches the player to playerView before any load.
        playControl.initPlayer(playerView);
    }

    private void finishPlayback() {
        exitWithResult(RESULT_PLAY_END);
    }

    @Override
    protected void load() {
        // The player is started before a source is set; list mode then waits for the loader's
        // callbacks before preparing a URL.
        playControl.onStart();
        if (isRequestList) {
            listLoader.loadVideoList(appKey, category, new FullScreenVideoLoader.VideoLoadCallback() {
                @Override
                public void onLoading() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) loadingIcon.getDrawable()).start();
                }

                @Override
                public void onResult(String videoUrl) {
                    // An empty URL shows the error layout and stops the spinner; any other URL
                    // hides the error and starts preparing it.
                    if (TextUtils.isEmpty(videoUrl)) {
                        errorLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        playVideo(videoUrl);
                    }
                }
            });
        } else {
            errorLayout.setVisibility(View.GONE);
            if (videoPath.startsWith("assets/")) {
                Uri assetUri = Uri.parse("file:///android_asset/" + videoPath.replaceFirst("assets/", ""));
                playControl.playPrepare(assetUri);
            } else {
                playControl.playPrepare(videoPath);
            }
        }
    }

    private void playVideo(String videoUrl) {
        playControl.playPrepare(videoUrl);
    }

    public boolean isErrorShowing() {
        // The null check covers calls made before initView has bound errorLayout.
        return null != errorLayout && View.VISIBLE == errorLayout.getVisibility();
    }

    @Override
    public void onBackPressed() {
        // Back maps to 3, or -3 while the error layout shows, and is subject to the same 2-second
        // and once-only guards.
        if (isErrorShowing()) {
            exitWithResult(RESULT_BACK_LIST);
        } else {
            exitWithResult(RESULT_BACK);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each lifecycle callback is forwarded to the player after the superclass call.
        playControl.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        playControl.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        playControl.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        playControl.onStop(false);
    }
}
