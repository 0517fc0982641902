/*
 * Wraps a possibly null binder as an IActivityHolderController proxy and forwards closeHolder to
 * it, logging a RemoteException instead of throwing it.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.os.IBinder
import android.os.RemoteException
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.IActivityHolderController

class ActivityHolderController(holder: IBinder?) {
    /**
     * With a null binder this stays null, so closeHolder does nothing.
     */
    val remote: IActivityHolderController? =
        if (holder != null) IActivityHolderController.Stub.asInterface(holder) else null

    fun closeHolder() {
        try {
            remote?.closeHolder()
        } catch (e: RemoteException) {
            KidsLogUtil.printException(e)
        }
    }
}
