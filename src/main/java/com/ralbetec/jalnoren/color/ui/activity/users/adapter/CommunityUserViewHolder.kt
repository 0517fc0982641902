/*
 * Fills one community-user row and opens that user's personal page when the row is tapped.
 * onBindData sets the follow state, the nickname, the ID text and the avatar. It also installs a
 * click listener that builds an OpenPersonalParam from the same item and starts
 * ColorPersonalActivity with it.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemCommunityUserBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam

class CommunityUserViewHolder(parent: ViewGroup) : QuickViewHolder(R.layout.color_item_community_user, parent) {

    /**
     * Bound once per holder to the inflated item layout and reused across every rebind.
     */
    val binding: ColorItemCommunityUserBinding
            = ColorItemCommunityUserBinding.bind(itemView)
    @SuppressLint("SetTextI18n")
    fun onBindData(item: CommunityUserItem) {
        binding.let { viewBinding ->
            viewBinding.ivFollow.isSelected = item.isFollow
            viewBinding.tvNickname.text = item.nickname
            viewBinding.tvUserId.text = "User ID:" + item.userId
            // The avatar is loaded from the asset path of the item's header.
            KidsGlideImageLoader.getInstance().loadImage(viewBinding.ivAvatar, item.header.assetPath)
            // Recycled holders must show the follow icon again for other users
            viewBinding.ivFollow.visibility =
                if (item.userId == UserManager.getUserId()) View.GONE else View.VISIBLE
            // A new listener is set on each bind so it captures the item currently shown, not one
            // from an earlier position.
            itemView.setOnClickListener { anchor ->
                if (ClickUtils.isFastClick(anchor, 800)) return@setOnClickListener
                SoundManager.getInstance().playClick()
                // Navigation only happens when the activity manager has a live activity to start
                // from.
                ActivityManager.getInstance().runIfActivityAlive { activity ->
                    OpenPersonalParam.newBuilder()
                        .withDeviceId(item.deviceId)
                        .withSource("关注列表页")
                        .withAvatarId(item.header.id)
                        .withNickname(item.nickname)
                        .withAvatarWidget(item.pendantID)
                        .withIsSelfCreation(item.userId == UserManager.getUserId())
                        .withAccountID(item.accountID)
                        .build()
                        .run {
                            // A failure to start the activity is logged and swallowed, so a tap
                            // never crashes the list.
                            try {
                                val intent = Intent(activity, ColorPersonalActivity::class.java)
                                // The extra key is the param class's name.
                                intent.putExtra(OpenPersonalParam::class.java.name, this)
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                KidsLogUtil.printException(e)
                            }
                        }
                }
            }
        }
    }
}
