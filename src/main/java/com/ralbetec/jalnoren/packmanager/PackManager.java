/*
 * Gives callers one entry point over the pack data, extra-info, default-pack and download
 * managers, mostly by forwarding each call. It also merges download records with installed and
 * default pack info into sorted listings, sums their sizes, and decides whether a pack is locked,
 * free or up to date. Two in-memory key lists live here: reward keys that bypass locking, and keys
 * already chosen for silent download. Stage changes, game opens and consumed rewards are announced
 * through PackStateManager.
 */
package com.ralbetec.jalnoren.packmanager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.packmanager.data.DefaultPackManager;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackExtraInfoManager;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadDataManager;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadManage;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.packmanager.template.IBasePackInfo;
import com.ralbetec.jalnoren.packmanager.template.IPackStateCallback;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PackManager {

    /**
     * Eagerly created single instance, so every caller shares the reward and silent-download lists
     * below.
     */
    public final static PackManager INSTANCE = new PackManager();

    /**
     * Filled by addRewardKey and emptied by consumeRewardKey; isLock treats any key here as
     * unlocked. removeAllData does not clear it.
     */
    public final ArrayList<String> rewardKeys = new ArrayList<>();
    /**
     * Keys already handed to a silent download; startSilentDownload skips them, and
     * pauseSilentDownload pauses them and empties the list.
     */
    public final ArrayList<String> silentDownloadKeys = new ArrayList<>();

    public static PackManager getInstance() {
        return INSTANCE;
    }
    public static  CustomConfig init(){
        return CustomConfig.getInstance().init();
    }
    public static final String TAG = "PackManager";

    /**
     * 初始化组件管理器数据（同时会初始化组件管理内部组件的初始化）
     */
    public void initData() {
        // getInstance is called only so the download manager exists before the default-pack,
        // pack-data and download-data managers load, in that order.
        PackDownloadManage.getInstance(); //初始化下载管理器
        DefaultPackManager.getInstance().initData();
        PackDataManager.getInstance().initData();
        PackDownloadDataManager.getInstance().initData();
    }

    public static boolean canDownload(String key) {
        return PackHelper.canDownload(key);
    }

    /**
     * 设置组件打开时间
     */
    public void setOpenTime(String key, long time) {
        // getOpenTime likewise returns 0 for a null or empty key, so nothing is written or read
        // under one.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PackExtraInfoManager.getInstance().setOpenTime(key, time);
    }

    /**
     * 获取组件打开时间
     */
    public long getOpenTime(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return PackExtraInfoManager.getInstance().getOpenTime(key);
    }

    public void setCompleted(String key, boolean completed) {
        PackExtraInfoManager.getInstance().setCompleted(key, completed);
    }

    public boolean isCompleted(String key) {
        return PackExtraInfoManager.getInstance().isCompleted(key);
    }

    /**
     * The stage is stored before the update goes out, so listeners calling getCurStage already see
     * the new value.
     */
    public void setCurStage(String key, int stage) {
        PackExtraInfoManager.getInstance().setCurStage(key, stage);
        //关卡变化通知
        PackStateManager.getInstance().onPackStateUpdate(key);
    }

    public int getCurStage(String key) {
        return PackExtraInfoManager.getInstance().getCurStage(key);
    }

    /**
     * 检查是否需要静默下载（空间足够且在WiFi下，最多启动3个）
     */
    public void startSilentDownload(Map<String, Object> extraParams) {
        // The threshold is 1024 * 1024 * 600 = 629,145,600 bytes; a positive result together with
        // active Wi-Fi is required before any download starts.
        long gameSDAvailableSizeByte = PackHelper.getGameSDAvailableSizeByte(1024 * 1024 * 600);
        if (gameSDAvailableSizeByte > 0 && NetUtil.isWiFiActive()) {
            int tryNum = 0;
            String targetKey;
            // Each pass rebuilds the candidate list with interrupted downloads ahead of the
            // silent-download list, so an interrupted pack is picked first.
            while (tryNum < 3) {
                targetKey = null;
                // The loop can end before the third try, for example right after one download
                // makes the manager busy.
                if (PackDownloadManage.getInstance().isDownloadBusy()) {
                    break;
                }
                List<String> silentDownloadDataList;
                List<String> interruptKeyList = PackDownloadDataManager.getInstance().getDownloadInterruptKeyList();
                List<String> keyList = new ArrayList<>();
                if (interruptKeyList != null && interruptKeyList.size() > 0) {
                    keyList.addAll(interruptKeyList);
                }
                if ((silentDownloadDataList = PackDataManager.getInstance().getSilentDownloadDataList()) != null && silentDownloadDataList.size() > 0) {
                    keyList.addAll(silentDownloadDataList);
                }
                if (keyList.size() != 0) {
                    for (String key : keyList) {
                        //不在最新，可用，没在下载中，没有静默下载过
                        if (!isUpToDate(key) && isAvailable(key) && !PackDownloadManage.getInstance().isDownloading(key) && !silentDownloadKeys.contains(key)) {
                            targetKey = key;
                            break;
                        }
                    }
                }
                if (targetKey == null) {
                    break;
                }
                tryNum++;
                LogUtil.e("PackDownload", "开始静默下载：" + targetKey);
                // Recorded before starting so the next pass skips it even if isDownloading does
                // not report it yet; it stays recorded until pauseSilentDownload.
                silentDownloadKeys.add(targetKey);
                PackDownloadManage.getInstance().download(targetKey).openNotice(false).putExtras(extraParams).start();
            }
        }
    }

    public void pauseSilentDownload() {
        try {
            // If a pause call throws, the catch still clears the list, so keys after the failing
            // one stay unpaused but are no longer tracked.
            if (silentDownloadKeys.size() > 0) {
                for (int i = 0; i < silentDownloadKeys.size(); i++) {
                    String key = silentDownloadKeys.get(i);
                    PackDownloadManage.getInstance().pauseDownload(key);
                    LogUtil.e("PackDownload", "暂停静默下载：" + key);
                }
            }
            silentDownloadKeys.clear();
        } catch (Exception e) {
            silentDownloadKeys.clear();
        }
    }

    /**
     * 获取所有的组件信息（包括下载中，暂停，下载失败的组件信息）
     *
     * @param ignoreExpire 是否忽略过期的组件
     */
    public List<IBasePackInfo> getAllLocalNDownloadInfo(boolean onlySuccess, boolean ignoreExpire, boolean includeDefault) {
        // Download records come first, newest update first, then local info by ascending operate
        // time. The list is never null, and after an exception whatever was collected is returned.
        ArrayList<IBasePackInfo> allPacketList = new ArrayList<>();
        try {
            List<PackDownloadInfo> downloadInfoList;
            List<LocalPackInfo> localPackInfoList;
            ArrayList<String> localKeyList = new ArrayList<>();
            if ((downloadInfoList = PackDownloadDataManager.getInstance().getAllDownloadedInfo(onlySuccess)) != null && downloadInfoList.size() > 0) {
                //按updateTime降序
                Collections.sort(downloadInfoList, new UpdateTimeDescendingComparator());
                for (PackDownloadInfo downloadInfo : downloadInfoList) {
                    //排除状态为0和1的下载信息
                    if (downloadInfo.getState() != PackDownloadInfo.State.Downloading && downloadInfo.getState() != PackDownloadInfo.State.Waiting) {
                        allPacketList.add(downloadInfo);
                        // Keys with a kept download record, checked below to find records that
                        // local info replaces.
                        if (!localKeyList.contains(downloadInfo.getKey())) {
                            localKeyList.add(downloadInfo.getKey());
                        }
                    }

                }
            }
            // Example: downloads A (update 5) and B (update 9) give [B, A]; local B (operate 3)
            // and C (operate 1) sort to C, B; adding C, then dropping B's record and adding local
            // B, yields [A, C, local B].
            if ((localPackInfoList = PackDataManager.getInstance().getLocalInfoList(ignoreExpire, includeDefault)) != null && localPackInfoList.size() > 0) {
                //按操作时间升序
                Collections.sort(localPackInfoList, new OperateTimeAscendingComparator());
                for (LocalPackInfo packInfo : localPackInfoList) {
                    //已有下载记录的，先移除下载信息，再记录本地信息
                    if (localKeyList.contains(packInfo.getKey())) {
                        // List.remove matches by equals, so the record from getDownloadInfo is
                        // dropped only if it equals the entry added above.
                        PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(packInfo.getKey());
                        if (downloadInfo != null) {
                            allPacketList.remove(downloadInfo);
                        }
                    }
                    allPacketList.add(packInfo);
                }
            }
            return allPacketList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allPacketList;
    }

    /**
     * 获取本地组件信息
     *
     * @param includeDefault 是否包含默认包
     */
    public List<LocalPackInfo> getLocalPackInfo(boolean includeDefault) {
        // Installed entries are taken before default ones and the first entry seen for a key wins.
        // The result is never null; an exception returns what was collected.
        ArrayList<LocalPackInfo> packInfoList = new ArrayList<>();
        try {

            // 记录已经获取到的key，避免重复（默认包和表中的也不能重复）
            ArrayList<String> keyList = new ArrayList<>();
            List<LocalPackInfo> localPackInfoList = PackDataManager.getInstance().getLocalInfoList(true, true);
            if (localPackInfoList != null && localPackInfoList.size() > 0) {
                for (LocalPackInfo localPackInfo : localPackInfoList) {
                    if (keyList.contains(localPackInfo.getKey())) {
                        continue;
                    }
                    keyList.add(localPackInfo.getKey());
                    packInfoList.add(localPackInfo);
                }
            }
            if (includeDefault) {
                List<LocalPackInfo> defaultPacketInfoList = DefaultPackManager.getInstance().getDefaultPackInfo();
                if (defaultPacketInfoList != null && defaultPacketInfoList.size() > 0) {
                    //默认包信息，如果和已安装的组件信息重复，则忽略默认包信息抽取
                    for (LocalPackInfo localPackInfo : defaultPacketInfoList) {
                        if (keyList.contains(localPackInfo.getKey())) {
                            continue;
                        }
                        keyList.add(localPackInfo.getKey());
                        packInfoList.add(localPackInfo);
                    }
                }
            }
            if (packInfoList.size() > 0) {
                //按操作时间升序
                Collections.sort(packInfoList, new PackManager$3());
            }
            return packInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packInfoList;

    }

    /**
     * 获取全部缓存组件的总大小
     */
    public long getTotalSize() {
        // Sums getLocalSize over the combined listing built with onlySuccess false, ignoreExpire
        // true and includeDefault true; entries of 100 and 250 bytes give 350.
        List<IBasePackInfo> allPacketInfos = getAllLocalNDownloadInfo(false, true, true);
        if (allPacketInfos == null || allPacketInfos.size() == 0) {
            return 0;
        }
        long totalSize = 0;
        for (IBasePackInfo packInfo : allPacketInfos) {
            totalSize += packInfo.getLocalSize();
        }
        return totalSize;
    }

    /**
     * 获取本地包信息（包含下载，安装）
     */
    public LocalPackInfo getLocalPackInfo(String key) {
        return getLocalPackInfo(key, false);
    }

    public LocalPackInfo getLocalPackInfo(String key, boolean includeDefault) {
        LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(key);
        // Default pack info is used only when includeDefault is true and no installed info exists;
        // otherwise the installed lookup is returned, possibly null.
        return includeDefault && localPackInfo == null ? DefaultPackManager.getInstance().getDefaultPackInfo(key) : localPackInfo;
    }

    /**
     * 获取PackInfo
     */
    public PackInfo getPackInfo(String key) {
        return PackDataManager.getInstance().getPackInfo(key);
    }

    /**
     * 是否包含该组件
     */
    public boolean contain(String key) {
        return PackDataManager.getInstance().contain(0, key);
    }

    /**
     * 删除关卡
     */
    public void removePack(String key) {
        //下载中的逻辑统一在PackDownloadManage处理
        PackDownloadManage.getInstance().removeDownloadInfo(key);
        //要被回收并清理数据
        PackDataManager.getInstance().removeGameInfo(key);
    }

    /**
     * 删除大关或关卡
     */
    public void removePack(List<String> keys) {
        //下载中的逻辑统一在PackDownloadManage处理
        PackDownloadManage.getInstance().removeDownloadInfo(keys);
        //要被回收并清理数据
        PackDataManager.getInstance().removeGameInfo(keys);
    }

    /**
     * 异步删除关卡
     */
    public void removePackAsync(String key) {
        // Same order as the blocking removePack: download records first, then pack data.
        PackDownloadManage.getInstance().removeDownloadInfoAsync(key);
        PackDataManager.getInstance().removeGameInfoAsync(key);
    }

    /**
     * 异步删除大关或关卡
     */
    public void removePackAsync(List<String> keys) {
        PackDownloadManage.getInstance().removeDownloadInfoAsync(keys);
        PackDataManager.getInstance().removeGameInfoAsync(keys);
    }

    /**
     * 删除所有数据
     */
    public void removeAllData() {
        // The in-memory rewardKeys and silentDownloadKeys are left unchanged.
        PackDataManager.getInstance().clearAll();
        PackExtraInfoManager.getInstance().clearAll();
        PackDownloadDataManager.getInstance().clearAll();
    }

    /**
     * 打开游戏时记录信息并通知组件状态更新
     */
    public void onGameOpen(int type, String sectionKey, String subSectionKey) {
        // Only subSectionKey is announced as changed, not sectionKey; the overload below does the
        // same.
        PackDataManager.getInstance().onGameOpen(type, sectionKey, subSectionKey, null);
        PackStateManager.getInstance().onPackStateUpdate(subSectionKey);
    }

    /**
     * 打开游戏时记录信息并通知组件状态更新
     */
    public void onGameOpen(int type, String sectionKey, String subSectionKey, String thirdSectionKey) {
        PackDataManager.getInstance().onGameOpen(type, sectionKey, subSectionKey, thirdSectionKey);
        PackStateManager.getInstance().onPackStateUpdate(subSectionKey);
    }

    public boolean isLock(String key) {
        // Uses only PackInfo, with no local-info fallback as isFree(String) has, so an unknown key
        // reaches the null check and counts as unlocked.
        return this.isLock(PackDataManager.getInstance().getPackInfo(key));
    }

    /**
     * The first matching check decides: null, global unlock, a reward key, LockStateManager if it
     * intercepts, and only then the pay type. Example: pay type 3 with no reward and no
     * interception is locked; pay type 2 is unlocked.
     */
    public boolean isLock(IBasePackInfo packInfo) {
        if (packInfo == null) {
            return false;
        }
        //一丶全局免费处理
        if (CustomConfig.getInstance().unLockAll()) {
            return false;
        }
        //二丶领取奖励后免费处理
        if (isReward(packInfo.getKey())) {
            return false;
        }
        //三丶免费和锁定状态处理
        if (LockStateManager.getInstance().interceptLockState(packInfo)) {
            // When LockStateManager intercepts, its unLock answer alone decides and the pay type
            // is ignored.
            return !LockStateManager.getInstance().unLock(packInfo);
        } else {
            return !isFree(packInfo);
        }
    }

    /**
     * 是否全部解锁
     */
    public boolean unlockAll() {
        return CustomConfig.getInstance().unLockAll();
    }

    /**
     * 是否可用
     */

    public boolean isAvailable(String key) {
        return PackHelper.isAvailable(key);
    }

    public boolean isFree(IBasePackInfo packInfo) {
        if (packInfo == null) {//信息为空时视为免费
            return true;
        }
        // Only pay type 3 counts as not free, so type 2, which isFreeTry reports, is free here
        // too.
        return packInfo.getPayType() != 3;
    }

    public boolean isFreeTry(IBasePackInfo packInfo) {
        if (packInfo == null) {
            return false;
        }
        return packInfo.getPayType() == 2;
    }

    public boolean isFree(String key) {
        // Prefers PackInfo and falls back to local info; if both are missing, null counts as free.
        return this.isFree(PackDataManager.getInstance().getPackInfo(key) != null ? PackDataManager.getInstance().getPackInfo(key) : PackDataManager.getInstance().getLocalPackInfo(key));
    }

    public boolean isFreeTry(String key) {
        return this.isFreeTry(PackDataManager.getInstance().getPackInfo(key) != null ? PackDataManager.getInstance().getPackInfo(key) : PackDataManager.getInstance().getLocalPackInfo(key));
    }

    /**
     * 对外判断没有锁住就是解锁
     */
    public boolean isUnLock(IBasePackInfo packInfo) {
        return !isLock(packInfo);
    }

    public boolean isUnLock(String key) {
        return !isLock(key);
    }

    /**
     * 是否下载中
     */
    public boolean isDownloading(String key) {
        return PackDownloadManage.getInstance().isDownloading(key);
    }

    /**
     * 是否在等待下载
     */
    public boolean isPending(String key) {
        return PackDownloadManage.getInstance().isPending(key);
    }

    /**
     * 是否安装
     */
    public boolean isInstall(String key) {
        return PackDataManager.getInstance().isInstall(key);
    }

    /**
     * 是否默认包
     */
    public boolean isDefaultPack(String key) {
        return DefaultPackManager.getInstance().isDefaultPack(key);
    }

    /**
     * 是否已更新到最新
     */
    public boolean isUpToDate(String key) {
        // Installed info decides by its own flag. Otherwise a non-default key is false and a
        // missing default entry is false. A default entry with an MD5, for a key that contain
        // reports, is compared with the file MD5, and an empty file MD5 counts as a match. Any
        // other default entry is up to date.
        LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(key);
        if (localPackInfo == null) {
            if (isDefaultPack(key)) {
                LocalPackInfo defaultPackInfo = DefaultPackManager.getInstance().getDefaultPackInfo(key);
                if (defaultPackInfo == null) {
                    return false;
                } else if (!TextUtils.isEmpty(defaultPackInfo.getMd5()) && contain(key)) {
                    String packMd5 = PackFileManager.getInstance().getPackMd5(key);
                    return TextUtils.isEmpty(packMd5) || TextUtils.equals(defaultPackInfo.getMd5(), packMd5);
                } else {
                    return true;
                }
            }
            return false;
        } else {
            return localPackInfo.isUpToDate();
        }
    }

    /**
     * 是否领取过奖励
     */
    public boolean isReward(String key) {
        return rewardKeys.contains(key);
    }


    /**
     * 增加可解锁对key，防止重复操作
     */
    public void addRewardKey(String key) {
        // Adding sends no state update, unlike consumeRewardKey.
        if (!rewardKeys.contains(key)) {
            rewardKeys.add(key);
        }
    }

    /**
     * 删除解锁key,如果rewardkeys删除成功，就通知外面修改状态
     */
    public void consumeRewardKey(String key) {
        // remove returns true only when the key was present, so an update goes out only when a
        // reward was actually held.
        if (rewardKeys.remove(key)) {
            PackStateManager.getInstance().onPackStateUpdate(key);
        }
    }

    /**
     * 设置组件状态回调
     */
    public void setPackStateCallback(IPackStateCallback callback) {
        // PackStateManager keeps one callback, so this replaces any earlier one.
        PackStateManager.getInstance().setCallback(callback);
    }


}
