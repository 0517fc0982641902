/*
 * Pairs a config ID with a data string that stays null until set.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class RelatePackageConfigBean {
    var configID = 0
    var data: String? = null
}
