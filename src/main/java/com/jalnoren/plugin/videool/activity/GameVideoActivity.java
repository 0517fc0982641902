/*
 * Shows an album's videos in a list beside an ExoPlayControl player and drives both through a
 * VideoAlbumQueueManager. initData builds the queue from the intent's album and video ids and
 * attaches the playback listener, and initView wires the list, the control bar and the player
 * callbacks. The queue reports back through that listener: it fills the adapter, moves the
 * selection and hands a path to playPrepare. When playback ends, the player callback asks the
 * queue for the video after the selected one. The adapter's selected position is the shared idea
 * of the current video, read by current() for analytics and the play record.
 */
package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.gamecore.manager.VideoPlayRecordManager;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.analytics.point.sharjah.SharjahVideoPoint;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugin.videool.adapter.VideoAdapter;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.PlaybackContract;
import com.jalnoren.plugin.videool.manager.VideoAlbumQueueManager;
import com.jalnoren.plugin.videool.manager.VideoVerifyManager;
import com.jalnoren.plugin.videool.widget.ControlBarLayout;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;


import java.util.ArrayList;
import java.util.List;

/**
 * Album page of the online videos (written from its first-commit callbacks GameVideoActivity*Callback):
 * the album's video list beside a player; the album queue (VideoAlbumQueueManager) loads the list, checks
 * the lock and mobile data, and hands over what to play; tapping a row plays it.
 */
public class GameVideoActivity extends BaseAppActivity {

    public static final String ALBUM_ID = "albumId";
    public static final String VIDEO_ID = "videoId";
    public static final String MODULE_ID = "moduleId";

    public enum VideoSize { SMALL, FULL }

    public ExoPlayControl playControl;
    public VideoAdapter videoAdapter;
    public View errorView;
    public ControlBarLayout controlBar;
    public View coverView;
    public View loadingView;
    public TextView titleView;
    public RecyclerView rootView;
    public VideoSize videoSize = VideoSize.SMALL;
    public VideoAlbumQueueManager videoQueue;
    /**
     * Runs on the main looper, so hideRunnable can touch the control bar; it hides the bar
     * hideDelay (3000 ms) after playback starts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long hideDelay = 3000;
    /**
     * One fixed Runnable instance is kept so that removeCallbacks can cancel exactly the pending
     * hide.
     */
    public final Runnable hideRunnable = () -> controlBar.setVisibility(View.GONE);

    private int albumId;
    private int videoId;
    private String moduleId;
    private String playUrl;

    /**
     * The intent is built with the module context but launched from the given activity; the three
     * extras are read back in initData.
     */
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

    /**
     * Unlike showCover, this also hides the control bar; tapping the error view calls load again
     * to retry.
     */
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
        // A missing video id reads as -1 and a missing album id as 0, and both are passed to the
        // queue as they are.
        videoId = getIntent().getIntExtra(VIDEO_ID, -1);
        moduleId = getIntent().getStringExtra(MODULE_ID);
        videoQueue = new VideoAlbumQueueManager(albumId, videoId);
        // playback is a field initializer, so it already exists here even though it is declared
        // further down.
        videoQueue.setView(playback);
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
        // Logs the click with the tapped row's media id before asking the queue to select that
        // position.
        videoAdapter.setItemDataClickListner((item, position) -> {
            SharjahVideoPoint.click(moduleId, mediaId(item), albumId, UserManager.getAgeAnalysis());
            videoQueue.selectIndex(position);
        });
        videoAdapter.setOnSelectListener(new GameVideoActivityVideoCallback(this));
        rootView.setLayoutManager(new LinearLayoutManager(this));
        rootView.setAdapter(videoAdapter);
        rootView.addItemDecoration(new GameVideoActivityItemDecoration(this));
        controlBar.setCallback(new GameVideoActivityControlBarCallback(this));
        controlBar.setPlayClickListener(v -> {
            if (playControl.isPlaying()) playControl.playPause(); else playControl.playStart();
        });
        playControl = new ExoPlayControl(this, new IVideoPlayCallback() {
            @Override public void onPlayFailed(int errorCode, VideoException e) {
                // String.valueOf turns a null exception message into the text "null", so the
                // report always gets a string.
                SharjahVideoPoint.playError(mediaId(current()), albumId, "播放器错误", (int) playControl.getCurrentPosition(), playUrl, errorCode, String.valueOf(e.getMessage()));
                showErrorState(GameVideoActivity.this);
            }
            @Override public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                // State 3 ends the loading view and shows the bar; state 4 counts as a completed
                // video only while playWhenReady is true, and then asks the queue for the video
                // after the current selection.
                if (playbackState == 3) { loadingView.setVisibility(View.GONE); controlBar.setVisibility(View.VISIBLE); }
                if (playbackState == 4 && playWhenReady) {
                    SharjahVideoPoint.playComplete(moduleId, mediaId(current()), albumId, UserManager.getAgeAnalysis());
                    videoQueue.playNext(videoAdapter.getSelectedPosition());
                }
            }
            @Override public void onLoadingChanged(boolean isLoading) { }
            @Override public void onIsPlayingChanged(boolean isPlaying) {
                // The pending hide is always removed first, so at most one is queued; when
                // playback stops, the bar is not hidden and the progress updates end.
                handler.removeCallbacks(hideRunnable);
                if (isPlaying) handler.postDelayed(hideRunnable, hideDelay);
                if (isPlaying) controlBar.beginProgress(playControl.getDuration(), playControl.getCurrentPosition());
                else controlBar.endProgress();
            }
            @Override public void onConnectStateChanged() {
                // Playback pauses only when it is playing on a mobile network and verification
                // cannot be skipped; the verification result goes to
                // GameVideoActivityConnectStateCallback.
                if (playControl.isPlaying() && KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
                    playControl.playPause();
                    VideoVerifyManager.startVerify(new GameVideoActivityConnectStateCallback(GameVideoActivity.this));
                }
            }
        });
        playControl.initPlayer(findViewById(R.id.player_view));
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(v -> load());
    }

    @Override
    protected void load() {
        // This uses playControl and videoQueue, so initView and initData must have run first; the
        // list then arrives through onVideoListLoaded, or onLoadFailed shows the error view.
        playControl.onStart();
        loadingView.setVisibility(View.VISIBLE);
        videoQueue.loadAlbum();
    }

    /** Plays the selected video again (the queue checks the lock, the cache and mobile data). */
    public void playVideo() {
        // Replays whatever row the adapter has selected, going through the queue rather than the
        // player directly.
        videoQueue.playByIndex(videoAdapter.getSelectedPosition());
    }

    /** What the album queue reports. */
    private final PlaybackContract.PlaybackListener playback = new PlaybackContract.PlaybackListener() {
        @Override public void onVideoListLoaded(List<VideoItemBean> videoList) {
            // A fresh ArrayList gives the adapter its own list object rather than the one the
            // queue passed in.
            videoAdapter.setData(new ArrayList<>(videoList));
        }

        @Override public void onLoadFailed() {
            showErrorState(GameVideoActivity.this);
        }

        @Override public void onStart() {
            loadingView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }

        @Override public void onProgress(int index) {
            // Moving the adapter's selection here is what current() and mediaId later read.
            videoAdapter.selectPosition(index);
        }

        /** A paid video for a non-member. */
        @Override public void onCancel() {
            showErrorState(GameVideoActivity.this);
        }

        @Override public void onPause() {
            if (playControl.isPlaying()) playControl.playPause();
        }

        @Override public void onResult(boolean cached, String path) {
            // Kept so that a later onPlayFailed can report which address failed.
            playUrl = path;
            SharjahVideoPoint.playStart(moduleId, mediaId(current()), albumId, UserManager.getAgeAnalysis());
            // The play history the home's recent entry lists (type 2: reopened as its album, by the album id).
            VideoItemBean bean = current();
            // The record is saved only when the selected position maps to an item; the play itself
            // goes ahead either way.
            if (bean != null) {
                VideoPlayRecordManager.getInstance().saveVideoPlayRecordListCache(2, null, null, albumId, mediaId(bean), bean.getImg(), bean.getVideoName());
            }
            playControl.playPrepare(path);
        }

        @Override public void onPlayUrl(boolean cached, String url) {
            // A direct address is handled exactly like a resolved result: the same analytics,
            // record and prepare.
            onResult(cached, url);
        }

        @Override public void onDownloadComplete() {
            // Redraws every row so that the list reflects the newly kept video.
            videoAdapter.notifyDataSetChanged();
        }
    };

    private VideoItemBean current() {
        // Can be null when nothing matches the selection; mediaId and onResult both guard against
        // that.
        return videoAdapter.getData(videoAdapter.getSelectedPosition());
    }

    private static int mediaId(VideoItemBean bean) {
        // A null bean gives 0; otherwise the string video id is parsed, so "123" becomes 123.
        return bean == null ? 0 : com.jalnoren.utils.IntegerUtil.str2Int(bean.getVideoId());
    }

    public void clearPlayback() {
        // Cancels the pending hide and resets the bar's progress without touching the player
        // itself.
        handler.removeCallbacks(hideRunnable);
        controlBar.resetProgress();
    }

    @Override
    protected void onDestroy() {
        // Pending UI work is cleared before the player is released, and the base class's onDestroy
        // runs last.
        clearPlayback();
        playControl.releasePlayer();
        super.onDestroy();
    }
}
