/*
 * Reacts to package install and removal broadcasts. On install it finds the recommendation whose
 * package key equals the installed package name, marks it with click state 7, notifies its
 * callback and reports an install-success click stat. Separately from that match, a tracked
 * package is added to InstalledAppTracker's package list. On removal only the tracker list
 * changes, dropping the package name. In both cases the name comes from the intent's data string
 * with the "package:" prefix removed.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppTracker;
import com.ralbetec.jalnoren.wmrecommend.core.business.StatsReporter;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemInstallOrRemoveReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED: {
                // Stripping the package scheme leaves the bare name used for all matching below.
                String packageName = intent.getDataString().replace("package:", "");
                WMRLog.i("WMR_下载App", "安装完成: " + packageName);
                // 记录安装成功
                ClickActionManager clickActionManager = ClickActionManager.getInstance();
                // An empty recommendation list or package name skips the stats step but not the
                // tracker update below.
                if (!WMRCollectionUtil.isEmpty(clickActionManager.recommendsList) && !TextUtils.isEmpty(packageName)) {
                    RecommendsBean recommendsBean = null;
                    for (Object item : clickActionManager.recommendsList) {
                        RecommendsBean candidate = (RecommendsBean) item;
                        // The first matching item is used; later duplicates are ignored.
                        if (candidate != null && TextUtils.equals(packageName, candidate.getPackageNameKey())) {
                            recommendsBean = candidate;
                            break;
                        }
                    }
                    if (recommendsBean == null) {
                        WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
                    } else {
                        // Callbacks are looked up by the recommendation's toString(). A missing
                        // key gives a null callback, which is still passed to notifyClickAction.
                        IClickActionCallback callback = clickActionManager.callbackMap.containsKey(recommendsBean.toString())
                                ? (IClickActionCallback) clickActionManager.callbackMap.get(recommendsBean.toString()) : null;
                        // State 7 is the install counterpart of the 6 that DownloadCompleteTask
                        // sets when a download finishes.
                        recommendsBean.setClickState(7);
                        HashMap map = new HashMap<>();
                        map.put("appName", recommendsBean.getAppName());
                        map.put("appKey", recommendsBean.getPackageNameKey());
                        ClickActionManager.notifyClickAction(7, callback, map);
                        StatsReporter statsReporter = StatsReporter.getInstance();
                        StatsBean statsBean = new StatsBean();
                        // Only an install section with success 1 is sent, through the click-stats
                        // path rather than the after-click path DownloadCompleteTask uses.
                        StatsBean.InstallBean installStats = new StatsBean.InstallBean();
                        installStats.setSuccess(1);
                        statsBean.setInstall(installStats);
                        statsReporter.reportClickStats(recommendsBean, statsBean);
                    }
                }
                InstalledAppTracker tracker = InstalledAppTracker.getInstance();
                // The list changes only when tracking is enabled and isTrackedPackage accepts the
                // name; the list is created on first use.
                if (!TextUtils.isEmpty(packageName) && tracker.enabled && InstalledAppTracker.isTrackedPackage(packageName)) {
                    if (tracker.packageList == null) {
                        tracker.packageList = new ArrayList<>();
                    }
                    // Duplicates are not filtered, so each added broadcast appends the name again.
                    tracker.packageList.add(packageName);
                }
                break;
            }

            case Intent.ACTION_PACKAGE_REMOVED: {
                String packageName = intent.getDataString().replace("package:", "");
                WMRLog.i("WMR_下载App", "卸载产品: " + packageName);
                InstalledAppTracker tracker = InstalledAppTracker.getInstance();
                if (!TextUtils.isEmpty(packageName) && tracker.enabled && InstalledAppTracker.isTrackedPackage(packageName)) {
                    if (tracker.packageList == null) {
                        tracker.packageList = new ArrayList<>();
                    }
                    // remove(Object) drops only the first equal entry. If the list was just
                    // created, it stays empty but non-null.
                    tracker.packageList.remove(packageName);
                }
                break;
            }
        }
    }

}
