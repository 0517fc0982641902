package com.jalnoren.world.business.base.module.develop.bean

import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop

/**
 * 说明：GooglePlay 通行证开发者设置
 */
class DevelopGooglePlayPass() : BaseBean<Boolean>(BusinessSpKeyDevelop.GooglePlayPass)
