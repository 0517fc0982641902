/*
 * Multi-type adapter for a horizontal list of followed users that ends with an "all users" entry.
 * getItemViewType puts each item into one of two types, and the init block registers a binder for
 * each type. The user binder shows the avatar, nickname and red dot. Tapping a user clears the
 * dot, stores that user's lastPaintTime under a key suffixed with their userID, and opens
 * ColorPersonalActivity. Tapping the "all users" entry opens CommunityUsersActivity with the
 * current user's own data. Both taps are throttled, play a click sound and run only when
 * ActivityManager provides a live activity.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setVisibleIf
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMainCommunityFollowUserBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.item.MainFollowUserItem
import com.ralbetec.jalnoren.color.data.item.MainFollowUserItem.AllUserItem
import com.ralbetec.jalnoren.color.data.item.MainFollowUserItem.UserItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity
import com.ralbetec.jalnoren.color.ui.activity.users.UsersOpenParam

class MainFollowUserAdapter : BaseMultiItemAdapter<MainFollowUserItem>() {
    /**
     * Type 1 is AllUserItem; every other subtype is type 0. These numbers must match the keys
     * registered in init.
     */
    override fun getItemViewType(position: Int, list: List<MainFollowUserItem>): Int {
        val item = list[position]
        return when (item) {
            is AllUserItem -> {
                1
            }

            else -> {
                0
            }
        }
    }

    /**
     * 添加itemType和ViewHold的绑定关系
     */
    init {
        addItemType(0, FollowUserItemAdapter())
        addItemType(1, AllUserItemAdapter())
    }

    /**
     * Binder for type 0. Its inflation and view binding happen in FollowUserViewHolder.
     */
    inner class FollowUserItemAdapter :
        OnMultiItemAdapterListener<MainFollowUserItem, FollowUserViewHolder> {
        override fun onBind(holder: FollowUserViewHolder, position: Int, item: MainFollowUserItem?) {
            // An item of type 0 that is not a UserItem is left unbound, so the recycled view keeps
            // its old content and listener.
            if (item is UserItem) {
                // The red-dot flag is read from the item each time it binds, so the mutation in
                // the click handler persists when the row is rebound.
                setVisibleIf(holder.binding.ivRedDot,item.showRedDot)
                // The avatar is an asset path looked up from headerID, not a URL.
                KidsGlideImageLoader.getInstance().loadImage(
                    holder.binding.ivAvatar,
                    AvatarDataEnum.getAvatarData(item.user.headerID).assetPath
                )
                holder.binding.tvNickname.text = item.user.nickName

                holder.itemView?.setOnClickListener {
                    if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
                    SoundManager.getInstance().playClick()
                    // Everything after the sound, including clearing the dot, happens only when a
                    // live activity is passed to this block.
                    ActivityManager.getInstance().runIfActivityAlive { activity ->
                        item.showRedDot = false
                        // Hides the dot right away; the flag change on the item covers later
                        // rebinds.
                        holder.binding.ivRedDot.visibility = View.GONE
                        // Saves lastPaintTime under the MainFollowUserUpdateTime key suffixed with
                        // the userID, so each followed user has their own entry.
                        SpCacheUtils.saveWithSuffix(
                            SpKeyColor.MainFollowUserUpdateTime,
                            item.user.userID.toString(),
                            item.user.lastPaintTime
                        )
                        // The source label and the self-creation flag are decided here; the flag
                        // is true when the followed user's ID matches the logged-in user's.
                        OpenPersonalParam.CREATOR.newBuilder()
                            .withAvatarId(item.user.headerID)
                            .withNickname(item.user.nickName)
                            .withDeviceId(item.user.deviceID)
                            .withSource("关注列表页")
                            .withIsSelfCreation(item.user.userID == UserManager.getUserId())
                            .withAccountID(item.user.accountID)
                            .build().also {
                                // Failures in building the intent or starting the activity are
                                // logged with printException, and the tap then does nothing more.
                                try {
                                    val intent = Intent(activity, ColorPersonalActivity::class.java)
                                    // The extra is keyed by the param class's name and is added
                                    // only if the builder returned a value.
                                    if (null != it) {
                                        intent.putExtra(
                                            OpenPersonalParam::class.java.name,
                                            it
                                        )
                                    }
                                    // Starts the activity from the live activity supplied by
                                    // ActivityManager, not from the item view's context.
                                    activity.startActivity(intent)
                                } catch (e: Exception) {
                                    KidsLogUtil.printException(e)
                                }
                            }
                    }
                }
            }
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): FollowUserViewHolder {
            return FollowUserViewHolder(parent)
        }

    }

    inner class AllUserItemAdapter :
        OnMultiItemAdapterListener<MainFollowUserItem, QuickViewHolder> {
        /**
         * The item is not read. This row has only a fixed layout and a click listener.
         */
        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            item: MainFollowUserItem?,
        ) {
            holder.itemView?.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
                SoundManager.getInstance().playClick()
                // The opened screen gets the logged-in user's ID, avatar and nickname, and tab 0,
                // not data from any listed item.
                ActivityManager.getInstance().runIfActivityAlive {
                    UsersOpenParam.CREATOR.newBuilder()
                        .withUserId(UserManager.getUserId())
                        .withHeaderId(UserManager.getAvatar())
                        .withNickname(UserManager.getNickname())
                        .withPageFrom("关注列表页")
                        .withTabIndex(0)
                        .build().also { param ->
                            try {
                                // it refers to the live activity here; param is the built
                                // UsersOpenParam.
                                val intent = Intent(it, CommunityUsersActivity::class.java)
                                if (null != param) {
                                    intent.putExtra(UsersOpenParam::class.java.name, param)
                                }
                                it.startActivity(intent)
                            } catch (e: Exception) {
                                KidsLogUtil.printException(e)
                            }
                        }
                }
            }
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): QuickViewHolder {
            // Type 1 inflates a layout that has no view binding.
            return QuickViewHolder(R.layout.color_item_main_community_follow_user_all, parent)
        }

    }

    class FollowUserViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_main_community_follow_user, parent) {
        /**
         * Binds the already inflated itemView once per holder, so onBind reuses the same binding.
         */
        val binding = ColorItemMainCommunityFollowUserBinding.bind(itemView)
    }

}
