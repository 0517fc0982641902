/*
 * Full-screen host for reward ads rendered as native views. onCreate inflates the native layout,
 * has RewardVideoHelper's provider render the best available ad, and starts showing it; pause and
 * resume are forwarded to RewardVideoHelper. When the ad content view is missing, the activity
 * closes the ad or finishes itself. It implements IPage.Reward, the type RewardVideoHelper.closeAd
 * looks for on the top page before closing and finishing it.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.jalnoren.business.ad.R
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.IRewardNativeRenderListener
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.ui.activity.BaseActivity
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil

class RewardNativeActivity : BaseActivity(), IPage.Reward {

    companion object {
        var lastLaunchTime: Long = 0

        fun start(activity: Activity) {
            // A launch within 1000 ms of the last accepted one is dropped, so a second tap 400 ms
            // later opens nothing; the timestamp moves only on accepted launches.
            if (SystemClock.uptimeMillis() - lastLaunchTime < 1000L) return
            lastLaunchTime = SystemClock.uptimeMillis()
            activity.startActivity(Intent(activity, RewardNativeActivity::class.java))
        }
    }

    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ad_native_interstitial_view)
        firstResume = true

        // 展示广告
        RewardVideoHelper.apply {
            // 关闭BGM
            KidsSoundUtil.releaseAll()
            // Clears the shared load state and the award flag before rendering, so values from an
            // earlier session do not carry over.
            loadState = null
            provider.apply {
                isAwarded = false
                val bestAd = adSwitcher?.availableBAdInfo
                setupRenderView(bestAd, false, adSwitcher?.activeVideo?.getmParam())
            }
            provider.adSwitcher?.showVideo(this@RewardNativeActivity)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 广告视图不存在时直接关闭
        if (findViewById<View>(R.id.rl_reward_content) == null && !isFinishing && !isDestroyed) {
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onBackPressed() {
        val nativeRenderView = RewardVideoHelper.provider.adSwitcher?.activeVideo?.getmParam()?.defaultBaseNativeView as? IRewardNativeRenderListener
        // While a native render view is active, Back is turned into the renderer's
        // countdown-finished call instead of leaving the page directly.
        if (!isFinishing && !isDestroyed && nativeRenderView != null) {
            nativeRenderView.onCountDownFinished()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        RewardVideoHelper.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // 会员已去广告
        if (MemberPao.isAdRemoved()) {
            finish()
            return
        }
        // Runs the content check only on the first resume after onCreate. If rl_reward_content is
        // missing, the ad is closed through the helper's default path, which uses the helper's
        // current rewarded flag.
        if (firstResume) {
            firstResume = false
            // 检查广告是否成功展示
            val nativeView = findViewById<View>(R.id.rl_reward_content)
            if (nativeView == null && !isFinishing && !isDestroyed) {
                KidsLogTag.AD.e("checkAdView#NativeRewardActivity，激励广告视图为空")
                RewardVideoHelper.closeAdDefault()
            }
        }
        RewardVideoHelper.onResume(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
