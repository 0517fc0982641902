package com.ralbetec.jalnoren.ipc.aidl;

import java.util.Map;
import java.util.Set;

/**
 * What both ends of the AIDL bridge offer: the server side in the main process and the client side
 * in the other processes (IpcServerManager, IpcClientManager; IPCProcessProvider picks one).
 */
public interface IAidlBridge {

    Set<String> getOnlineProcessesSnapshot();

    Map<String, String> getTagMapSnapshot();

    boolean isProcessOnline(String processName);

    void registerTag(String processTag, String processName);

    void unregisterTag(String processTag, String processName);

    String resolveProcessName(String processTag);

    String[] sendMessage(BBIPCMessage message);
}
