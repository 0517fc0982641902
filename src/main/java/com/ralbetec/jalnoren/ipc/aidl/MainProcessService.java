/*
 * Binder service that gives the other processes one channel into the main process's
 * IpcServerManager. Every channel call goes straight to the server manager's singleton:
 * registering or removing a client, registering or removing a process tag, and sending a message.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * The main process's end of the AIDL bridge: the other processes bind it and talk to
 * IpcServerManager through the channel it returns.
 */
public class MainProcessService extends Service {

    /**
     * One stub instance is created per service and returned from every bind, so all bound clients
     * share it. Its methods run on the binder thread pool, not the main thread.
     */
    private final IPCChannel.Stub binder = new IPCChannel.Stub() {
        @Override
        public void registerCallback(String processName, IPCCallback callback, Map<String, String> tagMap) {
            IpcServerManager.getInstance().registerClient(processName, callback, tagMap);
        }

        @Override
        public void unRegisterCallback(String processName) {
            IpcServerManager.getInstance().unregisterClient(processName);
        }

        @Override
        public void setProcessTag(String processTag, String processName) {
            IpcServerManager.getInstance().registerTag(processTag, processName);
        }

        @Override
        public void removeProcessTag(String processTag, String processName) {
            IpcServerManager.getInstance().unregisterTag(processTag, processName);
        }

        @Override
        public String[] sendMessage(BBIPCMessage message) {
            return IpcServerManager.getInstance().sendMessage(message);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
