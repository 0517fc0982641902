/*
 * Runs one-time startup for the ad SDK. On its first call in the main process, init schedules
 * background work that runs deleteVideoMoreThan3 when a stored preference flag is set, then clears
 * that flag. The receiver methods hand the context to the shared ReceiverManager, under the same
 * class lock as init.
 */
package com.ralbetec.jalnoren.ad.apibase;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.receiver.ReceiverManager;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class BaseConfig {
    /**
     * Set before the process check, so a non-main process is also marked done and later calls
     * there return at once.
     */
    public static boolean inited;

    public static synchronized void init(final Context context) {
        if (inited) return;
        inited = true;
        if (!ProcessUtils.isMainProcess(context)) {
            LogUtil.i(() -> "BaseConfig 非主进程不初始化");
            return;
        }
        // init returns before this runs; any exception is printed and dropped, so startup never
        // fails because of the cleanup.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //如果本次启动有视频下载，清理大于3个视频
                    if (SPUtil.getBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", false)) {
                        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).deleteVideoMoreThan3();
                        // The flag is cleared only after the delete succeeds; if the delete
                        // throws, the flag stays set and the next start tries again.
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public static synchronized void registerReceiver(Context context) {
        ReceiverManager.getDefault().registerReceiver(context);
    }

    public static synchronized void unregisterReceiver(Context context) {
        ReceiverManager.getDefault().unregisterReceiver(context);
    }



}
