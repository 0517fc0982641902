/*
 * Holds the parameters for one theme package download. The constructor copies each Builder field
 * once, so changing the Builder afterwards does not affect a parameter object that has already
 * been built.
 */
package com.jalnoren.color.download.theme

/**
 * @Des：请求下载包参数实体类
 */
class PackageDownloadParam(builder: Builder) {

    /**
     * 主题ID
     */
    val themeId = builder.themeId

    /**
     * 下载地址
     */
    val downloadUrl = builder.downloadUrl

    /**
     * 显示的标题名称
     */
    val title = builder.title

    /**
     * 下载下来文件的MD5
     */
    val fileMd5 = builder.fileMd5

    /**
     * 根目录
     */
    val rootPath = builder.rootPath

    /**
     * Every field starts as an empty string and is a plain Java field, so callers set values by
     * assignment before passing the Builder to the constructor.
     */
    class Builder {
        @JvmField
        var themeId = ""

        @JvmField
        var downloadUrl = ""

        @JvmField
        var title = ""

        @JvmField
        var fileMd5 = ""

        @JvmField
        var rootPath = ""
    }

    override fun toString(): String {
        val builder = StringBuilder("PackageDownloadParam(")
        builder.append("themeId='").append(themeId)
        builder.append("', downloadUrl='").append(downloadUrl)
        builder.append("', title='").append(title)
        builder.append("', fileMd5='").append(fileMd5)
        builder.append("', rootPath='").append(rootPath)
        builder.append("')")
        return builder.toString()
    }

}
