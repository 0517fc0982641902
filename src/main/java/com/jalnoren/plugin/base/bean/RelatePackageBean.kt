/*
 * Pairs a related package's numeric ID with its identifier string.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class RelatePackageBean {
    var PackageID = 0
    var PackageIdent = ""
}
