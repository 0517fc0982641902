/*
 * Chooses between building a screen's content right away and building it only after startup tasks
 * finish. After the base setup it creates the ActivityCreateInitHandler and runs the
 * onBeforeCreateInit and customInitTask hooks, in that order. On a low-end phone, with pending
 * appInitTasks, or for the color-creation screen, an optional placeholder view covers the decor
 * view. The handler then defers onInitContent until its tasks finish; otherwise onInitContent runs
 * at once. By default onInitContent just forwards to onActivityCreated.
 */
package com.jalnoren.color.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.base.activity.owner.ActivityCreateInitHandler
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.UIUtil
import com.ralbetec.jalnoren.color.ui.activity.creation.ColorCreationActivity

/**
 * 主要用于业务适配异步初始化以及异步写入UI
 */
abstract class BaseInitActivity : BaseCoreActivity() {
    /**
     * Assigned in onCreate after super.onCreate, so reading it earlier throws.
     */
    lateinit var activityCreateInitHandler: ActivityCreateInitHandler

    /**
     * 提前声明布局
     */
    open fun createContentView(): View? {
        // Returning null skips the placeholder, but the deferred path still waits for the init
        // tasks.
        return null
    }

    /**
     * 内容初始化回调
     */
    open fun onInitContent(savedInstanceState: Bundle?) {
        onActivityCreated(savedInstanceState)
    }

    /**
     * 页面创建回调（内容初始化时）
     */
    open fun onActivityCreated(savedInstanceState: Bundle?) {
    }

    /**
     * 添加页面自己的初始化任务
     */
    open fun customInitTask() {
    }

    /**
     * True for ColorCreationActivity and its subclasses, which forces the deferred path even with
     * no pending tasks.
     */
    open fun isColorCreationActivity(): Boolean {
        return this is ColorCreationActivity
    }

    /**
     * 创建之前
     */
    open fun onBeforeCreateInit() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //BaseActivity适配
        KidsUIUtil.adaptToWindow(this)
        // Runs after the window adaptation above, so the base setup sees the adapted window.
        super.onCreate(savedInstanceState)
        activityCreateInitHandler = ActivityCreateInitHandler(this)
        onBeforeCreateInit()
        customInitTask()
        // Any one condition is enough; the hooks have already run, so the check sees the task list
        // as they left it.
        if (UIUtil.isLowPhoneLevel() || activityCreateInitHandler.appInitTasks.isNotEmpty() || isColorCreationActivity()) {
            val holderView = createContentView()
            activityCreateInitHandler.holderView = holderView
            if (holderView != null) {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val decorView = activityCreateInitHandler.activity.window.decorView
                (decorView as ViewGroup).addView(holderView, params)
            }
            // onInitContent waits until the handler invokes this callback, which keeps
            // savedInstanceState.
            activityCreateInitHandler.dispatchAppInit { onInitContent(savedInstanceState) }
        } else {
            onInitContent(savedInstanceState)
        }
    }



}
