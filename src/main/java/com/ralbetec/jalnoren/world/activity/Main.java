/*
 * Main page entry point that builds on WorldMainActivity. It records that the main page exists and
 * shows a toast in preview mode. On each resume except the first in the process, it checks off the
 * main thread whether the package download manager has no active tasks, and if so schedules the
 * foreground service to stop.
 */
package com.ralbetec.jalnoren.world.activity;

import android.os.Bundle;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.helper.ForegroundServiceController;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;

public class Main extends WorldMainActivity implements IPageIdentify.IPageMain {

    /**
     * The field is static, so it is shared by every Main instance in the process; only the first
     * resume in the process skips the check.
     */
    static boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobal.hasMain = true;
        // The toast appears only for a preview domain that is not also a debug domain.
        if (!KidsAppUtil.isDomainDebug() && KidsAppUtil.isDomainPreview()) {
            ToastUtil.showToastLong("预发布模式");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume && !UIUtil.isLowDevice()) {
            // The active task count is read on a background thread named by the tag; the stop is
            // scheduled only when the count is exactly 0.
            KidsThreadUtil.executeMore(() -> {
                if (DownloadManager2.getPackageInstance().getActiveTaskCount() == 0) {
                    ForegroundServiceController.scheduleStop();
                }
            }, "Main#PackageDownloadManager");
        }
        isFirstResume = false;
    }
}
