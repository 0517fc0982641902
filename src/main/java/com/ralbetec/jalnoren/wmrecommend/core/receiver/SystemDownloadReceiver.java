/*
 * Listens for the system download manager's broadcasts. A tap on a download notification opens the
 * system downloads list, and a completion broadcast queues a DownloadCompleteTask on a worker
 * thread. Completed ids are kept in a static list, so a repeated completion broadcast for the same
 * id in this process is handled only once.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;

import java.util.ArrayList;

public class SystemDownloadReceiver extends BroadcastReceiver {

    /**
     * Holds boxed Long ids; contains() compares by value, so a repeated id is found.
     */
    public static final ArrayList completedDownloadIds = new ArrayList<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                try {
                    Intent searchIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK; a
                    // failed launch is only printed.
                    context.startActivity(searchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                // -1 is the fallback when the extra is missing, and it is recorded like any other
                // id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (!completedDownloadIds.contains(downloadId)) {
                    completedDownloadIds.add(downloadId);
                    WMRLog.i("WMR_下载App", "下载完成:" + downloadId);
                    WMRThreadUtil.postWorkThread(new DownloadCompleteTask(downloadId, context));
                }
                break;
        }
    }

}
