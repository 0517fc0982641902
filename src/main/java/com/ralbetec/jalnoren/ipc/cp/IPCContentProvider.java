package com.ralbetec.jalnoren.ipc.cp;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class IPCContentProvider extends BaseIPCContentProvider {

    @Override
    public String getAuthorities() {
        return IPCHelper.getPackageName() + ".ipchelper";
    }
}
