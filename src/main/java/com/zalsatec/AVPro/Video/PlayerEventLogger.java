/*
 * Subclasses media3's EventLogger, which writes player and analytics callbacks to the log under a
 * tag, and overrides a long list of those callbacks with empty bodies. Each empty override
 * replaces the inherited handling, so this class logs nothing for loads, bandwidth, state and
 * position changes, decoder setup, codec and sink errors, cues, metadata or video size. Callbacks
 * not overridden here keep EventLogger's behavior.
 */
package com.zalsatec.AVPro.Video;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.util.EventLogger;

import java.util.List;

public class PlayerEventLogger extends EventLogger {

    private Player_ExoPlayer m_Player;

    public PlayerEventLogger(String tag, Player_ExoPlayer player_ExoPlayer) {
        // The tag given here is what EventLogger uses for any callback this class does not
        // override.
        super(tag);
        this.m_Player = player_ExoPlayer;
    }

    /**
     * Both onLoadStarted overloads, this deprecated one and the one taking retryCount at the end
     * of the class, are emptied, so neither path logs a load start.
     */
    @Override
    @Deprecated
    @UnstableApi
    public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    @UnstableApi
    public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    @UnstableApi
    public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * Bandwidth estimates, with their bytes loaded and bitrate, are dropped rather than logged.
     */
    @Override
    @UnstableApi
    public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Error callbacks are emptied as well, so audio codec errors produce no log entry from this
     * listener.
     */
    @Override
    @UnstableApi
    public void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception audioCodecError) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }

    @Override
    @UnstableApi
    public void onAudioPositionAdvancing(AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {
    }

    @Override
    @UnstableApi
    public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
    }

    @Override
    @UnstableApi
    public void onAvailableCommandsChanged(AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {
    }

    @Override
    @UnstableApi
    public void onCues(AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
    }

    @UnstableApi
    public void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
    }

    @UnstableApi
    public void onDeviceVolumeChanged(AnalyticsListener.EventTime eventTime, int volume, boolean muted) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {
    }

    /**
     * onEvents receives the events gathered for a player update; with an empty body, this listener
     * does nothing per batch.
     */
    @Override
    @UnstableApi
    public void onEvents(Player player, AnalyticsListener.Events events) {
    }

    @UnstableApi
    public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {
    }

    @Override
    @UnstableApi
    public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    /**
     * Playback errors reported here are not logged by this listener either.
     */
    @Override
    @UnstableApi
    public void onPlayerErrorChanged(AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }

    @Override
    @UnstableApi
    public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
    }

    @UnstableApi
    public void onPlaylistMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata playlistMetadata) {
    }

    @UnstableApi
    public void onSeekBackIncrementChanged(AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) {
    }

    @UnstableApi
    public void onSeekForwardIncrementChanged(AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {
    }

    @Override
    @UnstableApi
    public void onTrackSelectionParametersChanged(AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    @UnstableApi
    public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception videoCodecError) {
    }

    @Override
    @Deprecated
    @UnstableApi
    public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }

    @Override
    @UnstableApi
    public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format,
            DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    /**
     * Width, height and rotation changes arrive here and are discarded.
     */
    @Override
    @Deprecated
    @UnstableApi
    public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * Deprecated list-based cue overload, emptied alongside the CueGroup version above, so cues
     * are not logged through either.
     */
    @Override
    @Deprecated
    @UnstableApi
    public void onCues(AnalyticsListener.EventTime eventTime, List cues) {
    }

    /**
     * Newer overload with retryCount; empty like the deprecated three-argument one.
     */
    @Override
    @UnstableApi
    public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
    }
}
