package com.ralbetec.jalnoren.ipc.cp;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class IPCContentProvider extends BaseIPCContentProvider {

    /** Set once the provider is created; it is declared for the main process only. */
    public static boolean hasCreate;

    @Override
    public boolean onCreate() {
        hasCreate = true;
        return super.onCreate();
    }

    @Override
    public String getAuthorities() {
        return IPCHelper.getPackageName() + ".ipchelper";
    }
}
