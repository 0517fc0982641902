/*
 * Registered with ARouter at a fixed path, this provider opens videos and triggers exit ads on the
 * activity returned by ActivityManager.getCurAct. It passes lifecycle calls to ProviderHooks with
 * itself as the argument. Both UI methods do nothing when there is no current activity or when it
 * is finishing or destroyed.
 */
package youtube;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.routing.ProviderHooks;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugin.youtubevideo.ui.YoutubeWebViewActivity;
import com.jalnoren.plugins.interfaces.IYoutubeVideo;
import com.jalnoren.utils.ActivityManager;

@Route(path = "/Plugin_YoutubeVideo/YoutubeVideo")
public class YoutubeVideoImpl implements IYoutubeVideo {


    @Override
    public void openMv(@NonNull String videoId, boolean needLaunch) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        // Guards against starting a screen from an activity that is already finishing or
        // destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            YoutubeWebViewActivity.start(activity, videoId, needLaunch);
        }
    }

    @Override
    public void showInterstitialAd() {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The exit ad is shown only when the current activity is itself a
            // YoutubeWebViewActivity; otherwise the call is ignored.
            if (activity instanceof YoutubeWebViewActivity) {
                ((YoutubeWebViewActivity) activity).showExitAd();
            }
        }
    }

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }
}
