/*
 * Shows a popup with the avatar picked by avatarId and, when avatarWidgetId is given, a bottom
 * area with a smaller avatar that carries that widget. The base popup inflates the layout named by
 * getLayoutId, and initPopup then reaches its views through the lazy binding, so the binding must
 * not be read before that root view exists. initPopup sets the notch spacing, the close button and
 * the framed background. It then loads the avatar images and wires the dress-up text to open
 * DressUpMallActivity on tab index 1 with the widget id.
 */
package com.ralbetec.jalnoren.color.ui.popup.avatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings

import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.widgets.MainBackgroundView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupUserAvatarBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.repository.AvatarWidgetRepository
import com.ralbetec.jalnoren.color.ui.activity.personal.DressUpMallActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.DressUpMallOpenParam
import com.ralbetec.jalnoren.color.ui.view.AvatarView
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

import unnamed.ClickSoundPlayer
import unnamed.LoadingLayoutTask

/**
 * 用户头像弹窗
 */
class UserAvatarPopup(
    context: Context,
    val avatarId: Int,
    val avatarWidgetId: String? = null
) : BaseXPopup(context) {

    /**
     * Builds the binding by hand from the popup content root: each required child is looked up in
     * turn, and id always holds the id being looked up. When a lookup returns null, the run block
     * exits and the thrown message names exactly that missing view. Some views, such as
     * background_view, tv_like_tips and tv_title, are checked for presence but not passed to the
     * constructor.
     */
    private val binding: ColorPopupUserAvatarBinding by lazy {
        val rootView: View = getView(R.id.popup_content_layout)
        // 逐个查找必需的子视图，缺失时抛出异常
        var id = R.id.avatarView
        run {
            val avatarView = ViewBindings.findChildViewById<AvatarView>(rootView, id) ?: return@run
            id = R.id.avatarViewSmall
            val avatarViewSmall = ViewBindings.findChildViewById<AvatarView>(rootView, id) ?: return@run
            id = R.id.background_view
            ViewBindings.findChildViewById<MainBackgroundView>(rootView, id) ?: return@run
            id = R.id.bottomGroup
            val bottomGroup = ViewBindings.findChildViewById<Group>(rootView, id) ?: return@run
            id = R.id.fl_close
            val flClose = ViewBindings.findChildViewById<AutoFrameLayout>(rootView, id) ?: return@run
            val rootLayout = rootView as AutoConstraintLayout
            id = R.id.sp_top
            val spTop = ViewBindings.findChildViewById<Space>(rootView, id) ?: return@run
            id = R.id.tv_dress_up
            val tvDressUp = ViewBindings.findChildViewById<AutoTextView>(rootView, id) ?: return@run
            id = R.id.tv_like_tips
            ViewBindings.findChildViewById<AutoTextView>(rootView, id) ?: return@run
            id = R.id.tv_title
            ViewBindings.findChildViewById<AutoTextView>(rootView, id) ?: return@run
            id = R.id.v_bg
            val vBg = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.v_bottom
            val vBottom = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            // Returning from lazy here skips the throw below, so the throw is reached only when
            // one of the lookups failed.
            return@lazy ColorPopupUserAvatarBinding(
                rootLayout, avatarView, avatarViewSmall, bottomGroup, flClose, spTop, tvDressUp, vBg, vBottom
            )
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun getLayoutId(): Int = R.layout.color_popup_user_avatar

    override fun initPopup(popupView: BaseXPopupView) {
        // 刘海屏适配：顶部间距设为刘海高度的一半
        val spTopLayoutParams = binding.spTop.layoutParams
        // Only margin-type params have topMargin; with any other type the spacing is left
        // unchanged. Example: a notch height of 81 px gives a top margin of 40 px, because integer
        // division drops the remainder.
        if (spTopLayoutParams is ViewGroup.MarginLayoutParams) {
            val spTopMarginLayoutParams = spTopLayoutParams
            spTopMarginLayoutParams.topMargin = NotchScreenUtil.getNotchHeight(context) / 2
            // Reassigning the params makes the view request a new layout, so the changed margin
            // takes effect.
            binding.spTop.layoutParams = spTopMarginLayoutParams
        }

        // 关闭按钮
        binding.flClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A click that isFastClick judges to be within 800 ms of an earlier one on this
                // view is ignored, so one burst of taps dismisses only once.
                if (com.jalnoren.color.utils.ClickUtils.isFastClick(view, 800L)) {
                    return
                }
                ClickSoundPlayer.play(view)
                this@UserAvatarPopup.dismiss()
            }
        })

        // 背景边框
        val borderDrawable = com.jalnoren.color.ui.drawable.BorderDrawable()
        borderDrawable.setFillColor(Color.parseColor("#FFF5F8FA"))
        // The border width goes through scaleInt so it follows the layout scaling; the second
        // argument is an ARGB colour int.
        borderDrawable.setBorder(scaleInt(4), 0x2658506B)
        BorderDrawable.setDefaultInsets(borderDrawable)
        binding.vBg.background = borderDrawable
        // The asset path from avatarData feeds both head images below.
        val avatarData = AvatarDataEnum.getAvatarData(avatarId)

        // 头像
        KidsGlideImageLoader.getInstance().loadImage(binding.avatarView.headImageView, avatarData.assetPath)

        // Without a widget id the bottom group is hidden outright. With one, it shows only when
        // the repository returns an image for that id, so an id with no image also hides it.
        if (avatarWidgetId != null) {
            KidsGlideImageLoader.getInstance().loadImage(binding.avatarViewSmall.headImageView, avatarData.assetPath)
            val imageAsset = AvatarWidgetRepository.getAvatarWidgetImage(avatarWidgetId)
            binding.bottomGroup.setVisible(imageAsset != null)
            // load is called on both avatar views after their head images were set, passing both
            // ids.
            binding.avatarView.load(avatarId, avatarWidgetId)
            binding.avatarViewSmall.load(avatarId, avatarWidgetId)
        } else {
            binding.bottomGroup.visibility = View.GONE
        }

        // 去装扮跳转
        binding.tvDressUp.post(LoadingLayoutTask(this, 15))
        binding.tvDressUp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (com.jalnoren.color.utils.ClickUtils.isFastClick(view, 800L)) {
                    return
                }
                SoundManager.getInstance().playClick()
                val popupContext = this@UserAvatarPopup.context
                // The mall opens on tab index 1 with the widget id, which may be null, and a fixed
                // source label.
                val openParam = DressUpMallOpenParam.CREATOR.newBuilder().withTabIndex(1)
                    .withAvatarWidgetId(this@UserAvatarPopup.avatarWidgetId).withSource("用户头像页")
                    .build()
                try {
                    val intent = Intent(popupContext, DressUpMallActivity::class.java)
                    if (openParam != null) {
                        intent.putExtra(DressUpMallOpenParam::class.java.name, openParam)
                    }
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                    if (popupContext !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    popupContext.startActivity(intent)
                } catch (e: Exception) {
                    // Any failure to build or start the intent is logged and swallowed, and the
                    // popup stays open.
                    KidsLogUtil.logException(e)
                }
            }
        })
    }
}
