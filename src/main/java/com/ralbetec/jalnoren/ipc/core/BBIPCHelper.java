package com.ralbetec.jalnoren.ipc.core;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

/**
 * Sends a method call (MethodItem as JSON) from another process to the main process through its
 * content provider, and returns the JSON of the answer. In the main process calls run in place.
 */
public class BBIPCHelper {

    private static final BBIPCHelper INSTANCE = new BBIPCHelper();

    public static BBIPCHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return IPCHelper.getAppContext() != null && !IPCHelper.isMainProcess();
    }

    public String communicate(String methodJson) {
        DynamicIPCParam param = new DynamicIPCParam();
        param.authority = IPCHelper.getMainProcessAuthority();
        String[] result = CpIPCHelper.sendMessage(param,
                new BBIPCMessage(IPCHelper.getProcessName(), IPCHelper.getPackageName(), methodJson));
        return result == null ? null : result[0];
    }
}
