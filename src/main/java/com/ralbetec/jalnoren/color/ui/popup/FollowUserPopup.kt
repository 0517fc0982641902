/*
 * Reuses PaintClearPopup to confirm an unfollow, with its own message and action image. The
 * listener is set either by the companion's show, which also returns the shown popup, or by the
 * secondary constructor. popup then decides for each user whether to ask first or to follow right
 * away.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import unnamed.DeleteListenerAdapter
import unnamed.PopupKeys

class FollowUserPopup(context: Context) : PaintClearPopup(context) {

    companion object {

        fun show(context: Context, onDelete: () -> Unit): FollowUserPopup {
            return FollowUserPopup(context).apply {
                deleteListener = DeleteListenerAdapter(2, onDelete)
            }.also { it.show() }
        }
    }

    /** The follow list's popup: [onUnfollow] runs once the unfollow is confirmed. */
    constructor(context: Context, onUnfollow: () -> Unit) : this(context) {
        deleteListener = DeleteListenerAdapter(2, onUnfollow)
    }

    /** A followed user is asked about first; one not followed (any more) is followed at once. */
    fun popup(item: CommunityUserItem, onFollow: () -> Unit) {
        // On the followed path, onFollow is never called, so only the listener set earlier acts on
        // that choice.
        if (item.isFollow) show() else onFollow()
    }

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        getView<TextView>(R.id.tv_content).setText(R.string.color_community_popup_confirm_un_follow_content)
        // Runs after the parent's setup, so this image replaces the parent's action image.
        getView<ImageView>(R.id.action_delete_img).setImageResource(R.drawable.color_bg_btn_action_done)
    }

    override fun popupKey(): String = PopupKeys.prefixed(hashCode(), "取消关注@")
}
