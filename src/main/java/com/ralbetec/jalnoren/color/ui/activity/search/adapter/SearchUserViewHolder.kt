/*
 * Creates a row holder for the search user list from color_item_search_user and binds its child
 * views by hand. The required views are checked one after another, each lookup running only if the
 * previous one succeeded. id is set to each view's ID just before that view is looked up. When
 * every view is present, the binding is built from the found views, with the root cast to
 * AutoConstraintLayout.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.viewbinding.ViewBindings

import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemSearchUserBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.ui.view.AvatarView
import com.taldavex.magina.autolayout.widget.AutoTextView

class SearchUserViewHolder(parent: ViewGroup)
    : QuickViewHolder(R.layout.color_item_search_user, parent) {

    // Binds the item views; the id of the first missing view is reported
    val binding: ColorItemSearchUserBinding = run bind@{
        val rootView = itemView
        var id = R.id.iv_avatar
        val avatarView = ViewBindings.findChildViewById<AvatarView>(rootView, id)
        if (avatarView != null) {
            // The Space must be present but is not passed to the binding.
            id = R.id.sp_content
            if (ViewBindings.findChildViewById<Space>(rootView, id) != null) {
                id = R.id.tv_nickname
                val nicknameView = ViewBindings.findChildViewById<AutoTextView>(rootView, id)
                if (nicknameView != null) {
                    id = R.id.tv_user_id
                    val userIdView = ViewBindings.findChildViewById<AutoTextView>(rootView, id)
                    if (userIdView != null) {
                        id = R.id.v_line
                        val lineView = ViewBindings.findChildViewById<View>(rootView, id)
                        if (lineView != null) {
                            return@bind ColorItemSearchUserBinding(
                                rootView as AutoConstraintLayout,
                                avatarView,
                                nicknameView,
                                userIdView,
                                lineView
                            )
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the last ID tried. If throwException returns, the
        // NullPointerException still ends the block, so binding is never left unassigned.
        ErrorLogger.throwException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        throw NullPointerException()
    }

}
