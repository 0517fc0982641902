package com.jalnoren.plugin.graft.bean

/**
 * Description：接枝包下载内部实体类
 */
class GraftDownloadData {
    /** 文件名 */
    var fileName: String? = null

    /** 资源保存路径 */
    var filePath: String? = null

    /** 待写入文件的本地路径 */
    var localPath: String? = null

    /** 文件 MD5 */
    var md5: String? = null

    /** 文件大小 byte 为单位 */
    var size: Long = 0

    /** 下载进度权重 */
    var weight = 0.0

    /** true 为完成状态 */
    var finished: Boolean = false

    /** 下载进度 */
    var progress = 0

    /** 包名 */
    var packageIdent: String? = null

    /** 语言 */
    var lang: String? = null
}
