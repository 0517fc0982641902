/*
 * Routes check and download events for named packs to listeners registered per pack. Tasks
 * register callbacks through the add methods, which fill one ListenerCache per pack in either the
 * check map or the download map. The on-event methods later look up that cache, call the matching
 * listener with a task object describing the pack, and drop the cache on completion. Download
 * callbacks for a pack receive the same DownloadStateTask while it stays reachable, and state
 * updates also go to one global listener. Nothing here synchronises access to the plain HashMaps.
 */
package com.ralbetec.jalnoren.gameassets.core;

import com.ralbetec.jalnoren.gameassets.base.template.OnCompleteListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnFailureListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;
import com.ralbetec.jalnoren.gameassets.core.task.BaseTask;
import com.ralbetec.jalnoren.gameassets.core.task.CheckStateTask;
import com.ralbetec.jalnoren.gameassets.core.task.DownloadStateTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerManager {
    /**
     * Eagerly created single shared instance; getInstance always returns it, so every task
     * registers into the same maps.
     */
    static ListenerManager instance = new ListenerManager();

    public static ListenerManager getInstance() {
        return instance;
    }

    /**
     * Holds at most one listener of each kind for a pack; adding a second listener of the same
     * kind replaces the first, e.g. adding L1 then L2 for pack "a" leaves only L2 to fire.
     */
    public static class ListenerCache {
        public OnCompleteListener onCompleteListener;
        public OnFailureListener onFailureListener;
        public OnStateUpdateListener onStateUpdateListener;
    }


    /**
     * Receives every download state update for all packs, before any per-pack listener; null means
     * none is set.
     */
    private OnStateUpdateListener globalDownloadStateUpdateListener;

    public void setGlobalDownloadStateUpdate(OnStateUpdateListener listener) {
        globalDownloadStateUpdateListener = listener;
    }
    /**
     * Weak values let an unused state task be collected, while a task still held by a listener
     * keeps the same instance, and any exception set on it, across callbacks.
     */
    private Map<String, WeakReference<DownloadStateTask>> downloadStateTasks = new HashMap<>();

    // Reuses the cached state task for a pack while it is still reachable
    private DownloadStateTask getDownloadStateTask(String packName) {
        WeakReference<DownloadStateTask> stateTask = downloadStateTasks.get(packName);
        DownloadStateTask downloadStateTask = null;
        // A collected referent leaves a stale entry whose get() returns null, so that case builds
        // and stores a fresh task just like a missing key.
        if (stateTask == null || stateTask.get() == null) {
            downloadStateTask = new DownloadStateTask(packName);
            stateTask = new WeakReference<>(downloadStateTask);

            downloadStateTasks.put(packName, stateTask);
        } else {
            downloadStateTask = stateTask.get();
        }
        return downloadStateTask;
    }

    public void addCheckOnCompleteListener(String packName, OnCompleteListener onCompleteListener) {
        // Check and download listeners live in separate maps, so the same pack name can have both
        // without clashing.
        ListenerCache listenerCache = checkListenerCaches.get(packName);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            checkListenerCaches.put(packName, listenerCache);
        }
        listenerCache.onCompleteListener = onCompleteListener;
    }

    public void addCheckOnFailureListener(String packName, OnFailureListener onFailureListener) {
        ListenerCache listenerCache = checkListenerCaches.get(packName);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            checkListenerCaches.put(packName, listenerCache);
        }
        listenerCache.onFailureListener = onFailureListener;
    }

    public void addDownloadOnCompleteListener(String packName, OnCompleteListener onCompleteListener) {
        ListenerCache listenerCache = downloadListenerCaches.get(packName);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            downloadListenerCaches.put(packName, listenerCache);
        }
        listenerCache.onCompleteListener = onCompleteListener;
    }

    public void addDownloadOnFailureListener(String packName, OnFailureListener onFailureListener) {
        ListenerCache listenerCache = downloadListenerCaches.get(packName);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            downloadListenerCaches.put(packName, listenerCache);
        }
        listenerCache.onFailureListener = onFailureListener;
    }

    public void addDownloadOnStateUpdateListener(String packName, OnStateUpdateListener onStateUpdateListener) {
        ListenerCache listenerCache = downloadListenerCaches.get(packName);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            downloadListenerCaches.put(packName, listenerCache);
        }
        listenerCache.onStateUpdateListener = onStateUpdateListener;
    }


    /**
     * A null or empty list is a no-op; otherwise each pack is handled on its own, so a listener
     * registered for several packs is called once per pack.
     */
    public void onCheckCompleted(List<String> packNames) {
        if(packNames == null || packNames.size() == 0){
            return;
        }

        for (String packName : packNames) {
            onCheckCompleted(packName);
        }
    }

    public void onCheckCompleted(String packName) {
        ListenerCache listenerCache = checkListenerCaches.get(packName);
        if(listenerCache == null){
            return;
        }

        // The entry is removed only when a complete listener exists; with only a failure listener
        // registered, the cache stays for a later onCheckFailure. Removing it also discards the
        // failure listener, so no later failure for that pack reaches it.
        if (listenerCache.onCompleteListener != null) {
            // A new CheckStateTask with a null exception is built on each call; check tasks are
            // not cached like download tasks.
            listenerCache.onCompleteListener.onComplete(new CheckStateTask(packName, null));
            checkListenerCaches.remove(packName);
            return;
        }
    }

    public void onCheckFailure(String packName, Exception exception) {
        ListenerCache listenerCache = checkListenerCaches.get(packName);
        if(listenerCache == null){
            return;
        }

        // Success and failure share one cache, so a reported failure also removes the pending
        // complete listener.
        if (listenerCache.onFailureListener != null) {
            listenerCache.onFailureListener.onFailure(new CheckStateTask(packName, exception));
            checkListenerCaches.remove(packName);
            return;
        }
    }


    public void onDownloadCompleted(String packName) {
        ListenerCache listenerCache = getDownloadListenerCache(packName);
        if(listenerCache == null){
            return;
        }
        if (listenerCache.onCompleteListener != null) {
            // The listener runs before removal, so a listener that re-registers for the same pack
            // inside onComplete writes into this cache, which is then removed.
            listenerCache.onCompleteListener.onComplete(getDownloadStateTask(packName));
            removeDownloadListenerCache(packName);
        }
    }

    public void onDownloadFailure(String packName, Throwable exception) {
        ListenerCache listenerCache = getDownloadListenerCache(packName);
        if(listenerCache == null){
            return;
        }
        // Unlike completion, a failure leaves the cache registered, so the same listeners still
        // receive later updates or a completion for this pack.
        if (listenerCache.onFailureListener != null) {
            DownloadStateTask stateTask = getDownloadStateTask(packName);
            // The exception is stored on the shared task, so a listener reading it later still
            // sees it until the next state update clears it.
            stateTask.setException(exception);
            listenerCache.onFailureListener.onFailure(stateTask);
        }
    }


    public void onDownloadStateUpdate(String packName) {
        // Clearing first means state listeners never see an error left on this cached task by an
        // earlier failure.
        BaseTask task = getDownloadStateTask(packName);
        task.setException(null);
        // The global listener fires even when no per-pack cache exists, because the cache lookup
        // and its early return come after it.
        if (globalDownloadStateUpdateListener != null) {
            globalDownloadStateUpdateListener.onStateUpdate(task);
        }
        ListenerCache listenerCache = getDownloadListenerCache(packName);
        if(listenerCache == null){
            return;
        }
        if (listenerCache.onStateUpdateListener != null) {
            listenerCache.onStateUpdateListener.onStateUpdate(task);
        }
    }

    private ListenerCache getDownloadListenerCache(String packName) {
        return downloadListenerCaches.get(packName);
    }

    private void removeDownloadListenerCache(String packName) {
        downloadListenerCaches.remove(packName);
    }

    /**
     * Keyed by pack name; an entry lives from the first add call until a completion removes it.
     */
    private Map<String, ListenerCache> downloadListenerCaches = new HashMap<>();
    private Map<String, ListenerCache> checkListenerCaches = new HashMap<>();
}
