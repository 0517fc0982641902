package com.ralbetec.jalnoren.color.ui.activity.personal

/**
 * 说明：拉取用户数据
 *
 * @function 成员函数:
 * - run: 拉取接口数据并刷新
 */
//<editor-fold desc="拉取接口数据">
internal class ColorPersonalActivityReloadData(val activity :ColorPersonalActivity) {
    /**
     * Reloads the page for the current open parameters, then requests fresh message data.
     */
    suspend fun run() = activity.run{
        // 拉取数据以及更新用户信息
        // 重新加载
        activity.personalViewModel.reloadPage(activity.openParam)
        // 拉一下消息列表
        mainViewModel.requestMessageNewData(true)
    }
}
//</editor-fold>
