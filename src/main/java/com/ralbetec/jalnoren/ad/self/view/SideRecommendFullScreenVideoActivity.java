/*
 * Shows a full-screen copy of an inline ad video. launch parks the bean and callback in static
 * fields, and onCreate takes and clears them. onCreate builds the video view and a bottom bar of
 * text buttons in code and restores the muted and complete flags. On prepare it seeks to the
 * handed position and plays unless the video had already finished. A static weak reference to the
 * showing instance lets pauseCurrentPlayback and resumeCurrentPlayback reach it, finish reports
 * the play state back once, and onDestroy stops playback.
 */
package com.ralbetec.jalnoren.ad.self.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * Plays a side-recommend house ad's video full screen from where the inline player stood; on
 * leaving, the play state (complete, position, playing, muted) goes back through the callback so
 * the inline view carries on from there.
 */
public class SideRecommendFullScreenVideoActivity extends Activity {

    /** What the full-screen page shows, taken from the inline view. */
    public static class AdFullVideoBean {
        public final String videoUrl;
        public final int currentPosition;
        public final boolean isCompleteForVideo;
        public final boolean isPlaying;
        public final boolean isMuted;
        public final String adTitle;
        public final String adDesc;
        public final String picUrl;
        public final String adActionText;
        public final String adDiscount;
        public final boolean isShowMark;
        public final boolean isNoOperate;

        public AdFullVideoBean(String videoUrl, int currentPosition, boolean isCompleteForVideo, boolean isPlaying, boolean isMuted,
                               String adTitle, String adDesc, String picUrl, String adActionText, String adDiscount,
                               boolean isShowMark, boolean isNoOperate) {
            this.videoUrl = videoUrl;
            this.currentPosition = currentPosition;
            this.isCompleteForVideo = isCompleteForVideo;
            this.isPlaying = isPlaying;
            this.isMuted = isMuted;
            this.adTitle = adTitle;
            this.adDesc = adDesc;
            this.picUrl = picUrl;
            this.adActionText = adActionText;
            this.adDiscount = adDiscount;
            this.isShowMark = isShowMark;
            this.isNoOperate = isNoOperate;
        }
    }

    public interface IFullScreenPlayStateCallback {
        void onVideoReplay();

        void onClick();

        void onMuted(boolean mute);

        void onPlayStateCallback(boolean isCompleteForVideo, int position, boolean isPlaying, boolean isMuted);

        void onError(int what, int extra);
    }

    /**
     * Hand-off slots between launch and onCreate; they hold one pending launch at a time, so a
     * second launch before onCreate overwrites the first.
     */
    private static AdFullVideoBean pendingBean;
    private static IFullScreenPlayStateCallback pendingCallback;
    /**
     * Weak so this static field does not keep a finished activity alive; cleared in onDestroy.
     */
    private static WeakReference<SideRecommendFullScreenVideoActivity> current;

    private AdFullVideoBean bean;
    private IFullScreenPlayStateCallback callback;
    private VideoView videoView;
    private MediaPlayer player;
    private boolean complete;
    private boolean muted;

    public static void launch(Activity activity, AdFullVideoBean bean, IFullScreenPlayStateCallback callback) {
        pendingBean = bean;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, SideRecommendFullScreenVideoActivity.class));
    }

    public static void pauseCurrentPlayback() {
        SideRecommendFullScreenVideoActivity activity = current == null ? null : current.get();
        if (activity != null) activity.videoView.pause();
    }

    public static void resumeCurrentPlayback() {
        SideRecommendFullScreenVideoActivity activity = current == null ? null : current.get();
        // A finished video is not restarted, so resume after completion leaves it at the end.
        if (activity != null && !activity.complete) activity.videoView.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking and clearing the pending values means only the first onCreate after launch gets
        // them; any later instance, such as one recreated by the system, finds null and closes at
        // once without a callback.
        bean = pendingBean;
        callback = pendingCallback;
        pendingBean = null;
        pendingCallback = null;
        if (bean == null) {
            finish();
            return;
        }
        current = new WeakReference<>(this);
        complete = bean.isCompleteForVideo;
        muted = bean.isMuted;
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0xCC000000);
        bar.addView(text(bean.adTitle, 18));
        bar.addView(text(bean.adDesc, 14));
        // isNoOperate hides the action button, so no click can reach the callback.
        if (!bean.isNoOperate) {
            TextView action = text(bean.adActionText, 16);
            action.setOnClickListener(v -> { if (callback != null) callback.onClick(); });
            bar.addView(action);
        }
        // The label names what a tap will do: Sound on while muted, Mute while sound plays.
        TextView mute = text(muted ? "Sound on" : "Mute", 14);
        mute.setOnClickListener(v -> {
            muted = !muted;
            // Before the player is prepared applyMute does nothing; onPrepared applies the flag
            // then.
            applyMute();
            mute.setText(muted ? "Sound on" : "Mute");
            if (callback != null) callback.onMuted(muted);
        });
        bar.addView(mute);
        TextView replay = text("Replay", 14);
        replay.setOnClickListener(v -> {
            // Clearing complete lets resumeCurrentPlayback restart the video again after a replay.
            complete = false;
            videoView.seekTo(0);
            videoView.start();
            if (callback != null) callback.onVideoReplay();
        });
        bar.addView(replay);
        TextView exit = text("Exit full screen", 14);
        exit.setOnClickListener(v -> finish());
        bar.addView(exit);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        videoView.setOnPreparedListener(mp -> {
            player = mp;
            applyMute();
            // A negative handed position is clamped to 0; for example -1 seeks to the start.
            videoView.seekTo(Math.max(bean.currentPosition, 0));
            // A video that ended inline stays paused here until Replay.
            if (!complete) videoView.start();
        });
        videoView.setOnCompletionListener(mp -> complete = true);
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onError(what, extra);
            // Returning true marks the error handled, so VideoView shows no error dialog and the
            // completion listener does not fire; the inline side learns of it through onError.
            return true;
        });
        videoView.setVideoPath(bean.videoUrl);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(this);
        view.setText(value == null ? "" : value);
        view.setTextSize(sp);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    private void applyMute() {
        if (player == null) return;
        float volume = muted ? 0f : 1f;
        try {
            // setVolume throws IllegalStateException in player states that do not allow it; the
            // change is then dropped.
            player.setVolume(volume, volume);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void finish() {
        if (callback != null && videoView != null) {
            // The state is read here, before super.finish and onDestroy's stopPlayback, while the
            // position is still live; clearing the callback keeps a second finish from reporting
            // twice.
            callback.onPlayStateCallback(complete, videoView.getCurrentPosition(), videoView.isPlaying(), muted);
            callback = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only when it still points at this instance, so a newer full-screen
        // page is not forgotten.
        if (current != null && current.get() == this) current = null;
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }
}
