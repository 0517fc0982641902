package com.jalnoren.world.business.base.module.develop.bean

import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop

/**
 * 说明：是否已经购买了 GooglePlay 通行证
 */
class DevelopGooglePlayPassBought(
    key: BusinessSpKeyDevelop,
) : BaseBean<Boolean>(key)
