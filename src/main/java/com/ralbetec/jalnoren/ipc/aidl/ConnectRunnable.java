package com.ralbetec.jalnoren.ipc.aidl;

/**
 * The client's connect step: kind 0 connects once, kind 1 (the reconnect) retries until it binds.
 */
class ConnectRunnable implements Runnable {

    private final IpcClientManager manager;
    private final int kind;

    ConnectRunnable(IpcClientManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            IpcClientManager.connectWithoutRetry(manager);
        } else {
            IpcClientManager.connectWithRetry(manager);
        }
    }
}
