/*
 * One component category's id, name and icon, given as server path, local path and download URL.
 */
package com.ralbetec.jalnoren.color.core.dress.bean

import androidx.annotation.Keep

@Keep
class CompClassifyBean {
    // 分类ID
    var id: String? = null

    // 分类名称
    var name: String? = null

    // 分类图标服务器路径
    var icon: String? = null

    // 分类图标本地路径
    var localPath: String? = null

    // 分类图标下载URL
    var url: String? = null
}
