/*
 * Declares the crash plugin contract: server flags, custom key-value data, and exception reports.
 * Game reports carry an extra integer code that app reports lack.
 */
package com.jalnoren.world.business.base.module.analysis

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

/**
 * @FileName:ICrash
 */

interface ICrash : IPlugin {

    fun setServerConfig(isError: Boolean, isCollapse: Boolean)
    fun setCustomData(key: String, value: String)
    fun reportAppException(message: String, reason: String, detail: String)

    fun reportGameException(
        code: Int,
        message: String,
        reason: String,
        detail: String
    )
}
