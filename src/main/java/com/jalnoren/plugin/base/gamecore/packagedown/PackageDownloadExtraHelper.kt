/*
 * Holds one process-wide, unsynchronized map of extra package download parameters.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

object PackageDownloadExtraHelper {
    val extraParams = HashMap<String, Any>()
}
