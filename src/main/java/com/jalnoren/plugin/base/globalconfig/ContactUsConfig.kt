package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/** 社交平台配置 */
@GlobalConfigName("contactUsConfig")
@Keep
class ContactUsConfig(
    // 官方地址
    val officialUrl: String?,
    // 电子邮箱
    val email: String?,
    // messenger
    val messenger: String?,
    // facebook
    val facebook: String?,
    // facebook 页面ID
    val facebookID: String?,
    // instagram
    val instagram: String?,
    // banner 图片
    val bannerImg: String?,
    // banner 链接
    val bannerUrl: String?,
    // 友情链接
    val friendLinks: MutableList<ContactUsLink>?
) : BaseConfig() {
}
