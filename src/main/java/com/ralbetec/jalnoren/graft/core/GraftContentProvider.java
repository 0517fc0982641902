/*
 * Content provider for this module's IPC, whose authority is derived from the host package name.
 */
package com.ralbetec.jalnoren.graft.core;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.cp.BaseIPCContentProvider;

/**
 * Graft ipc ContentProvider实现
 */
public class GraftContentProvider extends BaseIPCContentProvider {

    @Override
    public final String getAuthorities() {
        // For package com.example.app this gives com.example.app.graft.main.ipchelper.
        return IPCHelper.getPackageName() + ".graft.main.ipchelper";
    }
}
