/*
 * Shows a loading screen while one game package downloads and then opens that game. start puts the
 * GameOpenParam into the intent as JSON, and onCreate reads it back, sets the logo and subscribes
 * to GAME_DOWNLOAD_INFO bus events. onDownloadInfo ignores events for other packages and, by
 * state, updates progress, shows the error view or opens the game. The last state is kept in
 * downloadState so that finish can report why a push-launched page was closed.
 */
package com.ralbetec.jalnoren.world.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.analytics.point.app.AioPushPoint;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.GameOpenHelper;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingView;

public class GameDownloadActivity extends BaseAppActivity {

    /**
     * Intent extra key for the JSON form of GameOpenParam; start writes it and onCreate reads it.
     */
    private static final String PARAM_KEY = "Param";

    private GameLoadingView loadingView;
    private ViewGroup errorLayout;

    private GameOpenParam openParam;

    /**
     * Holds the state of the last matching bus event. If no event arrives it stays 0, so finish
     * reports it under the same group as states 0, 1 and 4.
     */
    private int downloadState;

    /**
     * The module context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required. The parameter
     * travels as a JSON string, not as a Parcelable.
     */
    public static void start(GameOpenParam openParam) {
        Context context = BBModuleManager.getContext();
        Intent intent = new Intent(context, GameDownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String paramJson = KidsGsonUtil.toJson(openParam);
        intent.putExtra(PARAM_KEY, paramJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.world_activity_game_download);

        loadingView = findViewById(R.id.loading_view);
        errorLayout = findViewById(R.id.error_layout);

        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);

        // If the intent is missing or the parameter does not parse, the page closes before
        // subscribing. openParam then stays null, which finish checks for.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String param = intent.getStringExtra(PARAM_KEY);
        openParam = KidsGsonUtil.fromJson(param, GameOpenParam.class);
        if (openParam == null) {
            finish();
            return;
        }

        // The logo is set only when the world data knows this package; otherwise the view keeps
        // its default.
        GameAndVideoBean gameInfo = WorldDataManager.getInstance().getGameInfo(openParam.getPackageIdent());
        if (gameInfo != null) {
            loadingView.setLogoUrl(gameInfo.getLogo());
        }

        // Events for every package reach onDownloadInfo through this handler, which filters them
        // by package ident.
        KidsRxBus.registerMain(this, KidsEvent.GAME_DOWNLOAD_INFO, this::onDownloadInfo);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDownloadInfo(GameDownloadInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.equals(openParam.getPackageIdent(), info.key)) {
            return;
        }
        // Avoids touching views or opening the game once the page is closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The state is stored before the switch, so a value outside the listed cases still reaches
        // finish, but it leaves the views unchanged.
        downloadState = info.state;
        switch (downloadState) {
            case 0:
            case 1:
            case 4:
                updateProgress(info);
                break;
            case 3:
                onDownloadComplete();
                break;
            case 2:
            case 5:
            case 10:
                showErrorView();
                break;
        }
    }

    private void updateProgress(GameDownloadInfo info) {
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        int progress = info.getProgress();
        // Only the value 89 is remapped: 88 shows as 88, 89 shows as 99 and 90 shows as 90.
        if (progress == 89) {
            progress = 99;
        }
        loadingView.setProgress(progress, 300L);
    }

    private void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        // The listener is set again each time the error view is shown; the new listener replaces
        // the old one.
        findViewById(R.id.error_retry_layout).setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // This only restarts the download. The error view stays visible until the next progress
        // event, when updateProgress swaps the views back.
        ResDownUtil.startDown(openParam.getPackageIdent(),
                openParam.getClassifyId(),
                openParam.getWorldModelType());
    }

    private void onDownloadComplete() {
        loadingView.setProgress(100);
        // Opening the game is deferred through executeMain instead of being run inside the current
        // bus callback.
        KidsThreadUtil.executeMain(this::enterGame);
    }

    private void enterGame() {
        GameOpenHelper.getInstance().openGame(openParam);
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // Only push launches are reported. States 2 and 3, including the finish called from
        // enterGame, send no report.
        if (openParam != null && openParam.isPush()) {
            switch (downloadState) {
                case 0:
                case 1:
                case 4:
                    AioPushPoint.onGameStart(false, "下载中退出");
                    break;
                case 5:
                case 10:
                    AioPushPoint.onGameStart(false, "下载失败退出");
                    break;
            }
        }
    }
}
