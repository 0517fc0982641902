/*
 * Detects whether another process already holds a given local socket name, which is treated as a
 * sign that the app runs twice, as in a cloned or virtual environment. One shared instance binds
 * the name and keeps the socket open so the name stays claimed.
 */
package com.ralbetec.jalnoren.safe.internal;

import android.net.LocalServerSocket;

import com.ralbetec.jalnoren.safe.VirtualCheckCallback;

import java.io.IOException;

public class VirtualDetector {

    /**
     * While non-null, this open socket holds the name, and later bind calls return false without
     * retrying.
     */
    private volatile LocalServerSocket localSocket;
    private static volatile VirtualDetector instance;

    private VirtualDetector() {

    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the lock keeps two threads from both creating one.
     */
    public static VirtualDetector getInstance() {
        if (instance == null) {
            synchronized (VirtualDetector.class) {
                if (instance == null) {
                    instance = new VirtualDetector();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定本地通讯名称，若该名称已被占用则视为疑似双开环境并回调
     *
     * @param socketName      本地通讯名称
     * @param checkSuspicions 疑似双开时的回调
     * @return 名称已被占用时返回 true
     */
    public boolean bindLocalSocket(String socketName, VirtualCheckCallback checkSuspicions) {
        if (localSocket != null) {
            return false;
        }

        try {
            localSocket = new LocalServerSocket(socketName);
        } catch (IOException e) {
            if (checkSuspicions != null) {
                checkSuspicions.findSuspect();
            }
            return true;
        }
        return false;
    }
}
