/*
 * Plays a single video URI through ExoPlayer in a bound PlayerView and reports playing changes,
 * deduplicated state changes and grouped errors to an IVideoPlayCallback. The player is built on
 * demand and released on lifecycle events chosen by API level. Up to 23, onResume and onPause
 * build and release it; above 23, onStart and onStop do, while onPause and onResume only toggle
 * playWhenReady. A release stores playWhenReady and position, and the next build re-prepares the
 * last URI at that point. Data is read through a process-wide SimpleCache backed by HTTP, and
 * every network change re-prepares the current URI at its current position.
 */
package com.jalnoren.plugin.videoplayer;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.jalnoren.plugin.videoplayer.exception.VideoException;
import com.jalnoren.plugin.videoplayer.interfaces.IPlayControl;
import com.jalnoren.plugin.videoplayer.interfaces.IVideoPlayCallback;
import com.jalnoren.world.business.base.ui.activity.BaseBindingActivity;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.net.NetChangedListener;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;

/**
 * 负责视频播放的 Control（基于 ExoPlayer）
 */
public class ExoPlayControl implements IPlayControl, NetChangedListener, ILog {
    //播放视频
    public final BaseBindingActivity activity;
    /**
     * Set by bindPlayerView. initPlayer and setFullScreen use it without a null check, so a view
     * must be bound before either runs.
     */
    public PlayerView playerView;
    /**
     * Null whenever the player is released; isInitialized and most methods here test it before
     * use.
     */
    public SimpleExoPlayer player;
    /**
     * Set by onPause on API > 23 and read by onResume to decide whether to call setPlayWhenReady(true)
     * again.
     */
    public boolean playingOnPause = false;
    /**
     * Last URI passed to prepareMedia while a player existed. It is cleared when playback ends
     * while set to play, and initPlayer and onNetChanged re-prepare it when it is non-null.
     */
    public Uri mediaUri;

    /**
     * These three statics are shared by every instance, so all players use one cache folder, one
     * SimpleCache and one database provider.
     */
    public static String cacheDir;
    public static SimpleCache downloadCache;
    public static ExoDatabaseProvider databaseProvider;
    /**
     * Rebuilt on each player build and read by prepareMedia for every media source.
     */
    public CacheDataSource.Factory cacheDataSourceFactory;
    public final IVideoPlayCallback callback;

    public ExoPlayControl(BaseBindingActivity activity, IVideoPlayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final void onResume() {
        // player == null also rebuilds on API > 23 when none exists; otherwise only the pause
        // state from onPause is restored.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            // 如果API版本 <= 23 ，则认为 onResume 是全生命周期方法
            initPlayer();
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) playerView.getVideoSurfaceView()).onResume();
                }
            }
        } else {
            // Only a video that was set to play when paused resumes; one the user had paused stays
            // paused.
            if (playingOnPause) {
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Does nothing while a player exists. Otherwise it builds the player, attaches both listeners,
     * rebuilds the HTTP-then-cache data source chain and, when a URI was set before, restores it.
     */
    public final void initPlayer() {
        if (player == null) {
            // 构建播放器
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(activity);
            player = builder.build();
            // New players start set to play; when a URI is restored below, the saved flag replaces
            // this.
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            player.addListener(playerListener);
            if (player != null) {
                // This second listener only logs the surface size, the video size and the first
                // rendered frame.
                player.addListener(new Player.Listener() {
                    @Override
                    public void onSurfaceSizeChanged(int width, int height) {
                        logI("onSurfaceSizeChanged width = " + width + " height = " + height);
                    }

                    @Override
                    public void onVideoSizeChanged(VideoSize videoSize) {
                        logI("onVideoSizeChanged width = " + videoSize.width + " height = " + videoSize.height + " unappliedRotationDegrees = " + videoSize.unappliedRotationDegrees + " pixelWidthHeightRatio = " + videoSize.pixelWidthHeightRatio);
                    }

                    @Override
                    public void onRenderedFirstFrame() {
                        logI("onRenderedFirstFrame");
                    }
                });
            }
            // 网络数据源，UserAgent 带上应用版本号
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            String versionName = "?";
            try {
                String packageName = activity.getPackageName();
                versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // 获取不到版本号时使用 "?"
            }
            // The user agent combines the app version name (or "?" when it cannot be read) with
            // the Android release.
            httpDataSourceFactory.setUserAgent("ExoPlayerDemo/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.15.1");
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(activity, httpDataSourceFactory);
            // 下载缓存
            SimpleCache cache;
            // The shared cache is created only on the first build. cacheDir falls back to the file
            // cache dir when the download cache dir is null, and later builds reuse downloadCache
            // as it is.
            synchronized (this) {
                if (downloadCache == null) {
                    if (cacheDir == null) {
                        cacheDir = KidsFileUtil.getDownloadCacheDir();
                        if (cacheDir == null) {
                            cacheDir = KidsFileUtil.getFileCacheDir();
                        }
                    }
                    File downloadContentDirectory = new File(cacheDir, "downloads");
                    // NoOpCacheEvictor never evicts, so cached content in the downloads folder is
                    // kept with no size limit.
                    NoOpCacheEvictor evictor = new NoOpCacheEvictor();
                    if (databaseProvider == null) {
                        databaseProvider = new ExoDatabaseProvider(activity);
                    }
                    downloadCache = new SimpleCache(downloadContentDirectory, evictor, databaseProvider);
                }
                cache = downloadCache;
            }
            CacheDataSource.Factory factory = new CacheDataSource.Factory();
            factory.setCache(cache);
            factory.setUpstreamDataSourceFactory(dataSourceFactory);
            factory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
            // With this flag, a cache read error makes reads bypass the cache and go to the
            // upstream source.
            factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            cacheDataSourceFactory = factory;
            // After a release, the saved playWhenReady is applied, the URI is prepared and the
            // saved position is sought. The seek comes after prepareMedia because that call stops
            // the player and replaces its source.
            if (mediaUri != null) {
                player.setPlayWhenReady(resumePlayWhenReady);
                prepareMedia(mediaUri);
                player.seekTo(resumePosition);
            }
        }
    }

    /**
     * Above API 23 this builds the player. On every API level it registers for network changes,
     * which onStop undoes.
     */
    public final void onStart() {
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            // 如果API版本 > 23 ，则认为 onStart 是全生命周期方法
            initPlayer();
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) (playerView.getVideoSurfaceView())).onResume();
                }
            }
        }
        KidsNetUtil.addListener(this);
    }

    public final void onStop() {
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            // 如果API版本 > 23 ，则认为 onStart 是全生命周期方法
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) (playerView.getVideoSurfaceView())).onPause();
                }
            }
            // Releasing here saves playWhenReady and position for the player built in the next
            // onStart.
            releasePlayer();
        }
        KidsNetUtil.listeners.remove(this);
    }

    /**
     * On API <= 23 the player is released; above that it is kept, and the getPlayWhenReady() result is saved
     * before setPlayWhenReady(false).
     */
    public final void onPause() {
        // Up to API 23 the GL surface is paused before the player is released, matching the
        // onResume path that resumes it.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                if (playerView.getVideoSurfaceView() instanceof GLSurfaceView) {
                    ((GLSurfaceView) playerView.getVideoSurfaceView()).onPause();
                }
            }
            releasePlayer();
        } else {
            if (player != null) {
                playingOnPause = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Zoom fills the view and crops the video; fit shows the whole video inside the view.
     */
    public final void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    /**
     * Hides the player controls, starts in fit mode and builds a player right away if none exists.
     */
    public final void bindPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        this.playerView.setUseController(false);
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        this.playerView.requestFocus();
        initPlayer();
    }

    /**
     * Logs most player events and forwards three kinds to the callback: playing changes, state
     * changes and errors.
     */
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            logI("onTimelineChanged reason:" + reason);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            logI("onTracksChanged");
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            logI("onIsPlayingChanged " + isPlaying);
            callback.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            logI("onLoadingChanged:" + isLoading);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            logI("onPlaybackSuppressionReasonChanged playbackSuppressionReason:" + playbackSuppressionReason);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            logI("onPlayStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);
            // Clearing the URI at the end stops initPlayer and onNetChanged from preparing a
            // finished video again.
            if (playWhenReady && playbackState == Player.STATE_ENDED) {
                mediaUri = null;
            }
            // The callback fires only when the state differs from the last one stored, so a second
            // STATE_READY with a changed playWhenReady is not reported.
            if (ExoPlayControl.this.playbackState != playbackState) {
                ExoPlayControl.this.playbackState = playbackState;
                callback.onStateChanged(playbackState, playWhenReady);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            logI("onPositionDiscontinuity reason:" + reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            logI("onRepeatModeChanged repeatMode:" + repeatMode);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            logI("onPlaybackParametersChanged playbackParameters:" + playbackParameters.toString());
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            logE("onPlayerError ExoPlaybackException:" + error.toString());
            VideoException videoException;
            // Error codes are grouped into three app codes. The listed source errors become 2001,
            // the listed render errors become 2002, and anything else becomes 2009 with the
            // library message. For example, 4003 yields code 2002 with "(4003)" in the message.
            switch (error.errorCode) {
                // 视频源（IO）错误
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                case 2007:
                    videoException = new VideoException("播放资源出现问题：地址视频文件源错误" + "(" + error.errorCode + ")");
                    videoException.setErrorCode(2001);
                    callback.onError(videoException);
                    break;
                // 解析、解码及 DRM 内容错误
                case 3003:
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 6003:
                    videoException = new VideoException("播放资源出现问题：视频渲染失败" + "(" + error.errorCode + ")");
                    videoException.setErrorCode(2002);
                    callback.onError(videoException);
                    break;
                default:
                    videoException = new VideoException("播放资源出现问题：视频未知播放错误-(" + error.errorCode + ":" + error.getMessage() + ")");
                    videoException.setErrorCode(2009);
                    callback.onError(videoException);
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            logI("onShuffleModeEnabledChanged shuffleModeEnabled:" + shuffleModeEnabled);
        }
    };

    /**
     * Written by releasePlayer and read by initPlayer when restoring the last URI; they stay false
     * and 0 until the first release.
     */
    public boolean resumePlayWhenReady;
    /**
     * Last state passed to the callback, compared in onPlayerStateChanged.
     */
    public int playbackState;
    public long resumePosition;

    /**
     * Saves the getPlayWhenReady() result and a position clamped to at least 0, so -1 becomes 0. It then
     * drops the player, so isInitialized returns false and initPlayer builds a new one.
     */
    public final void releasePlayer() {
        if (player != null) {
            resumePlayWhenReady = player.getPlayWhenReady();
            resumePosition = Math.max(0, player.getCurrentPosition());
            player.release();
            player = null;
            // Resetting to STATE_IDLE lets the rebuilt player's first state change reach the
            // callback.
            playbackState = Player.STATE_IDLE;
        }
    }

    /**
     * Does nothing without a player, and in that case mediaUri is not stored either.
     */
    public final void prepareMedia(Uri uri) {
        if (isInitialized()) {
            mediaUri = uri;
            // Stopping first drops the previous source before the new progressive source, read
            // through the cache chain, is set and prepared.
            player.stop();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory);
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            itemBuilder.setUri(uri);
            MediaItem mediaItem = itemBuilder.build();
            // 媒体项带 DRM 配置时的处理
            ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    /**
     * Returns 0 when no player exists; getDuration below does the same.
     */
    public final long getCurrentPosition() {
        long position = 0;
        if (isInitialized()) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    public final boolean isPlaying() {
        return isInitialized() && player.isPlaying();
    }

    public final long getDuration() {
        long duration = 0;
        if (isInitialized()) {
            duration = player.getDuration();
        }
        return duration;
    }

    /**
     * Only clears playWhenReady; the source and position are kept.
     */
    public final void pause() {
        if (isInitialized()) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onNetChanged(boolean isConnected) {
        // Runs on the main thread for both connect and disconnect. With a URI set, the position is
        // read before prepareMedia stops the player and is sought again afterwards, so a video at
        // 30 s resumes at 30 s after re-preparing.
        KidsThreadUtil.runOnMainThread(() -> {
            if (mediaUri != null) {
                //有地址，重新准备
                long position = getCurrentPosition();
                prepareMedia(mediaUri);
                if (isInitialized()) {
                    player.seekTo(position);
                }
            }
        });
    }

    public final boolean isInitialized() {
        return player != null;
    }

    @Override
    public final String getLogSubTag() {
        return "VideoPlayer";
    }

    @Override
    public final KidsLogTag getLogTag() {
        return KidsLogTag.Video;
    }
}
