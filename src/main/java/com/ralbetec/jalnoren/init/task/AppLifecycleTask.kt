/*
 * Joins KidsAppUtil's process status callbacks and, on foreground and background changes, switches
 * ads, image loading and sound resources.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.plugin.base.manager.OnlineSoundManager
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.webview.WebViewPao
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.image.ImageController
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType

/**
 * App生命周期
 **/
object AppLifecycleTask : Init, KidsAppUtil.ProcessStatusCallBack {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        // Adds this object on each run, so running the task twice adds it twice if the collection
        // keeps duplicates.
        KidsAppUtil.processStatusCallbacks.add(this)
    }

    /**
     * Reverses part of onProcessBackground; the interstitial is shown only when WebViewPao's
     * lazyValue yields a non-null instance.
     */
    override fun onProcessForeground() {
        //1.App启动，执行开屏页广告
        AdPao.sendOnForeground()
        //2.web应用生命周期变化
        WebViewPao.instance.lazyValue.value?.showInterstitialAd()
        //3.恢复暂停的、等待中的图片资源加载
        ImageController.resumeAll()
    }

    override fun onProcessBackground() {
        //1.App进入后台，关闭广告配置
        AdPao.sendOnBackground()
        //2.App进入后台，暂停加载图片资源
        ImageController.pauseAll()
        //3.App进入后台，释放页面音效资源
        KidsSoundUtil.releaseAll()
        //4.App进入后台，释放使用网络下载的音频资源
        OnlineSoundManager.getInstance().pausePlayback()
    }

}
