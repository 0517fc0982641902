/*
 * Relays download events to one optional IPackStateCallback, and sends pack state updates both to
 * it and to a list of extra listeners. Each forwarding method checks the callback for null, so
 * with none set, events are dropped and both intercept hooks return false. PackManager sets the
 * callback through setCallback and calls onPackStateUpdate when a stage, game or reward changes.
 * Listeners sit in a copy-on-write list, so a notification walks a snapshot while others add or
 * remove.
 */
package com.ralbetec.jalnoren.packmanager;

import com.ralbetec.jalnoren.packmanager.download.BatchDownloadBuilder;
import com.ralbetec.jalnoren.packmanager.download.DownloadBuilder;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.template.IPackStateCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PackStateManager implements IPackStateCallback {
   /**
    * Eager singleton, so every sender shares one callback and one listener list.
    */
   public final static PackStateManager INSTANCE = new PackStateManager();
   /**
    * Single receiver of every event; null is allowed and means events are ignored. Exceptions it
    * throws are not caught here.
    */
   public IPackStateCallback callback;
   /**
    * Each add or remove copies the array, and onPackStateUpdate iterates the copy current when it
    * began, so a listener that removes itself mid-notification does not disturb the loop.
    */
   public final CopyOnWriteArrayList<IPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();

   public interface IPackStateUpdateListener {

       /**
        * 组件状态更新
        * @param key 组件的key
        */
       void onPackStateUpdate(String key);
   }

   public static PackStateManager getInstance() {
       return INSTANCE;
   }

   // 下载状态相关接口-start
   @Override
   public void onDownloadPending(PackDownloadInfo downloadInfo) {
       // Every download hook below follows this pattern: forward unchanged when a callback is set,
       // otherwise do nothing.
       if (callback != null) callback.onDownloadPending(downloadInfo);
   }

   @Override
   public void onDownloadStart(PackDownloadInfo downloadInfo) {
       if (callback != null) callback.onDownloadStart(downloadInfo);
   }

   @Override
   public void onDownloadStartSuccess(PackDownloadInfo downloadInfo) {
       if (callback != null) callback.onDownloadStartSuccess(downloadInfo);
   }

   @Override
   public void onDownloadStateUpdate(PackDownloadInfo downloadInfo) {
       if (callback != null) callback.onDownloadStateUpdate(downloadInfo);
   }

   @Override
   public void onDownloadFailed(PackDownloadInfo downloadInfo) {
       if (callback != null) callback.onDownloadFailed(downloadInfo);
   }

   @Override
   public void onDownloadSuccess(PackDownloadInfo downloadInfo) {
       if (callback != null) callback.onDownloadSuccess(downloadInfo);
   }

   @Override
   public void onDownloadNetStateChange(boolean downloadActive, boolean wifiActive, List<String> downloadTaskList) {
       if (callback != null) callback.onDownloadNetStateChange(downloadActive, wifiActive, downloadTaskList);
   }

   @Override
   public void onDownloadInfoOutOfDate(PackDownloadInfo downloadInfo) {
       if (callback != null) callback.onDownloadInfoOutOfDate(downloadInfo);
   }

   @Override
   public void onStartDownloadSuccess(PackDownloadInfo downloadInfo, boolean isQuick) {
       if (callback != null) callback.onStartDownloadSuccess(downloadInfo, isQuick);
   }

   @Override
   public void onDownloadSlowly(PackDownloadInfo downloadInfo, String slowDownloadHost) {
       if (callback != null) callback.onDownloadSlowly(downloadInfo, slowDownloadHost);
   }

   @Override
   public void onDownloadEnd(PackDownloadInfo downloadInfo, boolean isSuccess) {
       if (callback != null) callback.onDownloadEnd(downloadInfo, isSuccess);
   }

   @Override
   public boolean onDownloadStartIntercept(String taskTag, int taskTagType, Map<String, Object> extraParams, final DownloadBuilder builder) {
       // Returns false without a callback, otherwise the callback's answer unchanged; the batch
       // overload below behaves the same way.
       return callback != null && callback.onDownloadStartIntercept(taskTag, taskTagType,extraParams, builder);
   }

   @Override
   public boolean onDownloadStartIntercept(List<String> taskTagList, int taskTagType, Map<String, Object> extraParams, final BatchDownloadBuilder builder) {
       return callback != null && callback.onDownloadStartIntercept(taskTagList, taskTagType,extraParams, builder);
   }

   // 下载状态相关接口-end

   //通知回调和监听者组件状态更新
   @Override
   public void onPackStateUpdate(String key) {
       // The callback hears first, then each listener in registration order.
       if (callback != null) callback.onPackStateUpdate(key);
       // 通知其他监听者
       if (listeners != null) {
           for (IPackStateUpdateListener listener : listeners) {
               // An exception from one listener is swallowed so the remaining listeners still get
               // the update.
               try {
                   listener.onPackStateUpdate(key);
               } catch (Exception e) {
               }
           }
       }
   }

   public void addPackStateUpdateListener(IPackStateUpdateListener listener) {
       // A listener already present by equals is not added again, so it is never notified twice
       // for one update.
       if (!listeners.contains(listener)) {
           listeners.add(listener);
       }
   }

   public void removePackStateUpdateListener(IPackStateUpdateListener listener) {
       // Removing a listener that is not registered does nothing.
       listeners.remove(listener);
   }

   public void setCallback(IPackStateCallback callback) {
       // Replaces the previous callback; null turns forwarding off.
       this.callback = callback;
   }
}
