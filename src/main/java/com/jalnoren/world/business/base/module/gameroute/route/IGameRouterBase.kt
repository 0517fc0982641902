package com.jalnoren.world.business.base.module.gameroute.route

import org.json.JSONObject

/**
 * 说明：游戏基础路由
 */
interface IGameRouterBase {

    /**
     * 上报事件
     *
     * @param param1 事件类别
     * @param param2 事件动作
     * @param param3 事件标签
     * @param param4 事件附加数据
     */
    fun reportEvent(param1: String?, param2: String, param3: String?, param4: String?)

    /**
     * 解析 URL
     * @param url 含动作的URL
     * @return 处理后的URL
     */
    fun resolveUrl(url: String): String


    /**
     * 保存记录
     *
     * @param param1 键名
     * @param param2 键值
     * @param param3 记录类型
     */
    fun saveRecord(param1: String, param2: String?, param3: String?)

    /**
     * 上传数据
     *
     * @param param1 上传地址
     * @param param2 数据内容（JSON 格式）
     * @param param3 编码类型
     * @param param4 预留参数
     */
    fun uploadData(param1: String, param2: JSONObject?, param3: String?, param4: String?)

    /**
     * 通用数据统计上传
     *
     * @param param1 操作分类
     * @param param2 操作动作
     * @param param3 上传内容
     * @param param4 上传位置
     * @param param5 预留参数
     */
    fun trackEvent(param1: String?, param2: String, param3: JSONObject?, param4: String?, param5: String?)

    /**
     * 获取缓存大小
     */
    fun getCacheSize(): Long
}
