/*
 * Wraps an ExoPlayer instance behind IPlayControl, binds it to a PlayerView and forwards playing,
 * loading, state and error events to an IVideoPlayCallback. initPlayer must run first: it stores
 * the view and builds the player. The player's data source reads through one process-wide
 * SimpleCache on disk and fetches misses over HTTP or from local sources. On API 23 and below the
 * player is released in onPause and rebuilt in onResume; on newer versions it is built in onStart
 * and released in onStop when the page finishes. Position and play-when-ready are kept in fields,
 * so a rebuilt player reloads the last URI.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import java.io.File;

/**
 * @功能介绍 - 视频播放器
 */
public class ExoPlayControl implements IPlayControl {
    /**
     * Subdirectory under the base dir that holds the SimpleCache files.
     */
    private static final String downloadDirName = "downloads";
    /**
     * Records whether playback was requested when onPause ran above API 23, so onResume restarts
     * only a player that was playing.
     */
    private boolean playWhenReadyOnPause = false;

    protected final Context context;
    private PlayerView playerView;
    private Uri mediaUri;
    protected IVideoPlayCallback playCallback;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    /**
     * Last state reported by the listener. It suppresses duplicate onPlayStateChanged callbacks,
     * is read by isIdle, and is reset to STATE_IDLE on release.
     */
    private int playbackState;

    // 状态保持
    private boolean resumePlayWhenReady;
    /**
     * Captured by releasePlayer. createPlayer applies both when mediaUri is still set, so a
     * rebuilt player continues where the old one stopped.
     */
    private long resumePosition;

    // 以下采用静态，保证唯一单位，播放器Activity内存被回阵销毁后不会丢失
    // 内存缓存能力提供者
    private static DatabaseProvider databaseProvider;
    /**
     * Static, so all instances share one SimpleCache over the same folder.
     */
    private static Cache cache;
    /**
     * Resolved once by getBaseDir and reused afterwards.
     */
    private static File cacheDir;

    /**
     * 构造函数
     *
     * @param context      上下文环境
     * @param playCallback 视频播放回调
     */
    public ExoPlayControl(Context context, IVideoPlayCallback playCallback) {
        this.context = context;
        this.playCallback = playCallback;
    }

    /**
     * 播放状态监听
     */
    private final Player.Listener playerListener = new Player.Listener() {
        // 是否正在播放改变
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (playCallback != null) {
                playCallback.onIsPlayingChanged(isPlaying);
            }
        }

        // 加载状态改变
        @Override
        public void onLoadingChanged(boolean isLoading) {
            if (playCallback != null) {
                playCallback.onLoadingChanged(isLoading);
            }
        }

        // 播放状态改变
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, @Player.State int playbackState) {
            // Clearing mediaUri after playback ends means a later release and createPlayer won't
            // reload a finished video.
            if (playWhenReady && playbackState == Player.STATE_ENDED) { // 播放结束后清空mediaUri
                mediaUri = null;
            }
            // Forwards a state only when it differs from the stored one, so changes to
            // playWhenReady alone never reach the callback.
            if (ExoPlayControl.this.playbackState != playbackState) {
                ExoPlayControl.this.playbackState = playbackState;
                if (playCallback != null) {
                    playCallback.onPlayStateChanged(playWhenReady, ExoPlayControl.this.playbackState);
                }
            }
        }

        /**
         * 播放异常
         */
        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            if (playCallback != null) {
                // 来自ExoPlayer的错误码
                int errorCode = error.errorCode;
                VideoException videoException = null;
                String errorMessage = "播放资源出现问题：";
                // Maps the ExoPlayer code to one of three app codes: the source-read group becomes
                // 2001, the parse/decode/DRM group 2002, and anything else 2009 with the library
                // message appended. For example, code 2004 yields the message
                // 播放资源出现问题：地址视频文件源错误(2004) with code 2001.
                switch (errorCode) {
                    // 视频源读取错误
                    case 2001:
                    case 2002:
                    case 2003:
                    case 2004:
                    case 2005:
                    case 2007:
                        errorMessage += "地址视频文件源错误(" + errorCode + ")";
                        videoException = new VideoException(errorMessage);
                        videoException.setErrorCode(2001);
                        break;
                    // 解析、解码及DRM错误
                    case 3003:
                    case 4001:
                    case 4002:
                    case 4003:
                    case 4004:
                    case 4005:
                    case 6003:
                        errorMessage += "视频渲染失败(" + errorCode + ")";
                        videoException = new VideoException(errorMessage);
                        videoException.setErrorCode(2002);
                        break;
                    default:
                        videoException = new VideoException(errorMessage + "视频未知播放错误-(" + errorCode + ":" + error.getMessage() + ")");
                        videoException.setErrorCode(2009);
                        break;
                }
                // The first argument is always 0 here; the detail travels in the VideoException.
                playCallback.onPlayFailed(0, videoException);
            }
        }
    };

    /**
     * 创建http DataSource 工厂
     */
    private HttpDataSource.Factory createHttpDataSourceFactory() {
        // The user agent string is built from the app context plus the given name.
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "ExoPlayerDemo"));
    }

    /**
     * Does nothing when a player already exists, so the lifecycle callbacks may call it
     * repeatedly. It requires initPlayer to have set playerView first.
     */
    private void createPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            // Default for a fresh player; overridden below when resuming a saved URI.
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            player.addListener(playerListener);
            addVideoListener(player);
            // Must be set before playPrepare, which builds the media source from it.
            dataSourceFactory = createDataSourceFactory();
            if (mediaUri != null) {
                player.setPlayWhenReady(resumePlayWhenReady);
                // playPrepare passes its isInitialized check because player is already assigned.
                // The seek comes after preparing so it applies to the newly set media.
                playPrepare(mediaUri);
                player.seekTo(resumePosition);
            }
        }
    }

    /**
     * Wifi Rx 事件监听
     */
    private void onWifiEvent(Boolean isWifi) throws Exception {
        if (playCallback != null) {
            // The Boolean payload is not passed on; the callback only learns that connectivity
            // changed.
            playCallback.onConnectStateChanged();
        }
    }

    /**
     * 根据数据源工厂与缓存对象创建缓存数据源工厂
     */
    private static CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        // Cached bytes are read through FileDataSource, and misses are fetched from the upstream
        // factory. With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error makes the rest of the
        // request bypass the cache.
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamFactory) // 视频内容来源
                .setCacheReadDataSourceFactory(new FileDataSource.Factory()).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR); // 视频缓存来源
    }

    /**
     * 获取默认的数据库提供者
     */
    private DatabaseProvider getDatabaseProvider() {
        // Created lazily once and kept in a static field shared by all instances.
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * 获取保存video缓存文件的根目录，优先外部存储
     */
    private File getBaseDir() {
        if (cacheDir == null) {
            // Prefers app-specific external storage. getExternalFilesDir returns null when that
            // storage is unavailable, and the internal files dir is used instead.
            cacheDir = context.getExternalFilesDir(null);
            if (cacheDir == null) {
                cacheDir = context.getFilesDir();
            }
        }
        return cacheDir;
    }

    /**
     * 获取默认的video缓存能力的缓存对象
     */
    private synchronized Cache getCache() {
        // NoOpCacheEvictor keeps every cached entry, with no size limit.
        if (cache == null) {
            File cacheDir = new File(getBaseDir(), downloadDirName);
            cache = new SimpleCache(cacheDir, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return cache;
    }

    /**
     * 创建默认的数据源工厂
     */
    private DataSource.Factory createDataSourceFactory() {
        // DefaultDataSourceFactory sends http(s) URIs to the given HTTP factory and handles file,
        // asset and content URIs itself. The result is then wrapped with the shared cache.
        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(context, createHttpDataSourceFactory());
        return createCacheDataSourceFactory(upstreamFactory, getCache());
    }

    /**
     * 获取当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        // Returns 0 before initPlayer or after release rather than touching a null player.
        if (isInitialized()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 获取视频时长
     */
    @Override
    public long getDuration() {
        if (isInitialized()) {
            // Returns 0 without a player. ExoPlayer itself reports C.TIME_UNSET while the duration
            // is still unknown.
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * 获取声音大小
     */
    @Override
    public float getVolume() {
        if (player != null) {
            return player.getVolume();
        }
        return 0;
    }

    /**
     * 初始化播放器
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initPlayer(PlayerView playerView) {
        this.playerView = playerView;
        // Hides ExoPlayer's built-in controls; playback is driven through this class.
        this.playerView.setUseController(false);
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        this.playerView.requestFocus();
        // Builds the player now. If a URI survived an earlier release, it is reloaded at the saved
        // position.
        createPlayer();
    }

    /**
     * 页面显示状态 onPause
     */
    @Override
    public void onPause() {
        // On API 23 and below the player is released here and rebuilt in onResume. Above that,
        // only playback pauses, because onStop handles teardown.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        } else if (player != null) {
            // Stored before pausing so onResume knows whether to restart.
            playWhenReadyOnPause = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 页面显示状态 onResume
     */
    @Override
    public void onResume() {
        // On newer APIs an existing player resumes only if it was playing at pause. If it was
        // released, control falls through and the player is rebuilt.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (player != null) {
                if (playWhenReadyOnPause) {
                    player.setPlayWhenReady(true);
                }
                return;
            }
        }
        createPlayer();
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * 页面显示状态 onStart
     */
    @Override
    public void onStart() {
        // Above API 23 the player is built at start; older versions build it in onResume instead.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            createPlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        // Registered on every version, paired with unregisterRxBus in onStop.
        registerRxBus();
    }

    /**
     * 页面显示状态 onStop
     *
     * @param isFinishing 界面是否退栈销毁，为true时释放播放器
     */
    @Override
    public void onStop(boolean isFinishing) {
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
            // A stop that is not finishing keeps the player, so returning to the page resumes
            // without rebuilding.
            if (isFinishing) {
                releasePlayer();
            }
        }
        unregisterRxBus();
    }

    /**
     * 播放：暂停播放
     */
    @Override
    public void playPause() {
        if (isInitialized()) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 播放：准备播放，该接口配合playStart()使用，更稳定与通用，播放器对象将持有路径参数
     *
     * @param mediaPath 视频资源路径，支持单个网络视频url和本地asset//path视频数据源
     */
    @Override
    public void playPrepare(String mediaPath) {
        playPrepare(Uri.parse(mediaPath));
    }

    /**
     * 播放：开始播放，该接口调用条件是当前播放器对象必须持有视频资源，需要配合【playPrepare】接口使用
     */
    @Override
    public void playStart() {
        if (isInitialized()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * 播放：停止播放
     */
    @Override
    public void playStop() {
        if (isInitialized()) {
            // stop drops loaded data, and seekToDefaultPosition resets the position to the default
            // start.
            player.stop();
            player.seekToDefaultPosition();
        }
    }

    /**
     * 释放播放器资源
     */
    @Override
    public void releasePlayer() {
        if (player != null) {
            // Saved before release so createPlayer can restore them; the content position is
            // clamped to at least 0.
            resumePlayWhenReady = player.getPlayWhenReady();
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            player = null;
            // Reset so the first state from a new player is forwarded as a change.
            playbackState = Player.STATE_IDLE;
        }
    }

    /**
     * seekTo
     *
     * @param timeMillis 跳转到该毫秒位置播放
     */
    @Override
    public void seekTo(long timeMillis) {
        if (isInitialized()) {
            player.seekTo(timeMillis);
        }
    }

    /**
     * 设置视频缩放模式：居中或铺满
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setResizeModeZoom(boolean isZoom) {
        if (isZoom) {
            // ZOOM fills the view and crops the frame; FIT shows the whole frame inside the view.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    /**
     * 设置声音大小
     */
    @Override
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * 播放：准备播放，该接口配合playStart()使用，更稳定与通用，播放器对象将持有路径参数
     *
     * @param mediaUrl 视频资源Uri
     */
    @Override
    public void playPrepare(Uri mediaUrl) {
        // Ignored without a player. mediaUri is stored only when the source is actually prepared,
        // so createPlayer later reloads it.
        if (isInitialized()) {
            this.mediaUri = mediaUrl;
            // Stops current playback before swapping sources. playWhenReady is left unchanged, so
            // a player already set to play starts as soon as it is ready.
            player.stop();
            // Treats the URI as a single progressive file read through the caching data source
            // factory.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mediaUrl));
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    // 视频尺寸监听
    private void addVideoListener(SimpleExoPlayer simpleExoPlayer) {
        if (simpleExoPlayer == null) {
            return;
        }
        // A second listener used only to log size, surface and first-frame events.
        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                LogUtil.info("[VideoPlayer]", "onVideoSizeChanged width = " + videoSize.width + " height = " + videoSize.height + " unappliedRotationDegrees = " + videoSize.unappliedRotationDegrees
                                + " pixelWidthHeightRatio = " + videoSize.pixelWidthHeightRatio);
            }

            @Override
            public void onRenderedFirstFrame() {
                LogUtil.info("[VideoPlayer]", "onRenderedFirstFrame");
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                LogUtil.info("[VideoPlayer]", "onSurfaceSizeChanged width = " + width + " height = " + height);
            }
        });
    }

    /**
     * 注销监听事件
     */
    private void unregisterRxBus() {
        KidsRxBus.unregisterAll(this);
    }

    /**
     * 注册监听事件
     */
    private void registerRxBus() {
        // Subscribes onWifiEvent to NET_WIFI events with this instance as the owner;
        // unregisterRxBus later passes the same owner to unregisterAll.
        KidsRxBus.registerMain(this, KidsEvent.NET_WIFI, this::onWifiEvent);
    }

    /**
     * 获取当前播放状态
     */
    @Override
    public int getPlaybackState() {
        if (isInitialized()) {
            return player.getPlaybackState();
        }
        return Player.STATE_IDLE;
    }

    /**
     * 是否缓冲中
     */
    @Override
    public boolean isBuffer() {
        // Reads the live player state, unlike isIdle, which uses the stored field.
        return isInitialized() && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    /**
     * 是否空闲状态
     */
    @Override
    public boolean isIdle() {
        return isInitialized() && playbackState == Player.STATE_IDLE;
    }

    /**
     * 初始化是否完成
     */
    @Override
    public boolean isInitialized() {
        return player != null;
    }

    /**
     * 是否暂停中
     */
    @Override
    public boolean isPause() {
        // Paused means ready with playback not requested, so a buffering or ended player does not
        // count as paused.
        return isInitialized() && !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * 是否播放中
     */
    @Override
    public boolean isPlaying() {
        return isInitialized() && player.isPlaying();
    }
}
