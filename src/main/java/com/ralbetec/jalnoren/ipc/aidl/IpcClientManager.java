/*
 * Keeps this process's client connection to MainProcessService: it binds, registers a local
 * callback, tracks the server's pushed process list and tag map, runs messages the server forwards
 * here, and sends outgoing messages through the bound channel. connect() or
 * registerTag/sendMessage start a bind on a worker thread, and IpcServiceConnection then registers
 * mLocalCallback and sets isRegistered. enable() is true only when a proxy exists and registration
 * has finished, and the query and send methods check it first. Binder death, service loss or a
 * failed call all go through handleDisconnect, which clears every piece of shared state and, when
 * retrying, re-arms a 3-second reconnect unless disconnect() set isStopped.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class IpcClientManager implements IAidlBridge {
    private static final String TAG = "BBIPC";
    /**
     * Delay used by scheduleReconnect; the same runnable is cancelled before being posted again,
     * so repeated failures re-arm one task rather than stacking new ones.
     */
    private static final long RECONNECT_DELAY_MS = 3000;
    // 全局单例
    private static IpcClientManager sInstance;

    // 核心 AIDL Service 代理
    IPCChannel mChannelService;
    // 服务进程Tag 初始化数据 -- 对应进程有 即 在线
    private final Set<String> mAvailableProcesses = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Tag to process name map pushed by the server through updateProcessTags; it is replaced
     * wholesale on each push and cleared on disconnect.
     */
    private final Map<String, String> mProcessTags = new ConcurrentHashMap<>();

    /**
     * Tags registered while enable() is false; they are sent as the initial tags of
     * registerCallback and cleared after registration succeeds.
     */
    final Map<String, String> mLocalTagSnapshot = new ConcurrentHashMap<>();
    /**
     * True while a connect attempt is in flight; connect() claims it with compareAndSet so only
     * one attempt is started, and it is released on every early exit, in onServiceConnected or in
     * handleDisconnect.
     */
    final AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Set only after registerCallback returns in IpcServiceConnection, so enable() stays false
     * between binding and registration.
     */
    final AtomicBoolean isRegistered = new AtomicBoolean(false);

    /**
     * 中止标志 这样  停止后杀进程 不会继续重连
     */
    private final AtomicBoolean isStopped = new AtomicBoolean(false);
    /**
     * True once bindService has returned true; unbindIfNeeded flips it back with compareAndSet so
     * unbindService runs at most once per successful bind.
     */
    private final AtomicBoolean isBound = new AtomicBoolean(false);

    private final ServiceConnection mConnection = new IpcServiceConnection(this);

    /**
     * Binder stub the server calls into: it receives process list and tag pushes, and runs
     * messages routed to this process.
     */
    final IPCCallback.Stub mLocalCallback = new IPCCallback.Stub() {
        @Override
        public void updateProcessList(List<String> processNames) throws RemoteException {
            L.log("IPCTest", "IpcClientManager.updateProcessList:" + processNames);
            // A null list is treated as no known processes; clear followed by addAll is two steps,
            // so a concurrent reader can briefly see an empty set.
            if (processNames == null) {
                mAvailableProcesses.clear();
                return;
            }
            mAvailableProcesses.clear();
            mAvailableProcesses.addAll(processNames);
        }

        @Override
        public void updateProcessTags(Map tagMap) throws RemoteException {
            // Same replace-all rule as the process list: null empties the map, otherwise the map
            // becomes an exact copy of the pushed one.
            if (tagMap == null) {
                mProcessTags.clear();
                return;
            }
            mProcessTags.clear();
            mProcessTags.putAll(tagMap);
        }

        @Override
        public String[] sendMessage(BBIPCMessage message) throws RemoteException {
            if (message == null) {
                return null;
            }
            // Async messages are handed to a worker thread and the server gets null at once, so it
            // never sees their result; RemoteException there is only printed.
            if (message.isAsync()) {
                IPCHelper.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendMessageImpl(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            } else {
                return sendMessageImpl(message);
            }
        }

        // The content goes through BBIPCUtil.dealMethod; a non-null result comes back as a
        // two-element array of its JSON form and its runtime class name, and a null result yields
        // null.
        public String[] sendMessageImpl(final BBIPCMessage message) throws RemoteException {
            Object result = BBIPCUtil.dealMethod(message.getContent());

            if (result == null) {
                return null;
            }
            return new String[]{IPCHelper.toJson(result), result.getClass().getName()};
        }
    };

    /**
     * Notified with onConnected from the UI thread by IpcServiceConnection and with onDisconnected
     * from whatever thread runs handleDisconnect.
     */
    IpcStatusListener mListener;

    /**
     * 当服务端进程挂了 这块的代码会触发
     */
    final IBinder.DeathRecipient mDeathRecipient = () -> {
        // Runs on a binder thread when the server process dies after linkToDeath; it uses the
        // retrying disconnect, so a reconnect is scheduled unless disconnect() was called.
        IPCHelper.log(TAG, "Binder died.");
        mChannelService = null;
        handleDisconnect(true);
    };
    private final Runnable mReconnectRunnable = new ConnectRunnable(this, 1);

    private IpcClientManager() {
    }

    /**
     * isRetry only changes the failure paths. Without a context or a live main process, a retry
     * schedules another attempt and leaves isConnecting unchanged, while a first attempt just
     * releases it. A failed bindService always schedules a retry. On success isConnecting stays
     * true until onServiceConnected clears it.
     */
    private void connectInternal(boolean isRetry) {
        if (mChannelService != null) {
            isConnecting.set(false);
            return;
        }
        Context context = IPCHelper.getAppContext();
        if (context == null) {
            isConnecting.set(false);
            if (isRetry) {
                scheduleReconnect();
            }
            return;
        }

        // The attempt is abandoned only when both the cached and the strict liveness checks report
        // the main process as gone.
        if (!IPCHelper.isMainProcessAlive() && !IPCHelper.isMainProcessAliveStrict()) {
            IPCHelper.log("BBIPC", "***主进程不存在 不连接服务***");
            if (isRetry) {
                scheduleReconnect();
            } else {
                isConnecting.set(false);
            }
            return;
        }

        IPCHelper.log("BBIPC", "***开始连接服务***");
        Intent intent = new Intent(context, MainProcessService.class);
        // The bind below passes flags 0, which does not create the service, so startService is
        // what brings it up before binding.
        context.startService(intent);
        // This failure schedules a reconnect even when isRetry is false.
        if (!context.bindService(intent, mConnection, 0)) {
            isConnecting.set(false);
            scheduleReconnect();
            return;
        }
        isBound.set(true);
    }

    public static void connectWithoutRetry(IpcClientManager managerIn) {
        managerIn.connectWithoutRetryInternal();
    }

    public static synchronized IpcClientManager getInstance() {
        if (sInstance == null) {
            sInstance = new IpcClientManager();
        }
        return sInstance;
    }

    /**
     * Resets the proxy, both flags, the pushed process list and tag map, and marks the main
     * process not alive, then unbinds and notifies the listener. The binder death, service
     * disconnect and binding death paths pass true, while a failed sendMessage passes false and
     * waits for the next call to reconnect.
     */
    final void handleDisconnect(boolean isRetry) {
        mChannelService = null;
        isConnecting.set(false);
        isRegistered.set(false);
        mAvailableProcesses.clear();
        mProcessTags.clear();
        IPCHelper.setMainProcessAlive(false);
        unbindIfNeeded();
        if (mListener != null) {
            mListener.onDisconnected();
        }
        if (isRetry) {
            scheduleReconnect();
        }
    }

    private void connectWithRetryInternal() {
        connectInternal(true);
    }

    /**
     * Refuses after disconnect(); the retry path does not check isStopped itself and relies on
     * scheduleReconnect for that.
     */
    private void connectWithoutRetryInternal() {
        if (isStopped.get()) {
            isConnecting.set(false);
            return;
        }
        isConnecting.set(true);
        connectInternal(false);
    }

    public static void connectWithRetry(IpcClientManager managerIn) {
        managerIn.connectWithRetryInternal();
    }

    /**
     * After disconnect() this does nothing, so death or bind failures that come after a stop do
     * not restart the connection.
     */
    private void scheduleReconnect() {
        if (isStopped.get()) {
            return;
        }
        IPCHelper.cancelDelayedTask(mReconnectRunnable);
        IPCHelper.delayInThread(mReconnectRunnable, RECONNECT_DELAY_MS);
    }

    private void unbindIfNeeded() {
        if (isBound.compareAndSet(true, false)) {
            Context context = IPCHelper.getAppContext();
            if (context == null) {
                return;
            }
            try {
                IPCHelper.log("BBIPC", "IPC unbindService");
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered; any exception here is swallowed.
                context.unbindService(mConnection);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * If compareAndSet fails, another attempt is already running and this call is dropped. If a
     * proxy already exists, the flag is released without binding. Otherwise the attempt runs on a
     * worker thread.
     */
    public void connect() {
        if (!isConnecting.compareAndSet(false, true)) {
            return;
        }
        if (mChannelService != null) {
            isConnecting.set(false);
            return;
        }
        IPCHelper.runInThread(new ConnectRunnable(this, 0));
    }

    /**
     * isStopped is set first so scheduleReconnect and connectWithoutRetryInternal refuse. Unlike
     * handleDisconnect, the listener is not called and the process list and tag map are left as
     * they were.
     */
    public void disconnect() {
        isStopped.set(true);
        IPCHelper.cancelDelayedTask(mReconnectRunnable);
        unbindIfNeeded();
        isConnecting.set(false);
        isRegistered.set(false);
        mChannelService = null;
    }

    public boolean enable() {
        return mChannelService != null && isRegistered.get();
    }

    @Override
    public Set<String> getOnlineProcessesSnapshot() {
        return new HashSet<>(mAvailableProcesses);
    }

    @Override
    public Map<String, String> getTagMapSnapshot() {
        return new HashMap<>(mProcessTags);
    }

    /**
     * With a live connection, the package name, which is this app's default process name, is
     * always reported online. Any other name must appear in the last list the server pushed.
     */
    @Override
    public boolean isProcessOnline(String processName) {
        if (!enable() || TextUtils.isEmpty(processName)) {
            return false;
        }
        if (TextUtils.equals(IPCHelper.getPackageName(), processName)) {
            return true;
        }
        if (mAvailableProcesses.isEmpty()) {
            return false;
        }
        return mAvailableProcesses.contains(processName);
    }

    /**
     * Clears the stop flag set by disconnect() so connect() and later reconnect scheduling work
     * again.
     */
    public void reconnect() {
        isStopped.set(false);
        connect();
    }

    /**
     * An empty processName falls back to the current process name, then to the pid, so pid 1234
     * gives "1234_default". When enabled, the tag goes straight to the server and a
     * RemoteException is only printed, not queued. When not enabled, the tag is queued in
     * mLocalTagSnapshot and a connect is started if none is running.
     */
    @Override
    public void registerTag(String processTag, String processName) {
        if (TextUtils.isEmpty(processTag)) {
            return;
        }
        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = Process.myPid() + "_default";
            }
        }
        if (enable()) {
            try {
                mChannelService.setProcessTag(processTag, processName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mLocalTagSnapshot.put(processTag, processName);
            if (!isConnecting.get()) {
                connect();
            }
        }
    }

    @Override
    public String resolveProcessName(String processTag) {
        if (!enable() || TextUtils.isEmpty(processTag)) {
            return null;
        }
        return mProcessTags.get(processTag);
    }

    /**
     * Returns null without sending when not enabled and starts a connect. A RemoteException tears
     * the connection down without a scheduled retry, so the next call here reconnects.
     */
    @Override
    public String[] sendMessage(BBIPCMessage message) {
        if (!enable()) {
            IPCHelper.logE(TAG, "IpcClientManager.sendMessage   disable  *******");
            if (!isConnecting.get()) {
                connect();
            }
            return null;
        }
        if (message == null) {
            return null;
        }
        try {
            return mChannelService.sendMessage(message);
        } catch (RemoteException e) {
            IPCHelper.logE(TAG, "Call failed", e);
            handleDisconnect(false);
            return null;
        }
    }

    public void setListener(IpcStatusListener listener) {
        mListener = listener;
    }

    @Override
    public void unregisterTag(String processTag, String processName) {
        if (TextUtils.isEmpty(processTag)) {
            return;
        }
        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = Process.myPid() + "_default";
            }
        }
        String existProcess = mLocalTagSnapshot.get(processTag);
        if (processName.equals(existProcess)) {
            mLocalTagSnapshot.remove(processTag);
        }
        if (enable()) {
            try {
                mChannelService.removeProcessTag(processTag, processName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (!isConnecting.get()) {
            connect();
        }
    }

    /**
     * No-argument form used by IpcServiceConnection; it always schedules a reconnect.
     */
    final void handleDisconnect() {
        handleDisconnect(true);
    }

    public static interface IpcStatusListener {
        void onConnected();

        void onDisconnected();
    }
}
