/*
 * Shows a bottom-sliding popup about new messages. initPopup binds the layout and wires the two
 * buttons; pushToStack starts a delayed PAG animation, builds the tip text with the count
 * highlighted, and records when the popup was shown. onDismiss undoes the animation setup. Callers
 * must set the count with setMessageStep before the popup is pushed, because pushToStack reads it
 * then.
 */
package com.ralbetec.jalnoren.color.ui.popup.message

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.widgets.pag.PagAnimationListenerAdapter
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupMessageNewBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.DrawableCache
import kotlinx.coroutines.launch
import org.libpag.PAGImageView

/**
 * 新消息弹窗
 *
 */
class MessageNewPopup(activity: FragmentActivity, private val mainViewModel: ColorMainViewModel) :
    BaseXPopup(activity) {

    /**
     * Count shown in the tip text. It is read only in pushToStack and stays 0 if setMessageStep is
     * never called.
     */
    private var messageStep: Int = 0
    /**
     * Stays null until initPopup binds the layout. Every use goes through safe calls, so nothing
     * happens if the layout was missing.
     */
    private var binding: ColorPopupMessageNewBinding? = null

    init {
        popupAnimation = PopupAnimation.TranslateAlphaFromBottom
    }

    /**
     * Counts active plays: each start adds one and each cancel or end takes one away. Example:
     * start gives 1 and end gives 0, and if the placeholder flag is set the view replays from
     * frame 40. That replay fires start again, so the tail keeps looping.
     */
    val pagListener = object : PagAnimationListenerAdapter() {
        var animationCount = 0
        override fun onAnimationCancel(pagImageView: PAGImageView) {
            animationCount--
        }

        override fun onAnimationEnd(pagImageView: PAGImageView) {
            animationCount--
            if (animationCount == 0) {
                if (KidsGlideImageLoader.placeholderFlag) {
                    pagImageView.setCurrentFrame(40)
                    pagImageView.play()
                }
            }
        }

        override fun onAnimationStart(pagImageView: PAGImageView) {
            super.onAnimationStart(pagImageView)
            animationCount++
            binding?.kidsImage?.imageView?.setVisible(false)
        }

    }

    // 延迟启动 PAG 动画
    private val animationStarter = Runnable {
        // Posted with a 100 ms delay in pushToStack and removed in onDismiss, so a popup dismissed
        // within 100 ms never starts playing.
        binding?.kidsImage?.pagView?.play()
    }

    override fun initPopup(popupView: BaseXPopupView) {

        @Suppress("UNCHECKED_CAST")
        val contentLayout = getView(R.id.popup_content_layout) as ViewGroup?
        if (contentLayout == null) {
            FirebasePao.logException(Throwable("MessageNewPopup#布局为空异常"))
            dismiss()
            return
        }

        // Stores the binding for later use and takes the background from the shared drawable
        // cache.
        ColorPopupMessageNewBinding.bind(contentLayout).also { binding = it }
            .bgImage.background = DrawableCache.settingBackgroundHolder

        // 取消
        binding?.keepText?.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            dismiss()

            // Dismissing also posts a navigation-home event with argument 0.
            KidsRxBus.post(KidsEvent.NAVIGATION_HOME, 0)

            SharjahPoint(SharjahEvent.CommunityMessageNew).apply {
                addParam("取消", "action")
                report()
            }

            // Runs in the view model's scope, so the request is not tied to this dismissed popup.
            mainViewModel.viewModelScope.launch {
                mainViewModel.requestMessageNewData(true)
            }
        }

        // 查看
        binding?.dumpText?.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            dismiss()
            SharjahPoint(SharjahEvent.CommunityMessageNew).apply {
                addParam("查看", "action")
                report()
            }

            val deviceId = UserManager.getBusinessOpenId()
            // Opening the page needs a network connection and a non-empty open id. Otherwise a
            // network-error toast is shown.
            if (KidsNetUtil.isConnected() && deviceId.isNotEmpty()) {
                val context = context
                // The account id is an empty string when no game player is bound.
                val playId = if (UserManager.isGamePlayerBound())
                    UserManager.getGameBindPlayId()
                else ""
                val param = OpenPersonalParam.CREATOR.newBuilder()
                    .withDeviceId(deviceId)
                    .withAccountID(playId)
                    .withIsSelfCreation(true)
                    .withSource("消息页-新消息")
                    .build()
                try {
                    val intent = Intent(context, ColorPersonalActivity::class.java)
                    if (param != null) {
                        intent.putExtra(
                            OpenPersonalParam::class.java.name,
                            param
                        )
                    }
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
            } else {
                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_message_new
    }

    override fun onDismiss() {
        super.onDismiss()

        // ensurePagView runs before the pagView calls, and the listener is removed so a later show
        // does not add it twice.
        binding?.kidsImage?.apply {
            removeCallbacks(animationStarter)
            ensurePagView()
            pagView?.pause()
            pagView?.removeListener(pagListener)
        }
    }

    override fun popupKey(): String {
        // Adding hashCode gives each instance its own key.
        return "新消息@${hashCode()}"
    }

    /**
     * Returns this so it can be chained before showing.
     */
    fun setMessageStep(num: Int): MessageNewPopup {
        messageStep = num
        return this
    }

    override fun pushToStack() {
        super.pushToStack()

        binding?.kidsImage?.apply {
            // pagView is created here if needed, which is why the !! below is expected to hold.
            ensurePagView()
            pagView!!.apply {
                setAssetsPath("pag/message_new.pag")
                // With one repeat, each play ends once and so reaches the listener's end callback.
                setRepeatCount(1)
                addListener(pagListener)
            }
            postDelayed(animationStarter, 100)
        }

        binding?.messageText?.also { tv ->
            val progress = CommunityHelper.getCommunityLikeCountString(messageStep.toLong())
            val string = context.getString(R.string.color_message_new_tips, progress)
            val spannableString = SpannableStringBuilder()
            spannableString.append(string)
            try {
                // indexOf finds the first match. If the formatted count is absent it returns -1,
                // setSpan throws, and the catch leaves the text unstyled but still shown.
                val startPos: Int = string.indexOf(progress)
                val endPos = startPos + progress.length
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF5d5e")),
                    startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tv.text = spannableString
        }

        // Saves the current time as the moment this popup was last shown.
        SpKeyColor.setLastShowNewMessageTime(System.currentTimeMillis())
    }
}
