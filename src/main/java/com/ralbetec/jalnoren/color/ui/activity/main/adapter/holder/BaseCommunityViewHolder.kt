/*
 * Binds one community card: the like count, the author's name and avatar, and a thumbnail loaded
 * with Glide, and makes taps on the avatar or name open the author's personal page. onBindData
 * stores the item and the page it came from, starts both image loads and installs the click
 * listeners. The clicks hand a DiyTabOpenTask to runIfActivityAlive, and the handler registered in
 * the companion builds and starts the intent. Subclasses supply the views, any of which may be
 * null, and can override the attach and detach hooks that the constructor wires to itemView.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.ClickSoundPlayer
import unnamed.DiyTabOpenTask
import unnamed.HostLambda

@Suppress("unused")
abstract class BaseCommunityViewHolder(
    resId: Int,
    parent: ViewGroup
) : QuickViewHolder(resId, parent) {

    companion object {
        /**
         * Runs once, when the companion is first used. The handler takes the item from arg(0) of
         * the current call and the Activity from args[0], and it returns null.
         */
        init {
            // DiyTabOpenTask 0 (the card's avatar or name, kept: the item): the author's personal page, as the
            // follow lists' rows open it.
            HostLambda.register(DiyTabOpenTask::class.java, 0) { _, _, args ->
                val item = HostLambda.current().arg(0) as ColorCommunityItem
                val activity = args[0] as Activity
                val intent = Intent(activity, ColorPersonalActivity::class.java)
                // Copies the author's identity from the item into the intent extras that
                // ColorPersonalActivity reads. item.userAvatar is dereferenced here without a null
                // check, although the bind code reads it with ?.
                OpenPersonalParam.newBuilder().withDeviceId(item.deviceId).withNickname(item.userNickname)
                    .withAvatarId(item.userAvatar.id).withAvatarWidget(item.avatarWidgetId).withAccountID(item.accountID)
                    .build().setupIntent(intent)
                activity.startActivity(intent)
                null
            }
        }
    }

    /**
     * Replaced on every bind, so it always refers to the item shown most recently.
     */
    internal var currentItem: ColorCommunityItem? = null
    /**
     * Always true, so the like count is always passed to the helper as visible.
     */
    private val showLikeCount: Boolean = true
    /**
     * Overwritten by every bind. The click lambdas read this property when the tap happens, so
     * they see the most recent pageFrom.
     */
    internal var pageFrom: String = "首页-社区页"

    /**
     * Routes itemView attach and detach to the overridable hooks below, so subclasses need no
     * listener of their own.
     */
    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onAttachedToWindow()
            }
            override fun onViewDetachedFromWindow(v: View) {
                onDetachedFromWindow()
            }
        })
    }

    protected abstract val nameView: AutoTextView?
    protected abstract val numView: TextView?
    protected abstract val imageView: AutoRoundImageView?
    protected abstract val headImageView: ImageView?
    protected abstract val loadingView: ColorLoadingView?
    open fun onAttachedToWindow() {}
    open fun onDetachedFromWindow() {}
    /**
     * The loading view is shown at the start of each bind and hidden only from the thumbnail
     * request's callbacks.
     */
    open fun onBindData(item: ColorCommunityItem, pageFrom: String) {
        this.pageFrom = pageFrom
        currentItem = item
        numView?.text = CommunityHelper.getCommunityLikeCountString(item.likeCount, showLikeCount)
        loadingView?.visible = true
        nameView?.text = item.userNickname
        try {
            // If headImageView is null, the !! throws, and the catch logs it and skips the avatar
            // load.
            Glide.with(headImageView!!)
                .load(item.userAvatar?.assetPath)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(headImageView!!)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        try {
            // Clearing the drawable first keeps a reused holder from showing the previous item's
            // thumbnail while the new one loads.
            imageView?.setImageDrawable(null)
            // Ranking cards use sourceThemeUrl, and every other subclass uses themeUrl.
            val thumbUrl = if (this is CommunityRankingViewHolder) item.sourceThemeUrl else item.themeUrl
            // The tag records which URL this bind asked for. onResourceReady compares against it,
            // so a late result from an earlier bind on a recycled holder cannot hide the loading
            // view for the current item.
            imageView?.tag = thumbUrl
            var loader = Glide
                .with(imageView!!)
                .load(thumbUrl)
                .override(item.imageWidth,item.imageHeight)
                .placeholder(R.drawable.color_img_default)
                .error(R.drawable.color_img_default)
            // On low-end devices, RGB_565 halves the bytes per pixel compared with ARGB_8888.
            if (UIUtil.isLowPhoneLevel()) {
                loader = loader.format(DecodeFormat.PREFER_RGB_565)
            }
            loader
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingView?.visibility = View.GONE
                        // Returning false lets Glide go on and show the error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (thumbUrl == imageView?.tag) {
                            loadingView?.visibility = View.GONE
                        }
                        // Returning false lets Glide put the drawable into the view itself.
                        return false
                    }
                }).into(imageView!!)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        CommunityHelper.setupDebugText(this, item)
        // 800 ms debounce. Opening the author's page needs both a connection and a non-empty deviceId;
        // if either is missing, the network-error toast is shown.
        headImageView?.setOnClickListener {
            // Taps within 800 ms of the last one are ignored, so nothing runs, not even the click
            // sound.
            if (!ClickUtils.isFastClick(it,800L)) {
                ClickSoundPlayer.playSound(it)
                if (KidsNetUtil.isConnected() && item.deviceId.isNotEmpty()) {
                    ActivityManager.getInstance().runIfActivityAlive(DiyTabOpenTask(item, 0) as androidx.core.util.Consumer<android.app.Activity>)
                } else {
                    KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                }
                // The analytics click is reported only on the follow-works list page. It is
                // reported whether or not navigation happened.
                if (pageFrom == "关注作品列表页") {
                    MainSharjahPoint.reportFollowUserDynamicActionClick("点击头像")
                }
            }
        }
        nameView?.setOnClickListener {
            if (!ClickUtils.isFastClick(it,800L)) {
                ClickSoundPlayer.playSound(it)
                if (KidsNetUtil.isConnected() && item.deviceId.isNotEmpty()) {
                    ActivityManager.getInstance()
                        .runIfActivityAlive(DiyTabOpenTask(item, 0) as androidx.core.util.Consumer<android.app.Activity>)
                } else {
                    KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                }
                if (pageFrom == "关注作品列表页") {
                    MainSharjahPoint.reportFollowUserDynamicActionClick("点击用户名")
                }
            }
        }
    }

    /**
     * Cancels any pending thumbnail request and frees its resources for reuse. A null imageView or
     * a Glide error is swallowed.
     */
    fun onViewRecycled() {
        try {
            Glide.with(imageView!!).clear(imageView!!)
        } catch (e: Exception) {
        }
    }

}
