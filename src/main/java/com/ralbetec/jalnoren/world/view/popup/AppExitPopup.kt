/*
 * Shows a one-time "stay" popup when the user leaves the app, offering a single game that can be
 * opened at once or downloaded. The companion's checkAndShow runs a chain of guards, picks a
 * config and a game, then builds and shows the popup from the top activity, keeping it in the
 * shared instance field until dismissal clears it. Inside the popup, clicks on the cover or the
 * confirm button go to openGamePackage. That method either launches an installed game and
 * dismisses, or starts a download and stays open. Download events for the same ident then switch
 * the view between its button state and its spinning downloading state through showDownloading.
 */
package com.ralbetec.jalnoren.world.view.popup

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalnoren.plugin.base.analytics.point.list.SharjahItemClickPoint
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPointHelper
import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.gamecore.bean.GameAndVideoBean
import com.jalnoren.gamecore.bean.GameDownloadInfo
import com.jalnoren.gamecore.bean.GameOpenParam
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.gamecore.packagedown.ResDownInfoParam
import com.jalnoren.gamecore.packagedown.ResDownUtil
import com.jalnoren.plugin.base.globalconfig.QuitRemainConfig
import com.jalnoren.plugins.pao.WorldPao
import com.jalnoren.plugin.base.utils.event.GameDownloadInfoEvent
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.util.AppInfoUtil
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.isAvailable
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.jalnoren.world.component.util.popup.core.PopupCallBack
import com.lxj.xpopup.interfaces.XPopupCallback
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.ArrayUtils
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.plugin.world.R
import com.ralbetec.jalnoren.plugin.world.databinding.WorldPopupAppExitBinding
import com.jalnoren.plugin.base.R as BaseR

/**
 * 退出留存弹窗
 */
class AppExitPopup(
    context: Context,
    /**
     * 留存弹窗数据
     */
    val config: QuitRemainConfig,
    /**
     * 留存弹窗游戏信息
     */
    val gameAndVideoBean: GameAndVideoBean,
) : BasePopup<WorldPopupAppExitBinding>(context) {

    /**
     * 下载时图标的旋转动画
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Back presses may close the popup, but taps outside it are ignored, so the user has to choose
     * a button.
     */
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun getBinding(): WorldPopupAppExitBinding {
        return WorldPopupAppExitBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        binding.apply {

            // 屏幕大小适配，更新ui显示
            val screenLayout = BBModuleManager.getContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            // The masked size is compared as an ordered value, so both large and xlarge screens
            // get the pad background for the free tag.
            val isPad = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
            if (isPad) {
                freeTv.setBackgroundResource(R.drawable.world_popup_app_exit_free_tag_pad)
            }

            // 游戏图标
            KidsImageLoader.getInstance().load(
                coverIv,
                gameAndVideoBean.landscapeImage,
                gameAndVideoBean.landscapeImage_gif,
                BaseR.drawable.replaceable_default_icon_bg
            )

            // 在线游戏包下载回调
            KidsEventBus.registerOnMain(this, GameDownloadInfoEvent::class.java) { e ->
                val event = (e as GameDownloadInfoEvent).info ?: return@registerOnMain
                // 只处理当前游戏的下载状态
                if (event.ident == gameAndVideoBean.ident) {
                    // Any state other than Downloading, including finished or failed, restores the
                    // buttons and stops the spinner. A popup still open after a failed download
                    // can therefore be tapped again.
                    showDownloading(event.state == GameDownloadInfo.State.Downloading)
                }
            }

            // 游戏封面
            coverIv.setOnClickListener {
                openGamePackage()
            }

            // 打开子包
            confirmTv.setOnClickListener {
                openGamePackage()
            }

            // 留下按钮
            cancelTv.setOnClickListener {
                // The stay button only dismisses. It records no click point here.
                dismiss()
            }

            // 设置弹窗回调
            setXPopupCallback(object : XPopupCallback {
                override fun onBackPressed(): Boolean {
                    // Returning false leaves the back press to the popup's default handling, so
                    // the close point is tracked and the popup still closes.
                    SharjahPopPointHelper.createQuitRemainPoint(gameAndVideoBean, config).trackClose(null)
                    return false
                }

                override fun beforeShow() {
                }

                override fun onCreated() {
                }

                override fun onShow() {
                }

                override fun onDismiss() {
                }
            })
        }

        //退出留存弹窗打点
        SharjahPopPointHelper.createQuitRemainPoint(gameAndVideoBean, config).trackShow(null)
    }

    /**
     * 打开或下载游戏包
     */
    fun openGamePackage() {
        // Repeated taps within the fast-click window are dropped, so a double tap cannot start two
        // launches or two downloads.
        if (KidsClickUtils.isFastClick()) {
            return
        }

        SharjahItemClickPoint.recordItemClick(
            "",
            "",
            1,
            gameAndVideoBean,
            false,
            "退出挽留弹窗",
            false
        )  //点击“打开”按钮上报点位

        // 已经安装直接打开子包
        val packageKey = gameAndVideoBean.ident
        // A direct launch needs all four checks to pass: installed, up to date, listed among the
        // cached game idents, and unlocked. If any one fails, control falls through to the
        // download path below.
        if (WorldGameManager.getInstance().isInstall(packageKey) && WorldGameManager.getInstance().isUpToDate(packageKey)) {
            val cachedKeys = WorldDataManager.getInstance().allGameIdents
            if (cachedKeys != null && cachedKeys.isNotEmpty() && ArrayUtils.contains(cachedKeys, packageKey)
                && WorldGameManager.getInstance().isUnLock(gameAndVideoBean)
            ) {
                val gameOpenParam = GameOpenParam(
                    gameAndVideoBean.ident,
                    gameAndVideoBean.classifyId,
                    0
                )
                gameOpenParam.setFrom("挽回弹窗")
                WorldPao.openGame(gameOpenParam)

                // Dismissing clears the companion instance through the callback set in
                // checkAndShow.
                dismiss()
                SharjahPopPointHelper.createQuitRemainPoint(gameAndVideoBean, config).trackClick("打开子包")
                return
            }
        }

        // 开始下载
        ResDownUtil.startDown(
            ResDownInfoParam.Builder(
                WorldDataManager.getInstance().getGameInfo(gameAndVideoBean.ident) ?: gameAndVideoBean,
                gameAndVideoBean.classifyId,
                0
            ).setClickPosition("remainpop").create()
        )

        // The download path leaves the popup open so that GameDownloadInfoEvent updates can show
        // progress on it. Both paths record the same click label.
        SharjahPopPointHelper.createQuitRemainPoint(gameAndVideoBean, config).trackClick("打开子包")
    }

    override fun onDismiss() {
        super.onDismiss()
        // 停止旋转动画
        rotateAnimator?.cancel()
        // Nulling the field lets a later showDownloading(true) build a fresh animator, because
        // that method only creates one when the field is null.
        rotateAnimator = null
    }

    /**
     * 下载中状态显示
     * @param doing  true 显示下载中状态
     */
    fun showDownloading(doing: Boolean) {
        binding.apply {
            // 下载中显示波纹和旋转动画
            if (doing) {
                waveView.visibility = View.VISIBLE
                downloadingLayout.visibility = View.VISIBLE

                // INVISIBLE, rather than GONE, keeps the hidden views' space, so the layout does
                // not jump when the state toggles.
                btnLayout.visibility = View.INVISIBLE

                freeTv.visibility = View.INVISIBLE

                // 开始旋转动画
                if (rotateAnimator == null) {
                    // Rotating from 0 to 359 degrees in 1000 ms with a linear interpolator and
                    // infinite repeats gives one steady turn per second with no visible pause at
                    // the wrap.
                    rotateAnimator = ObjectAnimator.ofFloat(downloadingIv, "rotation", 0f, 359.0f)
                    rotateAnimator?.interpolator = LinearInterpolator()
                    rotateAnimator?.duration = 1000
                    rotateAnimator?.repeatCount = ValueAnimator.INFINITE
                    rotateAnimator?.start()
                }
            } else {
                // 显示按钮和“限免游戏”标签
                waveView.visibility = View.INVISIBLE
                btnLayout.visibility = View.VISIBLE
                freeTv.visibility = View.VISIBLE
                // 停止旋转动画
                rotateAnimator?.apply {
                    cancel()
                }
                // The animator is dropped after cancel so the next downloading state starts from a
                // new one rather than reusing a cancelled one.
                rotateAnimator = null

                downloadingLayout.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        /**
         * 当前显示的退出留存弹窗
         */
        var instance: AppExitPopup? = null

        /**
         * Returns true only when the popup was actually shown. The guards run in order: not
         * already showing, network connected, stored shown flag still false, recorded version code
         * equal to the current one, and at least one QuitRemainConfig with non-empty
         * packageIdents. Only the first such config is used.
         */
        fun checkAndShow(): Boolean {
            if (instance != null) {
                return false
            }
            if (!KidsNetUtil.isConnected(true)) {
                return false
            }
            // 是否已经显示过了
            if (SpKeyOldConfig.ExitPopupHasShow.get()) {
                return false
            }
            // 版本号与记录的一致时才显示
            if (AppInfoUtil.getRecordedVersionCode() != BBHelper.getVersionCode()) {
                return false
            }
            //遍历配置数据，取第一个配置了游戏的
            val configList = GlobalConfig.getConfigList(QuitRemainConfig::class.java).filterIsInstance<QuitRemainConfig>()
            val config = configList.firstOrNull { !it.packageIdents.isNullOrEmpty() }
            // 没有配置直接返回
            if (config == null) {
                return false
            }
            //检查配置的游戏，是否有未安装，有已安装的直接打开
            val dataManager = WorldDataManager.getInstance()
            val packageIdents = config.packageIdents
            val existPackageList = mutableListOf<String>()
            var packageObj: GameAndVideoBean? = null
            // Worked example: availableMap holds A, which is downloading, and B, which is locked,
            // and the config lists A, B and C. The first pass matches nothing but records A and B.
            // The second pass skips A and B and returns C if C is unlocked. If no game matches at
            // all, the method returns false.
            run search@{
                dataManager.availableMap.values.forEach { gameInfo ->
                    existPackageList.add(gameInfo.ident)
                    // The first pass records every ident it visits in existPackageList. It stops
                    // at the first game that is available, is not downloading, is unlocked and
                    // is up to date.
                    if (gameInfo.isAvailable && !WorldGameManager.getInstance().isDownloading(gameInfo.ident)) {
                        // 优先检查已经安装，并且已经版本初始化过的游戏。
                        if (WorldGameManager.getInstance().isUnLock(gameInfo)
                            && WorldGameManager.getInstance().isUpToDate(gameInfo.ident)
                        ) {
                            //只要有一个安装过，直接跳出循环
                            packageObj = gameInfo.gameAndVideoBean
                            return@search
                        }
                    }
                }
                // 没有安装，配置游戏列表中查找未安装的
                if (!TextUtils.isEmpty(packageIdents)) {
                    // Configured games already visited in availableMap are skipped, so this pass
                    // only offers games outside that map. The first unlocked one wins.
                    WorldDataManager.getInstance().getGameInfoList(packageIdents, null)?.forEach { item ->
                        if (existPackageList.contains(item.ident)) {
                            return@forEach
                        }
                        if (WorldGameManager.getInstance().isUnLock(item)) {
                            packageObj = item
                            return@search
                        }
                    }
                }
            }
            val bean = packageObj ?: return false
            val topActivity = ActivityManager.getTopActivity()
            // The popup needs a live activity context, so a missing or unavailable top activity
            // aborts before the instance is set.
            if (topActivity == null || !topActivity.isAvailable()) {
                return false
            }
            // 显示弹窗
            instance = AppExitPopup(topActivity, config, bean)
            instance?.setCallBack(object : PopupCallBack<AppExitPopup> {
                override fun onDismiss(popup: Any) {
                    instance = null
                }

                override fun onShow(popupView: Any) {
                }
            })
            instance?.show()
            // The flag is set only after show() is called. Every earlier return leaves it false,
            // so the check can run again later.
            SpKeyOldConfig.ExitPopupHasShow.set(true)
            return true
        }

        fun close() {
            // Clearing the field here as well keeps the next checkAndShow from being blocked, even
            // if the dismiss callback does not fire.
            instance?.dismiss()
            instance = null
        }

    }

}
