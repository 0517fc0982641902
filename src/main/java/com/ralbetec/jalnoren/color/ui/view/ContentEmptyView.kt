/*
 * Builds one inflated empty/error layout and turns it into many screen-specific states. Each show
 * method loads an illustration into emptyIv with Glide, sets the message in emptyTv, sets up the
 * ivAction button and then replaces this view's own layout params with a match-parent size and a
 * bottom margin chosen per state. All state lives in the shared binding. A method changes
 * ivAction's visibility, image or click listener only when it sets them, so what a call shows can
 * depend on what earlier calls left behind. Callers mostly pass lambdas that the button runs after
 * a debounce check and a click sound. mainContentEmpty instead checks connectivity and either
 * sends a refresh event on KidsRxBus or shows a toast.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.setViewEnabled
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewContentEmptyBinding
import com.ralbetec.jalnoren.color.data.state.FollowCreationsEmptyUiState
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.color.util.px
import unnamed.ClickSoundPlayer

class ContentEmptyView @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null):FrameLayout(context, attrs) {

    /**
     * Assigned exactly once in init and kept public, so callers can reach the child views directly
     * besides using the show methods.
     */
    val binding: ColorViewContentEmptyBinding

    init {
        // Inflating with attachToParent false and then calling addView makes the layout's root the
        // single child of this FrameLayout; binding is assigned only after that, as the val
        // requires.
        val rootView = ColorViewContentEmptyBinding.inflate(LayoutInflater.from(context), this, false)
        addView(rootView.root)
        binding = rootView
    }

    /**
     * Changes neither emptyIv's image nor ivAction's visibility or image, so it shows whatever an
     * earlier call or the layout left there; it does replace any earlier click listener with its
     * own.
     */
    fun mainContentEmpty(){
        binding.emptyTv.setText(R.string.mvp_net_error)
        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            SoundManager.getInstance().playClick()
            SoundManager.getInstance().playClick()

            // When connected, a tap goes to KidsRxBus with MAIN_REQUEST_REFRESH rather than to a
            // caller's lambda; when offline, it repeats the network-error text as a long toast.
            if (KidsNetUtil.isConnected()) {
                KidsRxBus.register(KidsEvent.MAIN_REQUEST_REFRESH)
            } else {
                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_LONG)
            }
        }
        setViewEnabled(binding.ivAction,true)
        // Layout params are replaced, never edited, on each call. LayoutParams resolves to
        // FrameLayout.LayoutParams inside this subclass.
        setLayoutParams( LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            // A 30 bottom margin, against 230 or 390 in most other states, places this state's
            // content lower in the parent.
            bottomMargin = 30.px
        })
    }

    fun showUserCreationEmpty(){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_community_user_creation_empty)
        // Once GONE, ivAction stays GONE until showSearchRetry (which shares the search list's view
        // with showSearchEmpty) makes it visible again.
        binding.ivAction.visibility = View.GONE
        setLayoutParams( LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 230.px
        })
    }

    /**
     * Hides the button, unlike showSearchRetry, so switching a search list between "no users" and
     * "load error" flips ivAction between GONE and VISIBLE.
     */
    fun showSearchEmpty(){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_search_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.ivAction.visibility = View.GONE
        binding.emptyTv.setText(R.string.color_search_user_empty)
        setLayoutParams( LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) .apply {
            bottomMargin = 230.px
        })
    }

    /**
     * Leaves ivAction untouched, so its visibility, image and click listener are whatever a
     * previous call set.
     */
    fun showMessageContentEmpty(){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_message_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_message_empty)
        setLayoutParams( LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 230.px
        })
    }

    /**
     * Resolves the resource id through this view's resources; the String overload below sets the
     * text as given. Neither overload touches the image, the button or the layout params.
     */
    fun setEmptyText(stringRes: Int) {
        binding.emptyTv.text = resources.getString(stringRes)
    }

    fun setEmptyText(text: String) {
        binding.emptyTv.text = text
    }

    /**
     * Sets the go image and enables the button but installs no listener, so a tap runs whichever
     * listener an earlier call installed, or nothing if none did.
     */
    fun showMineContentEmpty(){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_publish_creation_empty_msg)
        binding.ivAction.setImageResource(R.drawable.color_ic_btn_go)
        setViewEnabled(binding.ivAction,true)

        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 30.px
        })
    }

    /**
     * Same image and text as showMineContentEmpty, but with a 230 margin and a listener that runs
     * onAction.
     */
    fun showCreationEmpty(onAction: () -> Unit){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_publish_creation_empty_msg)
        setViewEnabled(binding.ivAction,true)
        binding.ivAction.setImageResource(R.drawable.color_ic_btn_go)

        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 230.px
        })

        // Replaces any earlier listener. A tap that ClickUtils.isFastClick flags is dropped;
        // otherwise the click sound plays and then onAction runs.
        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)
            onAction.invoke()
        }
    }

    /**
     * Hides the button, and its 390 margin (tied with showMineFollowEmpty for the largest) places
     * the content highest.
     */
    fun showUserFollowEmpty(){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_community_users_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_community_follow_content_empty)
        binding.ivAction.visibility = View.GONE

        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) .apply {
            bottomMargin = 390.px
        })
    }

    /**
     * The only method that sets ivAction to VISIBLE, so it must be used to bring the button back
     * after showUserCreationEmpty, showSearchEmpty or showUserFollowEmpty hid it.
     */
    fun showSearchRetry(onRetry: () -> Unit){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_community_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_search_user_error)
        binding.ivAction.visibility = View.VISIBLE
        setViewEnabled(binding.ivAction,true)
        binding.ivAction.setImageResource(R.drawable.mvp_status_bg_btn_retry)

        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 230.px
        })

        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)
            onRetry.invoke()

        }
    }

    /**
     * Uses the same retry image and listener pattern as showSearchRetry, but shows network-error
     * text and does not force the button visible.
     */
    fun showStickerPageRetry(onRetry: () -> Unit){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_community_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.mvp_net_error)
        setViewEnabled(binding.ivAction,true)
        binding.ivAction.setImageResource(R.drawable.mvp_status_bg_btn_retry)

        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 230.px
        })

        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)
            onRetry.invoke()

        }
    }

    /**
     * Shares its image and text with showUserFollowEmpty, but keeps an enabled go button that runs
     * onAction.
     */
    fun showMineFollowEmpty(onAction: () -> Unit){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_community_users_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_community_follow_content_empty)
        setViewEnabled(binding.ivAction,true)
        binding.ivAction.setImageResource(R.drawable.color_ic_btn_go)
        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = 390.px
        })
        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)
            onAction.invoke()

        }
    }

    fun showCommunityFollowNoneUserEmpty(onAction: () -> Unit){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_community_users_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_community_empty)
        binding.ivAction.setImageResource(R.drawable.color_ic_btn_go)
        setViewEnabled(binding.ivAction,true)
        // Built without any margin change, so the new params carry no bottom margin.
        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)
            onAction.invoke()

        }
    }

    /**
     * No followed works to show: with no follows yet the first action is offered, with follows
     * that have posted nothing the second.
     */
    fun showFollowCreationsEmpty(state: FollowCreationsEmptyUiState, onNoFollow: () -> Unit, onNoCreation: () -> Unit) {
        // With hasFollow true, the go button runs onNoCreation under a 390 margin. With hasFollow
        // false, the community-empty text and the go button run onNoFollow with no margin.
        if (state.hasFollow) showMineFollowEmpty(onNoCreation) else showCommunityFollowNoneUserEmpty(onNoFollow)
    }

    /**
     * Pairs the community-empty text with the retry image rather than the go image used by
     * showCommunityFollowNoneUserEmpty.
     */
    fun  showCommunityContentEmpty(onAction: () -> Unit) {
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_community_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_community_empty)
        binding.ivAction.setImageResource(R.drawable.mvp_status_bg_btn_retry)
        setViewEnabled(binding.ivAction,true)

        setLayoutParams(LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)
            onAction.invoke()

        }
    }

    /**
     * Sets no layout params, image or visibility on ivAction, so size, margin and button look all
     * carry over from the previous state.
     */
    fun showAvatarWidgetEmpty(onAction: () -> Unit){
        try {
            Glide.with(binding.emptyIv).load(R.drawable.color_img_avatar_widget_empty).into(binding.emptyIv)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        binding.emptyTv.setText(R.string.color_common_load_fail)
        setViewEnabled(binding.ivAction,true)

        // Replaces the previous listener. As in the other states, the sound plays before onAction,
        // and a tap that isFastClick flags is dropped.
        binding.ivAction.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener

            ClickSoundPlayer.playClickSound(it)

            onAction.invoke()

        }
    }

}
