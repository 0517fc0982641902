/*
 * Decides whether storage is too low, and then either frees space automatically or asks the user
 * through a dialog. needToShowCleanTipsView compares free space with MIN_SD_AVAILABLE_SIZE after
 * first pruning unavailable packages, then totals what idle games and cached videos could free. If
 * that total cannot lift free space to the limit, it reports that the dialog is needed; otherwise
 * it starts one background pass that deletes the least recently used items until the limit is
 * passed. showCleanView uses that answer either to show a single WorldCleanDialog or to report
 * false to the caller's Callback.
 */
package com.jalnoren.gamecore.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.jalnoren.plugin.base.bean.CleanInfoBean;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadTask;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.WorldCleanDialog;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorldCleanManager {

    /**
     * Eagerly created single instance; its monitor guards threadTask.
     */
    static WorldCleanManager instance = new WorldCleanManager();
    // 200MB
    public static long MIN_SD_AVAILABLE_SIZE = 209715200L;
    /**
     * Only one callback is kept, and each showCleanView call replaces the previous one.
     */
    Callback mCallback;
    /**
     * Non-null while a dialog exists; cleared on dismiss so a later call can show a new one.
     */
    WorldCleanDialog cleanDialog;
    /**
     * Non-null while an automatic clean pass is running, which keeps a second pass from starting.
     */
    private KidsThreadTask threadTask;

    public static WorldCleanManager getInstance() {
        return instance;
    }

    /**
     * 空间不足清理弹窗
     *
     * @param context 上下文
     * @param type    来源
     */
    public void showCleanView(Context context, String type, Callback callback) {
        // Set before the space check, so the latest caller's callback is the one used even when no
        // dialog is shown.
        setCallback(callback);
        // 确保内存已满
        if (needToShowCleanTipsView()) {

            // When a dialog is already showing, control falls through and the callback receives
            // false.
            if (cleanDialog == null || !cleanDialog.isShowing()) {

                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because another posted task may have
                        // shown a dialog between the first check and this run.
                        if (cleanDialog != null && cleanDialog.isShowing()) {
                            return;
                        }
                        cleanDialog = new WorldCleanDialog(context);
                        cleanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cleanDialog = null;
                            }
                        });
                        cleanDialog.show();
                    }
                });
                // Returns without invoking the callback once a dialog has been posted.
                return;
            }

        }
        // Reached when space is sufficient, when an automatic clean was started, or when a dialog
        // is already up; every one of these reports false.
        if (mCallback != null) {
            mCallback.onResult(false);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onResult(boolean clean);
    }

    public boolean needToShowCleanTipsView() {
        // Fast path: with more than the limit free, nothing is pruned or measured.
        if (SdUtil.getSDAvailableSizeByte() > MIN_SD_AVAILABLE_SIZE) {
            return false;
        }

        // Pruning unavailable packages may free enough space on its own, so free space is measured
        // again afterwards.
        WorldDataManager.getInstance().cleanUnAvailablePackage();

        long sdAvailableSizeByte = SdUtil.getSDAvailableSizeByte();
        if (sdAvailableSizeByte > MIN_SD_AVAILABLE_SIZE) {
            return false;
        }

        long canCleanSize = 0;
        List<CleanInfoBean> needToCleanList = initNeedToCleanList();
        if (needToCleanList != null && !needToCleanList.isEmpty()) {
            for (CleanInfoBean value : needToCleanList) {
                canCleanSize += (long) value.getFileSize();
            }
        }

        // Worked example: 100MB free plus 60MB cleanable gives 160MB, which is below 200MB, so the
        // dialog is needed. 150MB free plus 80MB gives 230MB and starts the automatic pass
        // instead. A sum exactly equal to the limit also takes the automatic path.
        if (sdAvailableSizeByte + canCleanSize < MIN_SD_AVAILABLE_SIZE) {
            return true;
        } else {
            if (needToCleanList != null && !needToCleanList.isEmpty()) {
                synchronized (this) {
                // The check and the assignment share the lock with the clear at the end of the
                // task, so at most one pass runs at a time.
                if (threadTask == null) {
                    threadTask = KidsThreadUtil.executeMoreWithResult(new Runnable() {
                        @Override
                        public void run() {
                            analysisSpaceClean(WorldCommonAnalyticsManager.WORLD_AUTO_CLEAN);
                            // Starts from a fresh reading, since space may have changed after the
                            // candidate list was built.
                            long availableSize = SdUtil.getSDAvailableSizeByte();
                            List<CleanInfoBean> needToClean = new ArrayList<>();
                            List<CleanInfoBean> needToCleanGame = new ArrayList<>();
                            if (needToCleanList != null && !needToCleanList.isEmpty()) {
                                // 如果游戏打开时间为零，安排到最后
                                for (CleanInfoBean cleanInfoBean : needToCleanList) {
                                    // Games never really opened are deferred to a second pass, so
                                    // they are deleted last, after items used longer ago.
                                    if (cleanInfoBean.getType() == 1 && WorldSPUtil.getRealOpenTime(cleanInfoBean.getId()) <= 0) {
                                        needToCleanGame.add(cleanInfoBean);
                                        continue;
                                    }
                                    availableSize += cleanInfoBean.getFileSize();
                                    needToClean.add(cleanInfoBean);
                                    // Stops once the running total exceeds the limit; for example,
                                    // 190MB free plus a 5MB video and an 8MB video reaches 203MB
                                    // and ends the pass there.
                                    if (availableSize > MIN_SD_AVAILABLE_SIZE) {
                                        break;
                                    }
                                }
                            }

                            // Deferred games are used only if the first pass did not get above the
                            // limit, and they are taken in the same use-time order.
                            if (availableSize <= MIN_SD_AVAILABLE_SIZE && !needToCleanGame.isEmpty()) {
                                for (CleanInfoBean bean : needToCleanGame) {
                                    availableSize += bean.getFileSize();
                                    needToClean.add(bean);
                                    if (availableSize > MIN_SD_AVAILABLE_SIZE) {
                                        break;
                                    }
                                }
                            }
                            if (!needToClean.isEmpty()) {
                                List<String> videoId = new ArrayList<>();
                                List<String> gameId = new ArrayList<>();
                                for (CleanInfoBean bean : needToClean) {
                                    // Type 2 items are video caches and type 1 items are games,
                                    // matching how the candidate lists were built.
                                    if (bean.getType() == 2) {
                                        videoId.add(bean.getId());
                                    } else if (bean.getType() == 1) {
                                        gameId.add(bean.getId());
                                    }
                                }
                                if (!videoId.isEmpty()) {
                                    VideoOlPao.deleteVideoCache(videoId, false);
                                }
                                // Called whenever anything was selected, even when gameId is
                                // empty.
                                WorldGameManager.getInstance().deleteGameListAsync(gameId);
                                analysisSpaceClean(WorldCommonAnalyticsManager.WORLD_AUTO_CLEAN_SUCCESS);
                            }
                            synchronized (WorldCleanManager.this) {
                                // Cleared under the same lock as the start check, so a later call
                                // can schedule another pass.
                                threadTask = null;
                            }
                        }
                    }, "WorldCleanManager#needToShow");
                }
                }
            }
            return false;
        }
    }

    /**
     * Buckets free storage for the analytics event: the first of the 50, 100, 200, 500 and 1000MB
     * thresholds for which getGameSDAvailableSizeByte returns zero or less picks the label, and if
     * none does, the top label is used.
     */
    private void analysisSpaceClean(String eventId) {
        String sizeStr;
        if (SdUtil.getGameSDAvailableSizeByte(52428800L) <= 0) {
            sizeStr = "0-50MB";
        } else if (SdUtil.getGameSDAvailableSizeByte(104857600L) <= 0) {
            sizeStr = "50-100MB";
        } else if (SdUtil.getGameSDAvailableSizeByte(209715200L) <= 0) {
            sizeStr = "100-200MB";
        } else if (SdUtil.getGameSDAvailableSizeByte(524288000L) <= 0) {
            sizeStr = "200-500MB";
        } else if (SdUtil.getGameSDAvailableSizeByte(1073741824L) <= 0) {
            sizeStr = "500-1000MB";
        } else {
            sizeStr = "1000M以上";
        }
        AiolosSingleThread.recordEvent(eventId, sizeStr);
    }

    private List<CleanInfoBean> initNeedToCleanList() {
        List<CleanInfoBean> needToCleanList = new ArrayList<>();
        List<CleanInfoBean> needToCleanData = initGameNeedToCleanList();
        if (needToCleanData != null && !needToCleanData.isEmpty()) {
            needToCleanList.addAll(needToCleanData);
        }
        List<CleanInfoBean> needToCleanVideoData = initVideoCacheNeedToCleanList();
        if (needToCleanVideoData != null && !needToCleanVideoData.isEmpty()) {
            needToCleanList.addAll(needToCleanVideoData);
        }
        // Sorted ascending by use time, so the least recently used items come first for the pass
        // in needToShowCleanTipsView.
        if (needToCleanList.size() >= 1) {
            Collections.sort(needToCleanList, new Comparator<CleanInfoBean>() {
                public int compare(CleanInfoBean first, CleanInfoBean second) {
                    // Compares the sign of the long difference instead of casting it to int, which
                    // could overflow for large time gaps.
                    long difference = first.getUseTime() - second.getUseTime();
                    if (difference > 0) {
                        return 1;
                    } else if (difference < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return needToCleanList;
    }

    /**
     * 初始化超过1天没打开的游戏
     *
     * @return 要清理的内容
     */
    private List<CleanInfoBean> initGameNeedToCleanList() {
        List<LocalGameInfo> localGameInfos = WorldDataManager.getInstance().getLocalGameInfoForSpaceManager(false, true);
        // Returns null rather than an empty list when there are no games or none qualify;
        // initNeedToCleanList accepts either.
        if (localGameInfos == null || localGameInfos.size() == 0) {
            return null;
        }
        List<CleanInfoBean> needToCleanList = new ArrayList<>();
        for (LocalGameInfo localGameInfo : localGameInfos) {
            if (localGameInfo == null) {
                continue;
            }
            // 判断距上次操作超过24小时
            long openTime = localGameInfo.getOperateTime();
            // Games operated within the last 24 hours are kept; a game last operated 30 hours ago
            // becomes a candidate.
            if (System.currentTimeMillis() - openTime < TimeUnit.DAYS.toMillis(1)) {
                continue;
            }
            CleanInfoBean cleanInfoBean = new CleanInfoBean();
            cleanInfoBean.setId(localGameInfo.key);
            cleanInfoBean.setType(1);
            // The operate time becomes the use time that orders deletion.
            cleanInfoBean.setUseTime(openTime);
            cleanInfoBean.setFileSize(localGameInfo.totalSize);
            needToCleanList.add(cleanInfoBean);
        }
        return needToCleanList.isEmpty() ? null : needToCleanList;
    }

    private List<CleanInfoBean> initVideoCacheNeedToCleanList() {
        List<CleanInfoBean> needToCleanList = new ArrayList<>();
        // Every cached video becomes a candidate regardless of age, unlike games.
        List<VideoCacheBean> needToCleanData = VideoOlPao.getVideoCacheList();
        if (needToCleanData != null && !needToCleanData.isEmpty()) {
            for (VideoCacheBean value : needToCleanData) {
                CleanInfoBean cleanInfoBean = new CleanInfoBean();
                cleanInfoBean.setId(value.getVideoId());
                cleanInfoBean.setType(2);
                cleanInfoBean.setUseTime(value.getUseTime());
                cleanInfoBean.setFileSize(value.getPackSize());
                needToCleanList.add(cleanInfoBean);
            }
        }
        // Returns an empty list, never null.
        return needToCleanList;
    }
}
