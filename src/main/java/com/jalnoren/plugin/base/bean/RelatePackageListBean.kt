/*
 * Wraps related-package entries in one nullable list, which stays null until assigned.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class RelatePackageListBean {
    var PackageList: List<RelatePackageBean>? = null
}
