/*
 * Acts as the main-process hub that client processes register with: each client supplies its
 * process name, an IPCCallback and its initial tags. The hub keeps the callback per process, the
 * online set, the latest owner of each tag and every process that has registered the tag, and
 * pushes the process list and tag map to all callbacks whenever they change. sendMessage routes a
 * message to a named process, resolves the target from its tag when no name is given, broadcasts
 * for "ALL", and runs it here when the target is this process or empty. Dead clients are removed
 * in MyRemoteCallbackList.onCallbackDied or after a failed send. Registration, unregistration and
 * death handling all synchronize on mCallbackList.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ClickSoundPlayer;
import unnamed.PopupKeys;

public class IpcServerManager implements IAidlBridge {
    private static final String TAG = "BBIPC";
    /**
     * Used both as the target name that requests a broadcast and as the target set on each message
     * the broadcast sends out.
     */
    public static final String BROADCAST_FLAG_ALL = "ALL";
    private static IpcServerManager sInstance;

    /**
     * String clientTag -> List<String> clientProcessName
     */
    private final ConcurrentHashMap<String, List<String>> mAllProcessTagMap = new ConcurrentHashMap<>();
    /**
     * String clientTag -> String clientProcessName
     */
    private final ConcurrentHashMap<String, String> mTagMap = new ConcurrentHashMap<>();
    /**
     * String clientProcessName
     */
    private final Set<String> mOnlineProcesses = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Subclass so binder deaths of client callbacks reach onCallbackDied; the object also serves
     * as the lock for all callback-map changes.
     */
    private final RemoteCallbackList<IPCCallback> mCallbackList = new MyRemoteCallbackList();
    /**
     * String clientProcessName -> IPCCallback
     */
    final private ConcurrentHashMap<String, IPCCallback> mCallbackMap = new ConcurrentHashMap<>();

    private IpcServerManager() {
    }

    /**
     * With a tag, each process that ever registered the tag gets the message, not just the latest
     * owner in mTagMap. A listed process with no callback is run here only if it equals the
     * package name. With no tag, every registered callback gets it and this process runs it as
     * well. Results are discarded, and one RemoteException does not stop the loop. For example,
     * tag "t" registered by "a" and "b" sends two messages.
     */
    private void broadcastToAll(String from, String processTag, String msgContent, boolean async) {
        Log.e(TAG, "IpcServerManager.broadcastToAll 全进程执行 processTag:" + processTag);
        if (!TextUtils.isEmpty(processTag)) {
            List<String> processArrayList = mAllProcessTagMap.get(processTag);
            if (processArrayList != null) {
                Log.e(TAG, "IpcServerManager.broadcastToAll 全进程执行 2 processTag:" + processTag + "process:" + processArrayList);
                for (String process : processArrayList) {
                    IPCCallback callback = mCallbackMap.get(process);
                    if (callback != null) {
                        try {
                            Log.e(TAG, "IpcServerManager.broadcastToAll 全进程执行:" + process);
                            BBIPCMessage message = new BBIPCMessage(from, BROADCAST_FLAG_ALL, msgContent);
                            message.setAsync(async);
                            callback.sendMessage(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(process, IPCHelper.getPackageName())) {
                        handleInMainProcess(from, msgContent);
                    }
                }
            }
        } else {
            List<IPCCallback> callbackList = new ArrayList<>(mCallbackMap.values());
            for (IPCCallback callback : callbackList) {
                try {
                    BBIPCMessage message = new BBIPCMessage(from, BROADCAST_FLAG_ALL, msgContent);
                    message.setAsync(async);
                    callback.sendMessage(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            handleInMainProcess(from, msgContent);
        }

    }

    // 供 ListenerNotifier 回调，刷新在线进程列表
    public static void refreshProcessList(IpcServerManager manager) {
        manager.notifyProcessListChanged();
    }

    public static synchronized IpcServerManager getInstance() {
        if (sInstance == null) {
            sInstance = new IpcServerManager();
        }
        return sInstance;
    }

    /**
     * from is only carried along and is not used; the result uses the same JSON and class-name
     * pair as the client side.
     */
    private String[] handleInMainProcess(String from, String msgContent) {
        IPCHelper.log(TAG, ClickSoundPlayer.concat("Handled in MainProcess: ", msgContent));
        Object result = BBIPCUtil.dealMethod(msgContent);
        if (result == null) {
            return null;
        }
        return new String[]{IPCHelper.toJson(result), result.getClass().getName()};
    }

    /**
     * Copies the online set and callbacks before the loop, so registrations that happen during the
     * push do not disturb it, and a failing callback only prints its error.
     */
    private void notifyProcessListChanged() {
        List<String> list = new ArrayList<>(mOnlineProcesses);
        List<IPCCallback> callbackList = new ArrayList<>(mCallbackMap.values());
        for (IPCCallback mCallback : callbackList) {
            try {
                mCallback.updateProcessList(list);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyProcessTagsChanged() {
        HashMap<String, String> allTagsMap = new HashMap<>(mTagMap);
        List<IPCCallback> callbackList = new ArrayList<>(mCallbackMap.values());
        for (IPCCallback mCallback : callbackList) {
            try {
                mCallback.updateProcessTags(allTagsMap);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the remote result array, or null when the target has no callback or the call fails.
     */
    private String[] sendToSpecificProcess(String from, String targetProcessName, String msgContent, boolean async) {
        // 直接在 Map 中查找对应的通道
        IPCCallback callback = mCallbackMap.get(targetProcessName);

        if (callback != null) {
            try {
                // 直接调用 AIDL 接口发送消息
                BBIPCMessage message = new BBIPCMessage(from, targetProcessName, msgContent);
                message.setAsync(async);
                return callback.sendMessage(message);
            } catch (RemoteException e) {
                // The two-argument remove drops the entry only if it still holds this callback, so
                // a client that re-registered in the meantime keeps its new entry; only then is it
                // marked offline and a ListenerNotifier task scheduled.
                if (mCallbackMap.remove(targetProcessName, callback)) {
                    mOnlineProcesses.remove(targetProcessName);
                    IPCHelper.delayInThread(new ListenerNotifier(this, 2), 1);
                }
                IPCHelper.logMessage("sendToSpecificProcess 异常：这里不应该走到！！！", e.getMessage());
            }
        } else {
            IPCHelper.logMessage("Error: Target not found");
        }
        return null;
    }

    /**
     * Returns true if any tag was new or now points to a different process; each process is also
     * added once to that tag's list. For example, {"k":"p1"} when mTagMap already maps k to p1
     * returns false and only makes sure "p1" is in k's list.
     */
    private boolean syncTags(Map<String, String> initialTags) {
        Log.e(TAG, "registerClient syncTags");
        boolean changed = false;
        if (initialTags != null && !initialTags.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = initialTags.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String tag = entry.getKey();
                String clientValue = entry.getValue();
                String prev = mTagMap.put(tag, entry.getValue());
                if (prev == null || !prev.equals(entry.getValue())) {
                    changed = true;
                }
                List<String> processArrayList = mAllProcessTagMap.get(tag);
                if (processArrayList == null) {
                    processArrayList = new CopyOnWriteArrayList<>();
                    // putIfAbsent resolves a race with another thread creating the list; the list
                    // that won is the one used.
                    List<String> existing = mAllProcessTagMap.putIfAbsent(tag, processArrayList);
                    if (existing != null) {
                        processArrayList = existing;
                    }
                }
                if (!processArrayList.contains(clientValue)) {
                    processArrayList.add(clientValue);
                }
            }
        }
        return changed;
    }

    @Override
    public Set<String> getOnlineProcessesSnapshot() {
        return new HashSet<>(mOnlineProcesses);
    }

    @Override
    public Map<String, String> getTagMapSnapshot() {
        return new HashMap<>(mTagMap);
    }

    @Override
    public boolean isProcessOnline(String processName) {
        return mOnlineProcesses.contains(processName);
    }


    /**
     * Ignored when the name is empty or the callback is null. A process that re-registers with its
     * old callback replaced has the stale one unregistered from mCallbackList. If no tag changed
     * and the process is already online, only this callback receives the current list and tags.
     * Otherwise the process is marked online and both are pushed to every callback.
     */
    public void registerClient(final String processName,
                               final IPCCallback callback,
                               Map<String, String> initialTags) {
        IPCHelper.logMessage(ClickSoundPlayer.concat("registerClient: ", processName));
        if (TextUtils.isEmpty(processName) || callback == null) {
            return;
        }
        synchronized (mCallbackList) {
            mCallbackList.register(callback);
            final IPCCallback oldCallback = mCallbackMap.put(processName, callback);
            if (oldCallback != null && oldCallback != callback) {
                // 清理旧连接，避免 callbackList 积压脏项。
                mCallbackList.unregister(oldCallback);
            }
            boolean canStopSync = syncTags(initialTags);
            if(!canStopSync&&mOnlineProcesses.contains(processName)){
                try {
                    callback.updateProcessList(new ArrayList<String>(mOnlineProcesses));
                    callback.updateProcessTags(new HashMap<String, String>(mTagMap));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }else{
                mOnlineProcesses.add(processName);
                notifyProcessListChanged();
                notifyProcessTagsChanged();
            }
            IPCHelper.log(TAG, "Client Online: " + processName);
        }
    }

    /**
     * The latest registrant becomes the tag's owner in mTagMap, and callbacks are notified only
     * when the owner changes. The process is also kept in the tag's full list, which
     * broadcastToAll uses.
     */
    @Override
    public void registerTag(String processTag, String processName) {
        Log.e(TAG, "registerClient: " + processTag + "/" + processName);
        if (TextUtils.isEmpty(processTag)) {
            return;
        }
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        String prev = mTagMap.put(processTag, processName);
        if (prev == null || !prev.equals(processName)) {
            notifyProcessTagsChanged();
        }
        List<String> clientPorcessArrayList = mAllProcessTagMap.get(processTag);
        if (clientPorcessArrayList == null) {
            clientPorcessArrayList = new CopyOnWriteArrayList<>();
            List<String> existing = mAllProcessTagMap.putIfAbsent(processTag, clientPorcessArrayList);
            if (existing != null) {
                clientPorcessArrayList = existing;
            }
        }
        if (!clientPorcessArrayList.contains(processName)) {
            clientPorcessArrayList.add(processName);
        }
    }

    @Override
    public String resolveProcessName(String processTag) {
        if (TextUtils.isEmpty(processTag)) {
            return null;
        }
        return mTagMap.get(processTag);
    }

    @Override
    public String[] sendMessage(BBIPCMessage message) {
        if (message == null) {
            return null;
        }
        String processTag = message.getProcessTag();
        String sourceProcessName = message.getSenderProcessName();
        String receiverProcessName = message.getTargetProcessName();
        String msgContent = message.getContent();
        boolean async = message.isAsync();

        if (TextUtils.isEmpty(receiverProcessName)) {
            receiverProcessName = resolveProcessName(processTag);
        }
        IPCHelper.logMessage(PopupKeys.concat("IpcServerManager.sendMessage :  target = ", receiverProcessName, " processTag = ", processTag));

        // Routing: a tag that resolves to no process fails with null. An empty target with no tag,
        // or this process's own name, runs here. "ALL" broadcasts and returns null. Any other name
        // goes to that process's callback. For example, an empty target with tag "t" owned by "p2"
        // goes to "p2".
        String[] result = null;
        if ((TextUtils.isEmpty(receiverProcessName)) && !TextUtils.isEmpty(processTag)) {
            IPCHelper.logMessage("IpcServerManager.sendMessage CP2AIDL 失败: 对应进程未启动/未注册");
        } else if (TextUtils.isEmpty(receiverProcessName) || TextUtils.equals(receiverProcessName, IPCHelper.getProcessName())) {
            result = handleInMainProcess(sourceProcessName, msgContent);
        } else if ((BROADCAST_FLAG_ALL.equals(receiverProcessName))) {
            broadcastToAll(sourceProcessName, processTag, msgContent, async);
        } else {
            IPCHelper.logMessage(ClickSoundPlayer.concat("IpcServerManager.sendMessage 去其他进程执行:", receiverProcessName));
            result = sendToSpecificProcess(sourceProcessName, receiverProcessName, msgContent, async);

        }
        if (result == null) {
            IPCHelper.logMessage("IpcServerManager.sendMessage result:null");
        } else {
            IPCHelper.logMessage("IpcServerManager.sendMessage result:" + result[0]);
        }
        return result;
    }

    /**
     * Removes the callback and online entry but leaves the tag maps unchanged; the list is pushed
     * only if a callback was actually registered under that name.
     */
    public void unregisterClient(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        synchronized (mCallbackList) {
            final IPCCallback callback = mCallbackMap.remove(processName);
            if (callback != null) {
                mCallbackList.unregister(callback);
                mOnlineProcesses.remove(processName);
                notifyProcessListChanged();
            }
        }
    }

    /**
     * processName must not be null here. Ownership is removed only if this process still holds the
     * tag, and the two-argument remove guards against a concurrent change. The process is then
     * dropped from the tag's full list either way.
     */
    @Override
    public void unregisterTag(String processTag, String processName) {
        if (TextUtils.isEmpty(processTag)) {
            return;
        }
        String existProcess = mTagMap.get(processTag);
        if (processName.equals(existProcess) && mTagMap.remove(processTag, existProcess)) {
            notifyProcessTagsChanged();
        }
        List<String> clientProcessArrayList = mAllProcessTagMap.get(processTag);
        if (clientProcessArrayList != null) {
            clientProcessArrayList.remove(processName);
        }
    }

    /**
     * Inner class so it can reach the hub's maps and lock.
     */
    public class MyRemoteCallbackList extends RemoteCallbackList<IPCCallback> {
        private MyRemoteCallbackList() {
        }

        /**
         * Finds the map entry by identity with the dead callback, removes it and marks the process
         * offline, then pushes the new list 100 ms later on a worker thread; tags of the dead
         * process are left in place.
         */
        @Override
        public void onCallbackDied(IPCCallback callback) {
            super.onCallbackDied(callback);

            synchronized (mCallbackList) {
                // 查找死亡的键并移除
                String deadKey = null;
                for (Map.Entry<String, IPCCallback> entry : mCallbackMap.entrySet()) {
                    if (entry.getValue() == callback) {
                        deadKey = entry.getKey();
                        mCallbackMap.remove(entry.getKey());
                        break;
                    }
                }
                if (deadKey != null) {
                    mOnlineProcesses.remove(deadKey);
                    IPCHelper.delayInThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyProcessListChanged();
                                                }
                                            },
                            100L);
                }
            }
        }
    }
}
