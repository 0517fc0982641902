/*
 * When invoked, calls onBeforeCreateInit on the activity's create-init handler after view setup.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

/**
 * 功能：View 初始化完成回调
 */
internal class OnCreatedInitLambda(
    private val activity: ColorPersonalActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.activityCreateInitHandler.onBeforeCreateInit()
    }
}
