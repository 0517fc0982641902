package com.jalnoren.world.business.base.module.gameroute.route

/**
 * 说明：游戏下载路由
 */
interface IGameRouterDownload {

    /**
     * 获取下载路径
     *
     * @param param1 文件名
     * @return 返回对应指定文件夹路径
     */
    fun getDownloadPath(param1: String?): String

    /**
     * 取消下载任务
     *
     * @param param1 下载地址
     */
    fun cancelDownload(param1: String?)

    /**
     * 设置文件下载状态
     *
     * @param param1 下载地址
     * @param param2 是否暂停
     */
    fun setDownloadPaused(param1: String?, param2: Boolean)

    /**
     * 下载文件
     *
     * @param param1 下载地址
     * @param param2 文件名
     */
    fun downloadFile(param1: String?, param2: String?, param3: Boolean)

    /**
     * 删除文件
     *
     * @param param1 文件路径
     */
    fun deleteFile(param1: String?)

    /**
     * 该下载地址是下载任务中的优先级任务
     *
     * @param param1 下载地址
     */
    fun setAutoDownload(param1: String?, param2: Boolean)

    /**
     * 获取文件版本号
     *
     * @param param1 文件路径
     * @return 文件版本号
     */
    fun getFileVersion(param1: String?): String

    /**
     * 重试下载任务
     *
     * @param param1 下载地址
     * @param param2 文件保存路径
     * @param param3 文件名
     * @param param4 MD5 校验值
     * @param param5 是否重试
     */
    fun startDownloadTask(param1: String?, param2: String?, param3: String?, param4: String?, param5: Boolean)

}
