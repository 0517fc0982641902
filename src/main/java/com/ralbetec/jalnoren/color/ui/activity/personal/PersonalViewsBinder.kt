/*
 * Builds the personal page's view binding by hand from an inflated root. It looks up each required
 * child by id, and at the first missing one it logs that id's resource name and stops. When every
 * lookup succeeds, it builds ColorActivityPersionalBinding and stores it on the activity. It then
 * sets root as the content view and runs the activity's initViews, initListener and initData in
 * that order. Last, it posts OnCreatedInitLambda to the create-init handler. If any lookup fails,
 * no content view is set and none of the init steps run.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.widgets.MainBackgroundView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokePathTextView
import com.ralbetec.jalnoren.color.ui.popup.community.FollowUserTipsPopup
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout
import com.ralbetec.jalnoren.color.ui.view.AvatarView
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView
import com.ralbetec.jalnoren.color.ui.view.MessageFloatingView
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class PersonalViewsBinder(private val activity: ColorPersonalActivity) {

    /**
     * root must be the inflated personal layout, and its root view must be an
     * AutoConstraintLayout, because the cast further down fails for any other type.
     * ViewBindings.findChildViewById searches root's children and their descendants by id.
     */
    fun bind(root: View) {
        // Every lookup follows the same pattern. A null result calls logMissing, which returns
        // Unit, and returning that value leaves bind at once. Later lookups, the binding,
        // setContentView and all init steps are then skipped, so the first missing id in this
        // order is the only one logged.
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appBarLayout) ?: return logMissing(root,
            R.id.appBarLayout)
        val avatarLayout = ViewBindings.findChildViewById<AvatarLayout>(root, R.id.avatar_layout) ?: return logMissing(root,
            R.id.avatar_layout)
        val avatarView = ViewBindings.findChildViewById<AvatarView>(root, R.id.avatarView) ?: return logMissing(root,
            R.id.avatarView)
        val backgroundDecorateView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.backgroundDecorateView)
            ?: return logMissing(root, R.id.backgroundDecorateView)
        val backgroundView = ViewBindings.findChildViewById<MainBackgroundView>(root, R.id.background_view) ?: return logMissing(root,
            R.id.background_view)
        val clBarLayout = ViewBindings.findChildViewById<AutoConstraintLayout>(root, R.id.clBarLayout) ?: return logMissing(root,
            R.id.clBarLayout)
        val contentLayout = ViewBindings.findChildViewById<AutoLinearLayout>(root, R.id.content_layout) ?: return logMissing(root,
            R.id.content_layout)
        val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.coordinatorLayout) ?: return logMissing(root,
            R.id.coordinatorLayout)
        val flClose = ViewBindings.findChildViewById<AutoFrameLayout>(root, R.id.fl_close) ?: return logMissing(root, R.id.fl_close)
        val flEditNickname = ViewBindings.findChildViewById<AutoFrameLayout>(root, R.id.fl_edit_nickname) ?: return logMissing(root,
            R.id.fl_edit_nickname)
        val flToolbar = ViewBindings.findChildViewById<AutoFrameLayout>(root, R.id.fl_toolbar) ?: return logMissing(root, R.id.fl_toolbar)
        val followUserTipPopup = ViewBindings.findChildViewById<FollowUserTipsPopup>(root, R.id.followUserTipPopup) ?: return logMissing(root,
            R.id.followUserTipPopup)
        val ivAvatarChange = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_avatar_change) ?: return logMissing(root,
            R.id.iv_avatar_change)
        val ivClose = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_close) ?: return logMissing(root, R.id.iv_close)
        val ivEditNickname = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_edit_nickname) ?: return logMissing(root,
            R.id.iv_edit_nickname)
        val ivFollow = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_follow) ?: return logMissing(root, R.id.iv_follow)
        val ivHeadAvatar = ViewBindings.findChildViewById<AutoRoundImageView>(root, R.id.iv_head_avatar) ?: return logMissing(root,
            R.id.iv_head_avatar)
        val ivMall = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_mall) ?: return logMissing(root, R.id.iv_mall)
        val ivTagFans = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_tag_fans) ?: return logMissing(root,
            R.id.iv_tag_fans)
        val ivTagFollow = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_tag_follow) ?: return logMissing(root,
            R.id.iv_tag_follow)
        val ivTagLike = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_tag_like) ?: return logMissing(root,
            R.id.iv_tag_like)
        val llBarHeader = ViewBindings.findChildViewById<AutoLinearLayout>(root, R.id.ll_bar_header) ?: return logMissing(root,
            R.id.ll_bar_header)
        val messageFloating = ViewBindings.findChildViewById<MessageFloatingView>(root, R.id.messageFloating) ?: return logMissing(root,
            R.id.messageFloating)
        // These paintList and refreshLayout views are the ones that InitViewsHeightLambda resizes
        // through binding.paintList and binding.refreshLayout.
        val paintList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.paint_list) ?: return logMissing(root, R.id.paint_list)
        val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(root, R.id.refreshLayout) ?: return logMissing(root,
            R.id.refreshLayout)
        val spToolbar = ViewBindings.findChildViewById<Space>(root, R.id.sp_toolbar) ?: return logMissing(root, R.id.sp_toolbar)
        val spToolbarTagLayout = ViewBindings.findChildViewById<Space>(root, R.id.sp_toolbar_tag_layout) ?: return logMissing(root,
            R.id.sp_toolbar_tag_layout)
        // This is looked up as a plain View, so a view of any class with this id passes the check.
        val spTop = ViewBindings.findChildViewById<View>(root, R.id.sp_top) ?: return logMissing(root, R.id.sp_top)
        val toolBarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(root, R.id.toolBarLayout) ?: return logMissing(root,
            R.id.toolBarLayout)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar) ?: return logMissing(root, R.id.toolbar)
        val tvFansCount = ViewBindings.findChildViewById<LikeNumDumpTextView>(root, R.id.tv_fans_count) ?: return logMissing(root,
            R.id.tv_fans_count)
        val tvFollowCount = ViewBindings.findChildViewById<AutoTextView>(root, R.id.tv_follow_count) ?: return logMissing(root,
            R.id.tv_follow_count)
        val tvInc = ViewBindings.findChildViewById<AutoStrokePathTextView>(root, R.id.tv_inc) ?: return logMissing(root, R.id.tv_inc)
        val tvIncFans = ViewBindings.findChildViewById<AutoStrokePathTextView>(root, R.id.tv_inc_fans) ?: return logMissing(root,
            R.id.tv_inc_fans)
        val tvLikeCount = ViewBindings.findChildViewById<LikeNumDumpTextView>(root, R.id.tv_like_count) ?: return logMissing(root,
            R.id.tv_like_count)
        val tvNickname = ViewBindings.findChildViewById<AutoTextView>(root, R.id.tv_nickname) ?: return logMissing(root, R.id.tv_nickname)
        val tvTitle = ViewBindings.findChildViewById<AutoStrokePathTextView>(root, R.id.tv_title) ?: return logMissing(root, R.id.tv_title)
        val tvUserId = ViewBindings.findChildViewById<AutoTextView>(root, R.id.tv_user_id) ?: return logMissing(root, R.id.tv_user_id)
        val tvUserIdPrefix = ViewBindings.findChildViewById<AutoTextView>(root, R.id.tv_user_id_prefix) ?: return logMissing(root,
            R.id.tv_user_id_prefix)
        val vFans = ViewBindings.findChildViewById<View>(root, R.id.v_fans) ?: return logMissing(root, R.id.v_fans)
        // This is the last lookup. Reaching the next statement means every id above was found
        // under root.
        val vFollow = ViewBindings.findChildViewById<View>(root, R.id.v_follow) ?: return logMissing(root, R.id.v_follow)

        // The arguments are positional, and several share a type (AppCompatImageView,
        // AutoTextView, AutoStrokePathTextView, View). A reordering here still compiles but wires
        // views to the wrong binding fields. The root cast throws ClassCastException instead of
        // logging when root is not an AutoConstraintLayout.
        this.activity.binding = ColorActivityPersionalBinding(
            root as AutoConstraintLayout,
            appBarLayout,
            avatarView,
            backgroundDecorateView,
            clBarLayout,
            contentLayout,
            flClose,
            flEditNickname,
            flToolbar,
            ivAvatarChange,
            ivFollow,
            ivHeadAvatar,
            ivMall,
            llBarHeader,
            messageFloating,
            paintList,
            refreshLayout,
            spTop,
            toolbar,
            tvFansCount,
            tvFollowCount,
            tvInc,
            tvIncFans,
            tvLikeCount,
            tvNickname,
            tvTitle,
            tvUserId,
            tvUserIdPrefix,
            vFans,
            vFollow
        )

        // This is only reached with a complete binding, so the page never appears with a missing
        // view. The content is set before any of the init calls run.
        activity.setContentView(root)
        // activity.binding is a nullable property, hence the safe call. Inside apply, this is the
        // binding just stored, and the three init methods receive it one after another in this
        // fixed order. A later call can therefore rely on whatever an earlier one has already set
        // on the binding.
        this.activity.binding?.apply {
            activity.initViews(this)
            activity.initListener(this)
            activity.initData(this)
        }
        // View 初始完成
        activity.activityCreateInitHandler.post(OnCreatedInitLambda(activity))
    }

    /**
     * Reports a missing id by its full resource name, which has the form package:id/entry (for
     * example, one ending in id/paint_list), through ErrorLogger. It returns Unit, so callers can
     * return its result directly to end bind.
     */
    private fun logMissing(root: View, id: Int) {
        ErrorLogger.log("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
