package com.jalnoren.world.business.base.util.domain

import com.jalnoren.world.business.base.module.develop.bean.DevelopDomainDebug
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop
import com.jalnoren.world.component.util.base.sp.KidsSpUtil

/**
 * Reads the stored DomainDebug flag through KidsSpUtil and casts it to Boolean. IDomain.getUrl
 * calls it on every lookup to decide between production and the develop and staging pair.
 */
object DomainUtil {

    /**
     * 是否是Debug模式
     *
     * @return true：Debug模式
     */
    fun isDomainDebug(): Boolean {
        val develop = BusinessSpKeyDevelop.DomainDebug
        DevelopDomainDebug(develop)
        return KidsSpUtil.get(develop, "") as Boolean
    }

}
