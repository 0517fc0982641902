/*
 * Singleton logger for account code; all its log output carries the Account tag.
 */
package com.jalnoren.plugin.account.core

import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag

object AccountManager :
    ILog {

    override val logTag: KidsLogTag = KidsLogTag.Account
}
