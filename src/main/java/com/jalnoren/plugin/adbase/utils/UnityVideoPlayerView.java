/*
 * Unity Ads video player view that logs each time it is constructed and sends stopPlayback to
 * KidsThreadUtil.executeSingle under the SOUNDS tag. The parent's stop logic then runs through
 * stopPlaybackInternal rather than directly on the caller's thread.
 */
package com.jalnoren.plugin.adbase.utils;

import android.content.Context;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.unity3d.services.ads.video.VideoPlayerView;
import com.unity3d.services.core.webview.bridge.IEventSender;

public class UnityVideoPlayerView extends VideoPlayerView {

    public UnityVideoPlayerView(Context context) {
        super(context);
        KidsLogUtil.releaseLogI("【Unity广告】使用自定义 UnityVideoPlayerView");
    }

    public UnityVideoPlayerView(Context context, IEventSender eventSender) {
        super(context, eventSender);
        KidsLogUtil.releaseLogI("【Unity广告】使用自定义 UnityVideoPlayerView");
    }

    @Override
    public void stopPlayback() {
        KidsLogUtil.releaseLogI("【Unity广告】线程处理 UnityVideoPlayerView stopPlayback");
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.SOUNDS,this::stopPlaybackInternal);
    }

    /**
     * A separate method is needed because the method reference must reach super.stopPlayback;
     * passing this::stopPlayback would call the override again and reschedule itself forever.
     */
    private void stopPlaybackInternal() {
        super.stopPlayback();
    }

}
