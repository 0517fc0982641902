package com.ralbetec.jalnoren.ipc.core;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IpcClientManager;
import com.ralbetec.jalnoren.ipc.aidl.IpcServerManager;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

/**
 * Sends a call over the AIDL channel: the main process hands it to its server, which runs it in
 * place or forwards it to the target process (or all, "ALL"); another process sends it to the main
 * process through its client. Answers {json, class name}, or null when nothing answered.
 */
public class AidlIPCHelper {

    public static String[] sendMessage(DynamicIPCParam ipcParamBean, BBIPCMessage message) {
        if (message == null || ipcParamBean == null) {
            return null;
        }
        if (IPCHelper.isMainProcess()) {
            return IpcServerManager.getInstance().sendMessage(message);
        }
        return IpcClientManager.getInstance().sendMessage(message);
    }
}
