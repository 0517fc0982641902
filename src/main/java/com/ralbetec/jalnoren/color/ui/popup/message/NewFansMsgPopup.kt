/*
 * Shows a popup, sliding in from the bottom, about new fans. The text is built from the fan count
 * and nicknames in `resp`. `initPopup` binds the layout and wires two buttons: one closes the
 * popup and posts a home-navigation event, the other opens the community users screen.
 * `pushToStack` loads a PAG animation, schedules it to play 100 ms later, fills the highlighted
 * message and records when the popup was shown. `onDismiss` undoes the animation setup by
 * cancelling the pending play, pausing the view and detaching the shared `pagListener`.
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
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.widgets.pag.PagAnimationListenerAdapter
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupMessageNewBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.api.resp.NewFansMsgResp
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity
import com.ralbetec.jalnoren.color.ui.activity.users.UsersOpenParam
import com.ralbetec.jalnoren.color.util.DrawableCache
import kotlin.random.Random
import org.libpag.PAGImageView
import unnamed.ClickSoundPlayer
import unnamed.PopupKeys

/**
 * `resp` is read only when the popup is pushed, so the texts reflect its fields at that moment,
 * not at construction.
 */
class NewFansMsgPopup(activity: FragmentActivity, private val resp: NewFansMsgResp) : BaseXPopup(activity) {
    companion object {
        /**
         * For type 12 it fakes one fan and for type 13 two fans. Any other type gets a random
         * count from 5 to 19 and sets no fans. Counts 5–9 then take the tips_3 branch and 10–19
         * the tips_4 branch.
         */
        fun testShow(activity: FragmentActivity, type: Int) {
            val resp = NewFansMsgResp()
            when (type) {
                12 -> {
                    resp.newFansCount = 1
                    val fans = NewFansMsgResp.Fans()
                    fans.userID = 111
                    fans.nickName = "我是昵称"
                    resp.fans = listOf(fans)
                }
                13 -> {
                    resp.newFansCount = 2
                    val fans1 = NewFansMsgResp.Fans()
                    fans1.userID = 111
                    fans1.nickName = "我是昵称111"
                    val fans2 = NewFansMsgResp.Fans()
                    fans2.userID = 222
                    fans2.nickName = "我是昵称222"
                    resp.fans = listOf(fans1, fans2)
                }
                else -> {
                    resp.newFansCount = Random.nextInt(5, 20)
                }
            }
            NewFansMsgPopup(activity, resp).show()
        }

        /**
         * Only the first occurrence of `keyword` is styled. If the keyword is absent, `indexOf`
         * returns -1, `setSpan` throws, and `runCatching` swallows it, so the text just stays
         * unstyled. Two identical nicknames therefore highlight the same first span twice.
         */
        private fun highlightKeyword(builder: SpannableStringBuilder, whole: String, keyword: String) {
            runCatching {
                val start = whole.indexOf(keyword)
                val end = start + keyword.length
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF5d5e")),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
    /**
     * Stays null when the content layout is missing. Every later use goes through a safe call, so
     * those steps are skipped in that case.
     */
    private var binding: ColorPopupMessageNewBinding? = null

    init {
        popupAnimation = PopupAnimation.TranslateAlphaFromBottom
    }

    /**
     * Reports the same action value as the keep button, so tapping outside and that button count
     * alike in analytics.
     */
    override fun onClickOutside() {
        dismiss()
        // 埋点
        SharjahPoint(SharjahEvent.FollowFansMsgPopup).apply {
            addParam("取消", "action")
        }.report()
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_message_new
    }

    override fun initPopup(popupView: BaseXPopupView) {
        // A missing content layout is logged as a non-fatal exception and the popup closes at
        // once, before any listener is wired.
        val contentLayout = getView(R.id.popup_content_layout) as ViewGroup?
        if (contentLayout == null) {
            FirebasePao.logException(Throwable("MessageNewPopup#布局为空异常"))
            dismiss()
            return
        }
        binding = ColorPopupMessageNewBinding.bind(contentLayout)
        binding!!.apply {
            bgImage.background = DrawableCache.settingBackgroundHolder
            // Each button ignores taps closer than 800 ms apart, so a double tap cannot dismiss
            // twice or post the event twice.
            keepText.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
                ClickSoundPlayer.play(it)
                dismiss()
                KidsRxBus.post(KidsEvent.NAVIGATION_HOME, 0)
                // 埋点
                SharjahPoint(SharjahEvent.FollowFansMsgPopup).apply {
                    addParam("取消", "action")
                }.report()
            }
            dumpText.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
                SoundManager.getInstance().playClick()
                // Dismissal and the report happen before the connectivity check, so the popup
                // closes even when the screen cannot be opened.
                dismiss()
                // 埋点
                SharjahPoint(SharjahEvent.FollowFansMsgPopup).apply {
                    addParam("查看", "action")
                }.report()
                val openId = UserManager.getBusinessOpenId()
                // Opening the users screen needs both a network connection and a non-empty
                // business open id. Otherwise only the network error toast is shown.
                if (!KidsNetUtil.isConnected() || openId.isEmpty()) {
                    KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                val openParam = UsersOpenParam.CREATOR.newBuilder()
                    .withUserId(UserManager.getUserId())
                    .withHeaderId(UserManager.getAvatar())
                    .withNickname(UserManager.getNickname())
                    .withTabIndex(1)
                    .build()
                val context = this@NewFansMsgPopup.context
                try {
                    val intent = Intent(context, CommunityUsersActivity::class.java)
                    if (openParam != null) {
                        intent.putExtra(UsersOpenParam::class.java.name, openParam)
                    }
                    // Starting an activity from a non-Activity context requires
                    // `FLAG_ACTIVITY_NEW_TASK`, otherwise Android throws.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        binding?.apply {
            // Removing the pending runnable stops a delayed `play()` from firing after dismissal
            // if the popup closes within the first 100 ms.
            kidsImage.removeCallbacks(playPagRunnable)
            kidsImage.ensurePagView()
            kidsImage.pagView?.apply {
                pause()
                removeListener(pagListener)
            }
        }
    }

    override fun popupKey(): String {
        // `hashCode()` makes the key unique per instance, so two such popups are not treated as
        // the same entry.
        return PopupKeys.prefixed(hashCode(), "关注消息@")
    }

    override fun pushToStack() {
        super.pushToStack()

        binding?.apply {
            kidsImage.ensurePagView()
            // `ensurePagView()` runs just before, which is why the non-null assertion is expected
            // to hold here. The repeat count of 1 plays the asset once, and the listener decides
            // whether to loop from frame 40.
            kidsImage.pagView!!.apply {
                setAssetsPath("pag/message_new.pag")
                setRepeatCount(1)
                addListener(pagListener)
            }
            // The play is delayed 100 ms after setup rather than started immediately.
            kidsImage.postDelayed(playPagRunnable, 100)
        }
        val msgText = binding?.messageText
        msgText?.let {
            val msgBuilder = SpannableStringBuilder()
            val testStr: String
            // Branch order matters. A count of 2 needs at least two fans, and a count of 1 needs
            // at least one. For example, count 2 with a single fan fails the first two tests, is
            // outside 3..9, and falls into the `else` branch, showing "2" with tips_4. A count of
            // 0 also lands there.
            when {
                resp.newFansCount == 2 && resp.fans.size >= 2 -> {
                    // 关注2人
                    testStr = context.getString(
                        R.string.color_message_new_follow_tips_2,
                        resp.fans[0].nickName, resp.fans[1].nickName
                    )
                    msgBuilder.append(testStr)
                    highlightKeyword(msgBuilder, testStr, resp.fans[0].nickName)
                    highlightKeyword(msgBuilder, testStr, resp.fans[1].nickName)
                }
                resp.newFansCount == 1 && resp.fans.isNotEmpty() -> {
                    // 关注1人
                    val nickName = resp.fans.first().nickName
                    testStr = context.getString(R.string.color_message_new_follow_tips_1, nickName)
                    msgBuilder.append(testStr)
                    highlightKeyword(msgBuilder, testStr, nickName)
                }
                resp.newFansCount in 3..9 -> {
                    // 关注3-9人
                    val count = resp.newFansCount.toString()
                    testStr = context.getString(R.string.color_message_new_follow_tips_3, count)
                    msgBuilder.append(testStr)
                    highlightKeyword(msgBuilder, testStr, count)
                }
                else -> {
                    // 其他人数
                    val count = resp.newFansCount.toString()
                    testStr = context.getString(R.string.color_message_new_follow_tips_4, count)
                    msgBuilder.append(testStr)
                    highlightKeyword(msgBuilder, testStr, count)
                }
            }
            msgText.text = msgBuilder
        }

        // The show time is stored under a key suffixed with the game bind play id, so each bound
        // play id keeps its own last-shown time.
        KidsSpUtil.putValueBySuffix(SpKeyColor.LastNewFansPopupShowTime, UserManager.getGameBindPlayId(), System.currentTimeMillis())
    }

    /**
     * `pagPlayingCount` tracks plays that have started but not yet ended or been cancelled. Start
     * hides the static image so only the animation is visible. An end that brings the count to 0
     * restarts from frame 40 when the loader's placeholder flag is set, which repeats the tail of
     * the animation. A cancel only decrements, so a cancelled play is never restarted.
     */
    private val pagListener = object : PagAnimationListenerAdapter() {
        private var pagPlayingCount = 0
        override fun onAnimationStart(pagImageView: PAGImageView) {
            super.onAnimationStart(pagImageView)
            pagPlayingCount++
            binding?.kidsImage?.imageView?.setVisible(false)
        }

        override fun onAnimationEnd(pagImageView: PAGImageView) {
            pagPlayingCount--
            if (pagPlayingCount == 0) {
                if (KidsGlideImageLoader.placeholderFlag) {
                    pagImageView.setCurrentFrame(40)
                    pagImageView.play()
                }
            }
        }

        override fun onAnimationCancel(pagImageView: PAGImageView) {
            pagPlayingCount--
        }
    }
    /**
     * Calls `ensurePagView()` again before playing, and uses a safe call on `binding` and
     * `pagView`, so a run after a failed bind does nothing.
     */
    private val playPagRunnable = Runnable {
        binding?.apply {
            kidsImage.ensurePagView()
            kidsImage.pagView?.apply {
                play()
            }
        }
    }

}
