/*
 * Package-private class with only an empty public constructor and no state.
 */
package com.ralbetec.jalnoren.ipc;

class IPCManager {

    public IPCManager() {
    }
}
