/*
 * Tells the user that the network is missing or the data is bad, first with a toast of the
 * wifi_error string and then by playing the no_network raw sound.
 */
package com.jalnoren.plugin.videool.util;

import android.content.Context;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil;

/**
 * Describe：视频播放时声音工具类
 */
public class VideoSoundUtil {

    /**
     * 播放无网的提示
     */
    public static void showNetworkError(Context context){
        //无网情况或数据错误情况 的提示
        ToastUtil.showToastSafe(context.getString(R.string.wifi_error));
        KidsSoundUtil.play(null, R.raw.no_network, false, null);
    }

    public static class Holder {}
}
