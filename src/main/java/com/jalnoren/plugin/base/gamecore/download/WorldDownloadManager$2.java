/*
 * Delayed network check posted by waitForNetworkSwitch, which reads the current connection and
 * reacts to it. With no network it clears networkSwitchTask and shows a toast. It then marks every
 * unfinished entry in the downloading and waiting queues as failed and empties both queues. On
 * mobile data it clears the task, shows a toast and hands off to WorldGameManager. On WIFI it only
 * logs.
 */
package com.jalnoren.plugin.base.gamecore.download;

import com.jalnoren.plugin.base.R;
import com.jalnoren.plugin.base.gamecore.WorldGameManager;
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class WorldDownloadManager$2 implements Runnable {

    public final WorldDownloadManager manager;

    public WorldDownloadManager$2(WorldDownloadManager instance) {
        manager = instance;
    }

    @Override
    public final void run() {
        String  ident;
        Object   o;

        CopyOnWriteArrayList waitingQueue = manager.waitingQueue;

        CopyOnWriteArrayList pendingRefresh = manager.pendingRefresh;

        ConcurrentHashMap downloadInfos = manager.downloadInfos;

        CopyOnWriteArrayList downloadingQueue = manager.downloadingQueue;
        KidsNetUtil.init();
        String actionName = KidsNetUtil.wifiConnected ? "WIFI" : KidsNetUtil.isMobileNetwork() ? "数据网络" : "无网络";
        KidsLog.i(KidsLogTag.DownloadGame, "网络切换结果 %s", actionName);
        if ("无网络".equals(actionName)) {
            // Clearing the task lets pollProgress resume on its next tick and lets
            // waitForNetworkSwitch post a new check.
            manager.networkSwitchTask = null;
            ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.net_change_nonet));
            try {
                for (Object o1 : downloadingQueue) {
                    ident = (String) o1;
                    o = downloadInfos.get(ident);
                    if (o == null) {
                        continue;
                    }
                    GameDownloadInfo downloadInfo = (GameDownloadInfo) o;
                    // Only entries below 100 become failed (10) and go into pendingRefresh, so the
                    // next poll reports them through onDownloadStateChanged.
                    if (downloadInfo.getRealProgress() != 100) {
                        downloadInfo.state = 10;
                        if (!pendingRefresh.contains(ident)) {
                            pendingRefresh.add(ident);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here is only logged, and the waiting queue is still processed.
                KidsLog.e(e, false);
            }
            for (Object o1 : waitingQueue) {
                ident = (String) o1;
                o = downloadInfos.get(ident);
                if (o == null) {
                    continue;
                }
                GameDownloadInfo downloadInfo = (GameDownloadInfo) o;
                if (downloadInfo.getRealProgress() != 100) {
                    downloadInfo.state = 10;
                    if (!pendingRefresh.contains(ident)) {
                        pendingRefresh.add(ident);
                    }
                }
            }
            // Both queues are emptied only after the loops above have read them; the failed
            // entries stay in downloadInfos.
            downloadingQueue.clear();
            waitingQueue.clear();
        } else if ("数据网络".equals(actionName)) {
            ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.net_change_2_mobile));
            manager.networkSwitchTask = null;
            WorldGameManager.getInstance().onMobileNetworkConnected();
        }
    }
}
