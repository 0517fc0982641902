package com.jalnoren.world.business.base.module.gameroute.route

import com.jalnoren.world.business.base.module.gameroute.bean.GameVideoThemeBean

/**
 * 说明：游戏视频路由
 */
interface IGameRouterVideo {

    /**
     * 设置视频播放进度
     *
     * @param param1 视频 ID
     * @param param2 播放进度
     */
    fun setVideoProgress(param1: String, param2: String?)

    /**
     * 关闭视频播放
     */
    fun closeVideo()

    /**
     * 播放特定视频接口。
     *
     * @param param1 视频ID
     * @param param2 父tab的键
     * @param param3 子tab的键
     * @param param4 自定义字段
     */
    fun playSpecifiedVideo(param1: String, param2: String, param3: String?, param4: String?)

    /**
     * 播放视频
     *
     * @param param1 视频 URL
     * @param param2 标题
     * @param param3 标签文本
     */
    fun playVideo(param1: String, param2: String?, param3: String?)

    /**
     * 应用视频主题皮肤
     *
     * @param param1 视频默认icon的下标位置
     * @param param3 视频的主题皮肤相关的参数模型
     * @param param4 预留参数
     */
    fun applyVideoTheme(param1: Int, param2: Boolean, param3: GameVideoThemeBean?, param4: String)

}
