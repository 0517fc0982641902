/*
 * Lets each service describe three environment base URLs, while getUrl picks one at call time. It
 * returns production unless the stored debug flag is on; then a second stored flag chooses staging
 * or develop. Nothing is cached, so changes to either flag or to the account domain apply from the
 * next call onward.
 */
package com.jalnoren.world.business.base.util.domain

import com.jalnoren.world.business.base.module.develop.bean.DevelopDomainStaging
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop
import com.jalnoren.world.component.util.base.sp.KidsSpUtil

interface IDomain {

    /**
     * 开发环境域名
     */
    fun getDevelopUrl(): String

    /**
     * 预览环境域名
     */
    fun getStagingUrl(): String

    /**
     * 正式环境域名
     */
    fun getProductionUrl(): String

    /**
     * 获取域名
     */
    fun getUrl(): String {
        return if (DomainUtil.isDomainDebug()) {
            val develop = BusinessSpKeyDevelop.DomainStaging
            DevelopDomainStaging(develop)
            if (KidsSpUtil.get(develop, "") as Boolean) {
                getStagingUrl()
            } else {
                getDevelopUrl()
            }
        } else {
            getProductionUrl()
        }
    }
}
