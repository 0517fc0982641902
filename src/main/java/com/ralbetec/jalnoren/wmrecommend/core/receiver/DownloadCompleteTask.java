/*
 * Handles one finished system download on a worker thread. It finds each stored download record
 * with the same id and checks that the file at the record's path still exists, then reports a
 * download success for the matching recommendation. For records of type 0 it also sends an install
 * stat for that recommendation and deletes the file through ApkFileUtil. A record is matched to a
 * recommendation through the shared ClickActionManager.recommendsList, by comparing the record's
 * uniqueId with each item's getPackageNameKey(). When no item matches, only a log line is written.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.StatsReporter;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.ApkFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadCompleteTask implements Runnable {

    /**
     * Id delivered with the completion broadcast and compared against each stored
     * DownloadBean.downloadId.
     */
    public final long downloadId;
    /**
     * Used only when deleting the file for type-0 records.
     */
    public final Context context;

    public DownloadCompleteTask(long downloadId, Context context) {
        this.downloadId = downloadId;
        this.context = context;
    }

    @Override
    public final void run() {
        // 查询下载信息
        DbManager.getInstance().getClass();
        // Reads every stored download record; an empty list ends the task with nothing reported.
        ArrayList list = DbManager.getDownloadList();
        if (WMRCollectionUtil.isEmpty(list)) {
            return;
        }
        // The loop never breaks on a match, so every record carrying this download id is
        // processed.
        for (Object o : list) {
            DownloadBean bean = (DownloadBean) o;
            if (bean == null || downloadId != bean.downloadId) {
                continue;
            }
            String path = bean.path;
            // A record without a path cannot be checked on disk, so it is skipped.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            // Nothing is reported when the file is gone, so a file removed before this task runs
            // counts as neither a download success nor an install.
            if (file.exists()) {
                // 记录下载成功
                ClickActionManager clickActionManager = ClickActionManager.getInstance();
                String uniqueId = bean.uniqueId;
                // The lookup needs both a non-empty recommendation list and a uniqueId. Without
                // either, the success stat and callback are skipped, but the type-0 step below
                // still runs.
                if (!WMRCollectionUtil.isEmpty(clickActionManager.recommendsList) && !TextUtils.isEmpty(uniqueId)) {
                    RecommendsBean recommendsBean = null;
                    for (Object item : clickActionManager.recommendsList) {
                        RecommendsBean candidate = (RecommendsBean) item;
                        // The first item whose package key equals the uniqueId wins; later
                        // duplicates are ignored.
                        if (candidate != null && TextUtils.equals(uniqueId, candidate.getPackageNameKey())) {
                            recommendsBean = candidate;
                            break;
                        }
                    }
                    if (recommendsBean == null) {
                        WMRLog.i("WMR_点击", "recordDownloadSuccess recommendsBean == null");
                    } else {
                        // Callbacks are keyed by the recommendation's toString(). A missing key
                        // yields a null callback, which is still passed to notifyClickAction.
                        IClickActionCallback callback = clickActionManager.callbackMap.containsKey(recommendsBean.toString())
                                ? (IClickActionCallback) clickActionManager.callbackMap.get(recommendsBean.toString()) : null;
                        // State 6 is set on the bean and sent with the notification in this
                        // download-success branch; the install receiver uses 7.
                        recommendsBean.setClickState(6);
                        // appName and appKey are the only entries handed to listeners.
                        HashMap map = new HashMap<>();
                        map.put("appName", recommendsBean.getAppName());
                        map.put("appKey", recommendsBean.getPackageNameKey());
                        ClickActionManager.notifyClickAction(6, callback, map);
                        StatsReporter statsReporter = StatsReporter.getInstance();
                        StatsBean statsBean = new StatsBean();
                        // The stats payload carries only a download section, with success set to
                        // 1.
                        StatsBean.DownloadBean downloadStats = new StatsBean.DownloadBean();
                        downloadStats.setSuccess(1);
                        statsBean.setDownload(downloadStats);
                        statsReporter.reportClickStats(recommendsBean, statsBean);
                    }
                }
                // Type 0 records get the install stat and file removal; other types stop after the
                // download-success step.
                if (bean.type == 0) {
                    WMRLog.i("WMR_下载App", "安装:" + downloadId);
                    // 记录安装
                    ClickActionManager installManager = ClickActionManager.getInstance();
                    String installUniqueId = bean.uniqueId;
                    if (!WMRCollectionUtil.isEmpty(installManager.recommendsList) && !TextUtils.isEmpty(installUniqueId)) {
                        RecommendsBean installBean = null;
                        // The same lookup as above, run again against the list as it stands now.
                        for (Object item : installManager.recommendsList) {
                            RecommendsBean candidate = (RecommendsBean) item;
                            if (candidate != null && TextUtils.equals(installUniqueId, candidate.getPackageNameKey())) {
                                installBean = candidate;
                                break;
                            }
                        }
                        if (installBean == null) {
                            WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
                        } else {
                            StatsReporter statsReporter = StatsReporter.getInstance();
                            StatsBean statsBean = new StatsBean();
                            // The deep link is copied into the stat only when it is non-empty.
                            if (!TextUtils.isEmpty(installBean.getDeepLink())) {
                                statsBean.setDeepLink(installBean.getDeepLink());
                            }
                            StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                            afterClick.setInstall(1);
                            statsBean.setAfterClick(afterClick);
                            // Sent as an after-click stat with install set to 1, not through the
                            // click-stats path used above.
                            statsReporter.reportAfterClickStats(installBean, statsBean, false);
                        }
                    }
                    // The file is deleted for every existing type-0 record, whether or not a
                    // recommendation matched.
                    ApkFileUtil.deleteApkFile(context, path);
                }
            }

        }
    }

}
