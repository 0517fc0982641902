package com.ralbetec.jalnoren.ipc.aidl;

/**
 * The bridge's posted steps, by kind: 0 tells the client's listener it is connected, 1 starts the
 * child process's deferred connect, 2 refreshes the server's online process list.
 */
class ListenerNotifier implements Runnable {

    private final Object owner;
    private final int kind;

    ListenerNotifier(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                IpcServiceConnection.notifyConnected((IpcServiceConnection) owner);
                break;
            case 1:
                IPCProcessProvider.startDeferredConnect((IPCProcessProvider) owner);
                break;
            default:
                IpcServerManager.refreshProcessList((IpcServerManager) owner);
                break;
        }
    }
}
