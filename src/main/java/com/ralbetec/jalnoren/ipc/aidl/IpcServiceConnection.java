/*
 * Serves as the ServiceConnection that IpcClientManager binds with. onServiceConnected stores the
 * proxy, then on a worker thread registers the client callback together with the queued tags, sets
 * isRegistered, links the death recipient, marks the main process alive and posts a
 * ListenerNotifier task to the UI thread. Any failure in that sequence, a lost service or a dead
 * binding goes to handleDisconnect with retry.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.utils.ThreadUtil;

import java.util.HashMap;

class IpcServiceConnection implements ServiceConnection {
    public void onServiceConnected(ComponentName className, IBinder service) {
        IPCHelper.log("BBIPC", "Service connected");
        // Cleared first so that both the success path and the null-proxy failure release the
        // connecting flag.
        clientManager.isConnecting.set(false);
        IPCChannel binderProxy = IPCChannel.Stub.asInterface(service);
        IpcClientManager manager = clientManager;
        if (binderProxy == null) {
            manager.handleDisconnect();
            return;
        }
        clientManager.mChannelService = binderProxy;
        String processName = IPCHelper.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = Process.myPid() + "_default";
        }
        // Registration is keyed by the process name, with the same pid-based fallback the client
        // uses for tags.
        final String processTag = processName;
        // Runs off the main thread because registerCallback is a blocking binder call.
        // isRegistered is set only after it returns, and any Throwable, including one from
        // linkToDeath, tears the connection down and schedules a retry.
        IPCHelper.runInThread(() -> {
            try {
                // 注册自己
                binderProxy.registerCallback(processTag, clientManager.mLocalCallback, new HashMap<>(clientManager.mLocalTagSnapshot));
                clientManager.mLocalTagSnapshot.clear();
                clientManager.isRegistered.set(true);
                // 监听死亡
                service.linkToDeath(clientManager.mDeathRecipient, 0);
                // 标记主进程活着
                IPCHelper.setMainProcessAlive(true);
                ThreadUtil.runOnUiThread(new ListenerNotifier(this, 0));
            } catch (Throwable e) {
                e.printStackTrace();
                clientManager.handleDisconnect();
            }
        });

    }

    private void notifyListenerConnected() {
        if (clientManager.mListener != null) {
            clientManager.mListener.onConnected();
        }
    }

    /**
     * Static entry point to the private listener notification.
     */
    public static void notifyConnected(IpcServiceConnection connection) {
        connection.notifyListenerConnected();
    }

    public void onServiceDisconnected(ComponentName name) {
        IPCHelper.log("BBIPC", "Service disconnected");
        clientManager.handleDisconnect(true);
    }

    public void onBindingDied(ComponentName name) {
        IPCHelper.log("BBIPC", "Service onBindingDied");
        clientManager.handleDisconnect(true);
    }

    final IpcClientManager clientManager;

    public IpcServiceConnection(IpcClientManager managerIn) {
        clientManager = managerIn;
    }

}
