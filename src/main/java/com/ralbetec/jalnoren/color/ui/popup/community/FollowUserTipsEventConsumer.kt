package com.ralbetec.jalnoren.color.ui.popup.community

import android.animation.ObjectAnimator
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.jalnoren.plugin.color.R
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

/**
 * The tip's bus events: Show fills in the user and fades the tip in (its follow button is
 * SoundClickListener), hiding it again after five seconds; Dismiss fades it out.
 */
internal class FollowUserTipsEventConsumer(private val popup: FollowUserTipsPopup) : Consumer<FollowUserTipsEvent> {
    override fun accept(event: FollowUserTipsEvent) {
        val intent = event.intent
        if (intent !is FollowUserTipsEvent.Show) {
            popup.animateHide()
            return
        }
        popup.job?.cancel()
        popup.animator?.cancel()
        popup.binding.avatar.load(intent.userAvatarId, intent.userAvatarWidget)
        popup.binding.titleText.text = intent.userNickname
        popup.binding.ivFollow.setImageResource(R.drawable.color_ic_btn_follow)
        popup.binding.ivFollow.setOnClickListener(SoundClickListener(1000L, intent, popup))
        popup.animator = ObjectAnimator.ofFloat(popup.binding.root, "alpha", 0f, 1f).apply {
            duration = 500L
            addListener(AnimateShowListener(popup))
            start()
        }
        popup.job = popup.scope.launch { popup.hideAfterDelay() }
    }
}
