/*
 * Connection callbacks; only onDisconnected must be implemented, and onConnected defaults to
 * empty.
 */
package com.jalnoren.plugin.googlepay.callback;

public interface ConnectCallBack {

    /**
     * 服务连接成功
     */
    default void onConnected() {
    }

    /**
     * 服务断开连接
     */
    void onDisconnected();
}
