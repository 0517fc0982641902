/*
 * Static setup for the IPC layer. Both init overloads store the context in IPCHelper, write the
 * pid file, then create or fetch IPCProcessProvider's instance in that order. The two-argument
 * form also sets the debug flag before the pid file is written.
 */
package com.ralbetec.jalnoren.ipc;

import android.content.Context;

import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.core.IThreadPool;

public class IPCInitHelper {

    public static void init(Context context, boolean isDebug) {
        IPCHelper.setContext(context);
        IPCHelper.setDebug(isDebug);
        IPCHelper.writePidFile();
        IPCProcessProvider.getInstance();
    }

    public static void init(Context context) {
        IPCHelper.setContext(context);
        // The debug flag is left as IPCHelper holds it; call setDebug separately if needed.
        IPCHelper.writePidFile();
        IPCProcessProvider.getInstance();
    }

    public static void setDebug(boolean isDebug) {
        IPCHelper.setDebug(isDebug);
    }

    public static void setThreadPool(IThreadPool threadPool) {
        IPCHelper.setThreadPool(threadPool);
    }

}
