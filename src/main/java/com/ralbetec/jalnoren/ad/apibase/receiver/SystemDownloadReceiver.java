/*
 * Reacts to system DownloadManager broadcasts: a notification click opens the system downloads
 * screen. A completed download is matched against stored ad download records, and each type 0
 * record whose file exists is reported and handed to the installer. Completion work runs on a
 * worker thread through ThreadHelper. A static list of handled download IDs makes each ID
 * processed once per process, even when several receiver instances get the same broadcast.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PopupKeys;

/* 系统下载广播监听 */
public class SystemDownloadReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances and never cleared; a missing EXTRA_DOWNLOAD_ID is recorded as -1
     * like any other ID.
     */
    private static List<Long> mCompleteList = new ArrayList<Long>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                try {
                    Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // Required because the receiver's context is not an Activity, and starting an
                    // activity from such a context needs a new task.
                    viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewDownloadIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Example: receivers registered for two Contexts both get completion for ID 42;
                // the first adds 42 and posts the work, the second finds 42 already listed and
                // does nothing.
                if (!mCompleteList.contains(downloadId)) {
                    mCompleteList.add(downloadId);
                    LogUtil.i("DownloadUtil", () -> downloadCompleteText(downloadId));
                    // The database query and file checks run off the thread that delivers
                    // onReceive, which for receivers registered without a Handler is the main
                    // thread.
                    ThreadHelper.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
                            List<AdDownloadBean> downloadBeans = downloadDao.queryAll();
                            if (downloadBeans != null && !downloadBeans.isEmpty()) {
                                for (AdDownloadBean downloadBean : downloadBeans) {
                                    if (downloadBean == null) continue;
                                    LogUtil.i("DownloadUtil", () -> receivePathText(downloadBean));
                                    // The loop does not stop at a match, so every record with this
                                    // ID and a non-empty path is handled.
                                    if (downloadId == downloadBean.downloadId && !TextUtils.isEmpty(downloadBean.path)) {
                                        File file = new File(downloadBean.path);
                                        if (file.exists()) {
                                            LogUtil.i("API", () -> completePathText(downloadBean));
                                            // Only type 0 records trigger the reports and the
                                            // install; the downloaded URL is reported before
                                            // install is called, and the start-install URL after
                                            // it returns.
                                            if (downloadBean.type == 0) {
                                                ReportUtil.reportAd(downloadBean.downloadedUrl);
                                                DownloadUtil.install(context, downloadBean.path);
                                                ReportUtil.reportAd(downloadBean.startInstallUrl);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    });
                }
                break;
        }
    }

    private static String downloadCompleteText(long downloadId) {
        return "下载完成: " + downloadId;
    }

    private static String completePathText(AdDownloadBean downloadBean) {
        return "下载完成 path: " + downloadBean.path;
    }

    private static String receivePathText(AdDownloadBean downloadBean) {
        return "DownloadReceiver onReceive path:" + downloadBean.path;
    }
}
