/*
 * Shows a list of message items in two layouts, chosen by each item's messageType: types 2 and 3
 * use the follow layout, and every other value uses the operation layout. getItemViewType feeds
 * messageType to onCreateViewHolder, which picks the holder class. onBindViewHolder then branches
 * on that class to fill the views and attach a click handler. Operation rows open the creation
 * page and report a click event; follow rows open the community users page. Diff treats publishID
 * plus messageType as identity and compares contents with equals.
 */
package com.ralbetec.jalnoren.color.ui.popup.message

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setShown
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMessageFollowBinding
import com.jalnoren.plugin.color.databinding.ColorItemMessageItemBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.item.MessageDataItem
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.creation.CreationOpenParam
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity
import com.ralbetec.jalnoren.color.ui.activity.users.UsersOpenParam
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout
import com.ralbetec.jalnoren.color.util.CommunityHelper
import unnamed.ClickSoundPlayer

/**
 * 消息列表的适配器，包含两种样式：
 * 1. 对作品进行操作的消息
 * 2. 关注相关的消息（消息类型 2、3）
 */
class MessageAdapter : BaseAppDifferAdapter<MessageDataItem, QuickViewHolder>(Diff()) {

    /**
     * Turns on the base adapter's state view once, at construction.
     */
    init {
        isStateViewEnable = true
    }

    companion object {
        /**
         * 给指定头像的View进行头像设置，没有对应的操作用户时隐藏头像布局
         *
         * @param item 当前的列表子项
         * @param index 操作用户的索引
         * @param avatarLayout 头像所在的布局
         * @param avatarImage 头像所在的View
         */
        fun bindOperatorAvatar(
            item: MessageDataItem,
            index: Int,
            avatarLayout: AvatarLayout,
            avatarImage: AutoRoundImageView
        ) {
            // getOrNull makes an index past the end of operateUsers hide the slot instead of
            // throwing, e.g. with one user, indices 1 and 2 hide their layouts.
            val user = item.operateUsers.getOrNull(index)
            if (user == null) {
                // Both branches set visibility, so a recycled row that showed three avatars hides
                // the extra slots when rebound to an item with fewer users.
                avatarLayout.isVisible = false
            } else {
                avatarLayout.setShown(true)
                KidsGlideImageLoader.getInstance().loadImage(
                    avatarImage,
                    AvatarDataEnum.getAvatarData(user.headerID).assetPath
                )
            }
        }
    }

    /**
     * viewType is the item's messageType from getItemViewType; this mapping must stay in step with
     * the holder checks in onBindViewHolder.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        when (viewType) {
            2, 3 -> MessageFollowViewHolder(parent)
            else -> MessageViewHolder(parent)
        }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MessageDataItem?) {
        // With a null item the holder is left as it was last bound, including its old click
        // listener.
        item ?: return
        when (holder) {
            is MessageViewHolder -> {
                // 绑定绘画操作的具体信息，直接对View进行赋值
                val binding = holder.binding

                // Only the first three operating users get avatars; further users are reflected
                // only through totalOperateNum in the message text.
                bindOperatorAvatar(item, 0, binding.avatarLayout1, binding.ivHead1)
                bindOperatorAvatar(item, 1, binding.avatarLayout2, binding.ivHead2)
                bindOperatorAvatar(item, 2, binding.avatarLayout3, binding.ivHead3)

                // with(CommunityHelper) brings the createSpannableText extension into scope; the
                // count passed in is totalOperateNum, not the size of operateUsers.
                binding.tvMessage.text = with(CommunityHelper) { item.operateUsers.createSpannableText(
                    userCount = item.totalOperateNum
                ) }
                binding.tvTime.text = item.updateTimeAgo
                KidsGlideImageLoader.getInstance().loadImage(binding.ivTheme, item.coverUrl)

                // 指定点击的事件，跳转到创作页面
                binding.root?.setOnClickListener {
                    // A click inside the 800 ms fast-click window returns early, so no sound,
                    // navigation or report happens.
                    if (ClickUtils.isFastClick(it, 800L)) {
                        return@setOnClickListener
                    }
                    SoundManager.getInstance().playClick()
                    // 跳转到创作页
                    val publishID = item.publishID
                    val totalOperateNum = item.totalOperateNum

                    // The lambda receives the activity as it; the creation page is opened with the
                    // item's publishID as creation ID and paintID as theme ID.
                    ActivityManager.getInstance().runIfActivityAlive {
                        ThemeHelper.openCreationPage(
                            it,
                            CreationOpenParam.Builder()
                                .withCreationId(item.publishID)
                                .withThemeId(item.paintID)
                                .withSource("首页-消息页")
                                .build()
                        )
                    }

                    // 上报点击事件
                    AioClickPoint(AiolosEvent.COMMUNITY_MESSAGE_CLICK).run {
                        // pageName carries the publication ID and extra carries the operation
                        // count as text, e.g. 5 becomes "5".
                        pageName = publishID
                        extra = totalOperateNum.toString()
                        report()
                    }
                }
            }
            is MessageFollowViewHolder -> {
                val binding = holder.binding

                binding.tvTime.text = item.updateTimeAgo

                // These defaults stay in place when operateUsers is empty: the nickname and device
                // ID are empty, and type 0 matches no text branch.
                var operateNick = ""
                var operateDeviceId = ""
                // 取第一个操作用户的信息
                var operateType = 0
                item.operateUsers.firstOrNull()?.let { firstUser ->
                    KidsGlideImageLoader.getInstance().loadImage(
                        binding.ivAvatar,
                        AvatarDataEnum.getAvatarData(firstUser.headerID).assetPath
                    )
                    operateNick = firstUser.nickName
                    // A null deviceID becomes an empty string, which is later passed as the target
                    // device ID.
                    operateDeviceId = firstUser.deviceID ?: ""
                    operateType = firstUser.followType
                }

                // 刷新文字部分
                binding.tvContent.text = SpannableStringBuilder().apply {
                    // followType 1, 2 and 3 pick a format string, with the nickname as its
                    // argument; any other value leaves the text empty.
                    when (operateType) {
                        1 -> {
                            append(
                                BBModuleManager.getContext().getString(
                                    R.string.color_community_follow_new_user,
                                    operateNick
                                )
                            )
                        }
                        2 -> {
                            append(
                                BBModuleManager.getContext().getString(
                                    R.string.color_community_follow_relate_1,
                                    operateNick
                                )
                            )
                        }
                        3 -> {
                            append(
                                BBModuleManager.getContext().getString(
                                    R.string.color_community_follow_relate_2,
                                    operateNick
                                )
                            )
                        }
                    }
                }

                binding.root?.setOnClickListener {
                    if (ClickUtils.isFastClick(it, 800L)) {
                        return@setOnClickListener
                    }
                    ClickSoundPlayer.playClickSound(it)
                    // 根据关注类型计算要打开的Tab
                    val targetIndex = if (operateType == 3) {
                        0
                    } else {
                        1
                    }
                    ActivityManager.getInstance().runIfActivityAlive {
                        // The caller's own ID, avatar and nickname come from UserManager, and the
                        // first operating user's device ID is the target.
                        val param = UsersOpenParam.CREATOR.newBuilder()
                            .withUserId(UserManager.getUserId())
                            .withHeaderId(UserManager.getAvatar())
                            .withNickname(UserManager.getNickname())
                            .withTabIndex(targetIndex)
                            .withTargetDeviceId(operateDeviceId)
                            .withPageFrom("首页-消息页")
                            .build()
                        // Any exception while building the intent or starting the activity is
                        // logged and swallowed, so the click then has no visible effect.
                        try {
                            val previewPage = CommunityUsersActivity::class.java
                            val intent = Intent(it, previewPage)
                            param?.let {
                                // The parameter object is stored under the fully qualified class
                                // name of UsersOpenParam as the extra key.
                                intent.putExtra(
                                    UsersOpenParam::class.java.name,
                                    param
                                )
                            }
                            // 跳转到用户页
                            it.startActivity(intent)
                        } catch (e: Exception) {
                            KidsLogUtil.printException(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * messageType is used unchanged as the view type, so the values 2 and 3 select the follow
     * layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int, list: List<MessageDataItem>): Int {
        return list[position].messageType
    }


    class MessageFollowViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_message_follow, parent) {

        /**
         * The binding is created once per holder from itemView and reused on every bind of that
         * holder.
         */
        val binding = ColorItemMessageFollowBinding.bind(itemView)
    }

    class MessageViewHolder(parent: ViewGroup) :
        QuickViewHolder(R.layout.color_item_message_item, parent) {

        /**
         * Built once per holder and reused across binds, like the follow holder's binding.
         */
        val binding = ColorItemMessageItemBinding.bind(itemView)
    }

    /**
     * Two items with the same publishID and messageType count as one row; DiffUtil then compares
     * their contents with equals to decide whether to rebind.
     */
    class Diff : DiffUtil.ItemCallback<MessageDataItem>() {
        /**
         * 重写对比规则
         * 1. ID 和 消息类型相同
         */
        override fun areItemsTheSame(
            oldItem: MessageDataItem, newItem: MessageDataItem
        ) = (oldItem.publishID == newItem.publishID) && (oldItem.messageType == newItem.messageType)

        /**
         * Called only if [areItemsTheSame] returns `true` for these items.
         */
        override fun areContentsTheSame(
            oldItem: MessageDataItem, newItem: MessageDataItem
        ) = oldItem == newItem
    }

}
