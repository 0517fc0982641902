package com.jalnoren.world.business.base.module.gameroute.route

/**
 * 说明：游戏文件路由
 */
interface IGameRouterFile {

    /**
     * 拷贝文件
     *
     * @param param1    原始文件目录
     * @param param2    目标路径
     * @param param3    ZIP 包名称
     */
    fun transferFile(param1: String, param2: String, param3: String)

    /**
     * 创建文件夹
     *
     * @param param1 文件夹路径
     */
    fun createFolder(param1: String)

    /**
     * 删除文件夹
     *
     * @param param1 文件夹路径
     */
    fun deleteFolder(param1: String)

    /**
     * 保存文件
     *
     * @param param1 文件夹路径
     * @param param2 文件名
     * @param param3 文件内容
     * @param param4 加密密钥
     */
    fun saveFile(param1: String, param2: String, param3: String, param4: String?, param5: Boolean)

    /**
     * 解压文件
     *
     * @param param1 文件夹路径
     */
    fun unzipFile(param1: String)

}
