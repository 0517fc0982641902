/*
 * Decides from the project type whether eye protection is on, and adds or removes a full-size
 * EyeView overlay that is tagged with R.id.eye_view. World projects read the flag through
 * KidsSpUtil and Kids projects read it through BusinessSpKey. attachEyeView and addEyeView both
 * look up that id first, so calling them again never stacks a second overlay. removeEyeView does
 * the opposite job and only acts while the flag is off, so callers can run the attach or remove
 * step on each screen without checking the flag themselves.
 */
package com.jalnoren.world.business.base.util.eye

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.business.base.R
import com.jalnoren.world.business.base.ui.activity.BaseActivity
import com.jalnoren.world.business.base.util.BusinessProjectUtil
import com.jalnoren.world.business.base.util.ProjectType
import com.jalnoren.world.business.base.util.sp.BusinessSpKey
import com.jalnoren.utils.sp.KidsSpUtil
import com.jalnoren.utils.sp.key.SpKey

/**
 * @Desc 护眼模式辅助工具
 */
object EyeHelper {

    /**
     * 判断是否需要显示护眼模式
     */
    fun isEyeProtectEnabled(): Boolean {
        // Project types other than World and Kids always get false, so no overlay is ever attached
        // for them.
        return when (BusinessProjectUtil.getProjectType()) {
            ProjectType.World -> {
                // The parent centre's switch (baseservice EyeHelper.setEnable) keeps it here.
                KidsSpUtil.get<Boolean>(SpKey.EyeProtect)
            }

            ProjectType.Kids -> {
                BusinessSpKey.EyeProtect.get()
            }

            else -> {
                false
            }
        }
    }

    /**
     * 在指定 Activity 中挂载 EyeView（幂等）。
     */
    fun attachEyeView(activity: Activity?) {
        if (activity == null) return

        // 未开启护眼模式时不挂载
        if (!isEyeProtectEnabled()) return

        // 仅针对 BaseActivity 进行挂载
        if (activity !is BaseActivity) return

        // 已存在则直接提到最前
        val existedView = activity.findViewById<EyeView>(R.id.eye_view)
        // An overlay from an earlier call is raised above content added since then, and the early
        // return keeps only one overlay per window.
        if (existedView != null) {
            existedView.bringToFront()
            return
        }

        // 创建并挂载 EyeView
        val eyeContentView = EyeView(activity).apply {
            id = R.id.eye_view
        }
        // addContentView places the overlay next to the existing content rather than replacing it,
        // and MATCH_PARENT makes it cover the whole content area.
        activity.addContentView(
            eyeContentView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 在指定 ViewGroup 中挂载 EyeView（幂等）。
     */
    @JvmStatic
    fun addEyeView(responseView: ViewGroup?) {
        // 未开启护眼模式时不挂载
        if (!isEyeProtectEnabled()) {
            return
        }

        // 空控件直接返回
        if (responseView == null) {
            return
        }

        // 已存在则不重复添加
        val existedView = responseView.findViewById<EyeView>(R.id.eye_view)
        // Unlike attachEyeView, an overlay that already exists here is left in place and not
        // brought to the front.
        if (existedView != null) {
            return
        }

        // 创建并挂载 EyeView
        val eyeContentView = EyeView(responseView.context).apply {
            id = R.id.eye_view
        }
        // addView appends the overlay as the last child, so it draws over the siblings that were
        // added before it.
        responseView.addView(
            eyeContentView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 移除指定 Activity 中的 EyeView（如存在）。
     */
    fun removeEyeView(activity: Activity?) {
        if (activity == null) {
            return
        }

        // 开启护眼模式时保留 EyeView
        if (isEyeProtectEnabled()) {
            return
        }

        // 仅针对 BaseActivity 进行移除
        if (activity !is BaseActivity) {
            return
        }

        // 查找并移除 EyeView
        activity.findViewById<EyeView>(R.id.eye_view)?.let { eyeView ->
            // 获取父视图并移除 eyeView
            (eyeView.parent as ViewGroup?)?.removeView(eyeView)
        }
    }
}
