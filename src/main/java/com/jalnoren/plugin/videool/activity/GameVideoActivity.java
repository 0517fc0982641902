package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.analytics.point.sharjah.SharjahVideoPoint;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugin.videool.VideoBeanConverter;
import com.jalnoren.plugin.videool.adapter.VideoAdapter;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoPageServerBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugin.videool.manager.VideoVerifyManager;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Album page of the online videos (written from its first-commit callbacks GameVideoActivity*Callback):
 * the album's video list beside a player; the first video plays; tapping a row plays it.
 */
public class GameVideoActivity extends BaseAppActivity {

    public static final String ALBUM_ID = "albumId";
    public static final String VIDEO_ID = "videoId";
    public static final String MODULE_ID = "moduleId";

    public enum VideoSize { SMALL, FULL }

    public ExoPlayControl playControl;
    public VideoAdapter videoAdapter;
    public View errorView;
    public View controlBar;
    public View coverView;
    public View loadingView;
    public TextView titleView;
    public RecyclerView rootView;
    public VideoSize videoSize = VideoSize.SMALL;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long hideDelay = 3000;
    public final Runnable hideRunnable = () -> controlBar.setVisibility(View.GONE);

    private int albumId;
    private int videoId;
    private String moduleId;
    private String playUrl;

    public static void start(Activity activity, int albumId, int videoId, String moduleId) {
        Intent intent = new Intent(BBModuleManager.getContext(), GameVideoActivity.class);
        intent.putExtra(ALBUM_ID, albumId);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(MODULE_ID, moduleId);
        activity.startActivity(intent);
    }

    public static void showCover(GameVideoActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.coverView.setVisibility(View.VISIBLE);
    }

    public static void showErrorState(GameVideoActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.controlBar.setVisibility(View.GONE);
        activity.coverView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.gp_activity_game_video, null);
    }

    @Override
    protected void initData() {
        albumId = getIntent().getIntExtra(ALBUM_ID, 0);
        videoId = getIntent().getIntExtra(VIDEO_ID, -1);
        moduleId = getIntent().getStringExtra(MODULE_ID);
    }

    @Override
    protected void initView() {
        errorView = findViewById(R.id.lay_error);
        controlBar = findViewById(R.id.control_bar);
        coverView = findViewById(R.id.iv_cover);
        loadingView = findViewById(R.id.lay_loading);
        titleView = findViewById(R.id.tv_title);
        rootView = findViewById(R.id.rv_video);
        videoAdapter = new VideoAdapter();
        videoAdapter.setItemDataClickListner((item, position) -> {
            SharjahVideoPoint.click(moduleId, mediaId(item), albumId, UserManager.getAgeAnalysis());
            videoAdapter.selectPosition(position);
        });
        videoAdapter.setOnSelectListener((item, position) -> {
            runOnUiThread(new GameVideoActivityVideoChangeRunnable(this, position));
            playVideo();
        });
        rootView.setLayoutManager(new LinearLayoutManager(this));
        rootView.setAdapter(videoAdapter);
        rootView.addItemDecoration(new GameVideoActivityItemDecoration(this));
        playControl = new ExoPlayControl(this, new IVideoPlayCallback() {
            @Override public void onPlayFailed(int errorCode, VideoException e) {
                SharjahVideoPoint.playError(mediaId(current()), albumId, "播放器错误", (int) playControl.getCurrentPosition(), playUrl, errorCode, String.valueOf(e.getMessage()));
                showErrorState(GameVideoActivity.this);
            }
            @Override public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == 3) { loadingView.setVisibility(View.GONE); controlBar.setVisibility(View.VISIBLE); }
                if (playbackState == 4 && playWhenReady) SharjahVideoPoint.playComplete(moduleId, mediaId(current()), albumId, UserManager.getAgeAnalysis());
            }
            @Override public void onLoadingChanged(boolean isLoading) { }
            @Override public void onIsPlayingChanged(boolean isPlaying) {
                handler.removeCallbacks(hideRunnable);
                if (isPlaying) handler.postDelayed(hideRunnable, hideDelay);
            }
            @Override public void onConnectStateChanged() {
                if (playControl.isPlaying() && KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
                    playControl.playPause();
                    VideoVerifyManager.startVerify(new GameVideoActivityConnectStateCallback(GameVideoActivity.this));
                }
            }
        });
        playControl.initPlayer((PlayerView) findViewById(R.id.player_view));
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(v -> load());
    }

    @Override
    protected void load() {
        playControl.onStart();
        loadingView.setVisibility(View.VISIBLE);
        VideoRequestManager.getService().fetchAlbumPage(albumId, 0, 0, 20, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoPageServerBean>() {
                    @Override public void onData(BaseResponse<VideoPageServerBean> response) {
                        List<VideoItemBean> list = response != null && response.isSuccess() && response.getData() != null
                                ? VideoBeanConverter.fromMediaList(response.getData().getMediaList()) : new ArrayList<>();
                        if (list.isEmpty()) { showErrorState(GameVideoActivity.this); return; }
                        int start = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getVideoId().equals(String.valueOf(videoId))) start = i;
                        }
                        videoAdapter.setData(list);
                        videoAdapter.selectPosition(start);
                    }
                    @Override public void onError(ErrorEntity entity) { showErrorState(GameVideoActivity.this); }
                    @Override public void onAfter() { }
                });
    }

    /** Asks the play url of the selected video and plays it. */
    public void playVideo() {
        VideoItemBean bean = current();
        if (bean == null) return;
        titleView.setText(bean.getVideoName());
        // A paid video plays only for a member or when the config unlocks all (as the album queue checks).
        if (bean.getGooglePayType() == VideoItemBean.PAY_TYPE_CHARGE && !AccountPao.isVip() && !AppGlobal.commonConfig.unLockAllGame) {
            showErrorState(this);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // On mobile data the parent answers first (as the album queue does); a pass plays again.
        if (KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
            VideoVerifyManager.startVerify(new GameVideoActivityConnectStateCallback(this));
            return;
        }
        VideoRequestManager.getService().fetchPlayUrl(Integer.parseInt(bean.getVideoId()), 0, 0, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewVideoInfoBean>() {
                    @Override public void onData(BaseResponse<NewVideoInfoBean> response) {
                        if (response != null && response.getData() != null) {
                            playUrl = response.getData().getPlayUrl();
                            SharjahVideoPoint.playStart(moduleId, mediaId(bean), albumId, UserManager.getAgeAnalysis());
                            playControl.playPrepare(playUrl);
                        } else showErrorState(GameVideoActivity.this);
                    }
                    @Override public void onError(ErrorEntity entity) { showErrorState(GameVideoActivity.this); }
                    @Override public void onAfter() { }
                });
    }

    private VideoItemBean current() {
        return videoAdapter.getData(videoAdapter.getSelectedPosition());
    }

    private static int mediaId(VideoItemBean bean) {
        return bean == null ? 0 : com.jalnoren.utils.IntegerUtil.str2Int(bean.getVideoId());
    }

    public void clearPlayback() {
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    protected void onDestroy() {
        clearPlayback();
        playControl.releasePlayer();
        super.onDestroy();
    }
}
