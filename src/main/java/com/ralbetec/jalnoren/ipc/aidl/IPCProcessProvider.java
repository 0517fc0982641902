/*
 * Routes tag registration, online-process queries, name resolution and message sending to one of
 * two managers, chosen once from whether the current process is the main one. In the main process
 * calls go to the server-side manager; in any other process they go to the client manager, and the
 * constructor also posts a notifier to the main looper. A single lazily built instance is shared
 * through getInstance. Only the online check and tag resolution also require the IPC mode to be 1
 * or 2.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.Map;
import java.util.Set;

/**
 * IPC 进程提供者：主进程转发给服务端管理，子进程转发给客户端管理
 */
public class IPCProcessProvider implements IAidlBridge {

    private static final String TAG = "BBIPC";
    private static final String BROADCAST_FLAG = "ALL";

    private final boolean isMainProcess; //禁止修改
    private final IpcClientManager clientManager; // 客户端管理
    private final IAidlBridge serverManager; // 服务端管理

    private static IPCProcessProvider sInstance;

    private IPCProcessProvider() {
        isMainProcess = IPCHelper.isMainProcess();
        clientManager = IpcClientManager.getInstance();
        serverManager = IpcServerManager.getInstance();
        IPCHelper.log(TAG, "Initializing... IsMainProcess=" + isMainProcess);

        boolean isChild = !isMainProcess;
        if (isChild) {
            // Posted to the main looper so the notifier runs on the main thread as a later
            // message, not inside this constructor.
            new Handler(Looper.getMainLooper()).post(new ListenerNotifier(this, 1));
        } else {
            IPCHelper.log(TAG, "[Main] Provider initialized (Server Mode).");
        }
    }

    /**
     * Mode values other than 1 or 2 switch off isProcessOnline and resolveProcessName, which then
     * return false and null; the other methods do not check the mode.
     */
    private boolean enable() {
        return IPCHelper.getIPCMode() == 1 || IPCHelper.getIPCMode() == 2;
    }

    // 子进程：连接主进程服务
    private void connectAsChild() {
        clientManager.connect();
        IPCHelper.log(TAG, "[Child] Provider initialized & connecting...");
    }

    public static IPCProcessProvider getInstance() {
        IPCProcessProvider iPCProcessProvider;
        // The class lock makes concurrent first calls build only one instance.
        synchronized (IPCProcessProvider.class) {
            if (sInstance == null) {
                sInstance = new IPCProcessProvider();
            }
            iPCProcessProvider = sInstance;
        }
        return iPCProcessProvider;
    }

    /**
     * Static hook that starts the child-side connection on the given provider.
     */
    public static void startDeferredConnect(IPCProcessProvider provider) {
        provider.connectAsChild();
    }

    public void addConnectionListener(IpcClientManager.IpcStatusListener statusListener) {
        // The listener is ignored in the main process.
        if (!isMainProcess && clientManager != null) {
            clientManager.setListener(statusListener);
        }
    }

    public boolean isProcessOnline(String processName) {
        if (!enable()) {
            return false;
        }
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        if (isMainProcess) {
            return serverManager.isProcessOnline(processName);
        }
        return clientManager.isProcessOnline(processName);
    }


    public Set<String> getOnlineProcessesSnapshot() {
        if (isMainProcess) {
            return serverManager.getOnlineProcessesSnapshot();
        }
        return clientManager.getOnlineProcessesSnapshot();
    }


    public void registerTag(String processTag, String processName) {
        if (TextUtils.isEmpty(processTag)) {
            return;
        }
        // An empty name means the calling process: its name is looked up, and if that is also
        // empty the pid is used, so pid 4321 becomes "4321_default".
        if (TextUtils.isEmpty(processName)) {
            //获取当前进程名
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                // 获取不到
                processName = android.os.Process.myPid() + "_default";
            }
        }
        Log.e(TAG, "registerClient 1 : " + processTag + "/" + processName);
        if (isMainProcess) {
            serverManager.registerTag(processTag, processName);
            return;
        }
        clientManager.registerTag(processTag, processName);
    }


    public void unregisterTag(String processTag, String processName) {
        if (TextUtils.isEmpty(processTag)) {
            return;
        }
        // Same fallback as registerTag, so a tag registered without a process name can be
        // unregistered without one.
        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = android.os.Process.myPid() + "_default";
            }
        }
        if (isMainProcess) {
            serverManager.unregisterTag(processTag, processName);
            return;
        }
        clientManager.unregisterTag(processTag, processName);
    }

    public Map<String, String> getTagMapSnapshot() {
        if (isMainProcess) {
            return serverManager.getTagMapSnapshot();
        }
        return clientManager.getTagMapSnapshot();
    }

    public String resolveProcessName(String processTag) {
        if (!enable()) {
            return null;
        }
        if (TextUtils.isEmpty(processTag)) {
            return null;
        }
        if (isMainProcess) {
            return serverManager.resolveProcessName(processTag);
        } else {
            return clientManager.resolveProcessName(processTag);
        }
    }


    public String[] sendMessage(BBIPCMessage message) {
        IPCHelper.logMessage("IPCProcessProvider.sendMessage111");
        // A null message is logged and returns null without reaching either manager.
        if (message == null) {
            IPCHelper.logMessage("IPCProcessProvider.sendMessage111 Message is null");
            return null;
        }
        if (isMainProcess) {
            return serverManager.sendMessage(message);
        }
        return clientManager.sendMessage(message);
    }
}
