/*
 * Boolean develop setting stored under a key the caller supplies.
 */
package com.jalnoren.world.business.base.module.develop.bean

import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop

class DevelopDomainDebug(
    key: BusinessSpKeyDevelop,
) : BaseBean<Boolean>(key)
