/*
 * Schedules downloads of game-layer hotfix patches from the hotfix entries held by
 * ConfigInitHelper. At most one patch of type 2 (2d, labelled lua) and one of type 3 (3d, labelled
 * u3d) is scheduled per call. disposeHotFixConfigs filters the entries and queues one delayed IO
 * task per chosen type. That task skips the download when a non-empty folder named by the patch
 * hash already exists under the type's cache dir, and stores that hash in the type's saved Md5
 * config. Otherwise it clears any stale hash folder, downloads a zip into the type's dir through
 * PackageDownloadManager, and on success hands the callback, dir and bean to PatchUnzipTask on a
 * thread pool. The saved per-type hashes are shared state, and both are deleted when the config
 * list is null or empty.
 */
package com.jalnoren.plugin.gamefix;

import android.text.TextUtils;

import com.jalnoren.plugin.base.app.C;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.HotfixConfigBean;
import com.jalnoren.plugin.base.download.PackageDownloadCallback;
import com.jalnoren.plugin.base.download.PackageDownloadInfo;
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum;
import com.jalnoren.plugin.base.download.PackageDownloadManager;
import com.jalnoren.plugin.base.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugin.base.utils.once.KidsOnce;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugin.gamefix.bean.BabyHotFixResponseBean;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PopupKeys;

public class PatchManger {

    public static final PatchManger instance = new PatchManger();
    public static final String patch2dBasePath = PopupKeys.appendAll(new StringBuilder(), C.Path.BASE, "/patch/2d/");
    public static final String patch3dBasePath = PopupKeys.concat(C.Path.BASE, "/patch/3d/");
    //运行时解压路径
    public static final String patch2dPath = KidsFileUtil.getFileCacheDir("/patch/2d/");
    /**
     * The task below looks for an unpacked patch at one of these dirs with the hash appended, and
     * downloads into the same dir, so each patch folder is named by its hash.
     */
    public static final String patch3dPath = KidsFileUtil.getFileCacheDir("/patch/3d/");

    /**
     * Builds the type label used in log lines: patch type 2 with state "成功" gives "lua-成功", and
     * any other type, such as 3, gives "u3d-成功".
     */
    private static String describeType(BabyHotFixResponseBean.HotFixBean hotFixBean, String state) {
        return (hotFixBean.getPatchType() == 2 ? "lua-" : "u3d-").concat(state);
    }

    /**
     * 获取ConfigInitHelper中的热更新信息，准备下载补丁包
     */
    public static void disposeHotFixConfigs() {
        // The network check gates the whole pass: with no connection nothing is scheduled, and the
        // saved hashes are left as they are rather than cleared.
        if (KidsNetUtil.isConnected(true)) {
            List<HotfixConfigBean> hotfixConfigBeans = ConfigInitHelper.getInstance().getHotfixConfigBeans();

            // A null or empty list means no patch is configured, so the stored hash of each type
            // is dropped before returning; the patch folders on disk are not deleted here.
            if (hotfixConfigBeans == null || hotfixConfigBeans.isEmpty()){
                //清除对应的缓存信息
                SpKeyOldConfig.GamePatch2dMd5Config.delete();
                SpKeyOldConfig.GamePatch3dMd5Config.delete();
                return;
            }

            L.log("====PatchManger====" + hotfixConfigBeans.size());
            //记录2d、3d补丁是否已安排下载，每种类型只下载一个
            boolean[] patchScheduled = {false,false,false};
            for (HotfixConfigBean hotfixConfigBean : hotfixConfigBeans) {
                // A fresh bean is made for each entry, so each scheduled task captures its own
                // bean and later iterations cannot change a bean that is already queued.
                BabyHotFixResponseBean.HotFixBean hotFixBean = new BabyHotFixResponseBean.HotFixBean();
                hotFixBean.setDownloadUrl(hotfixConfigBean.downloadUrl);
                hotFixBean.setPatchHash(hotfixConfigBean.patchHash);
                //不空和不过期的我才下载
                if(TextUtils.isEmpty(hotFixBean.getPatchHash()) || TextUtils.isEmpty(hotFixBean.getDownloadUrl()) || !hotfixConfigBean.isValidPeriod()){
                    // A skipped entry does not set its type's flag, so a later valid entry of the
                    // same type can still be picked. For entries [type 2 expired, type 2 hash A,
                    // type 2 hash B, type 3 hash C], the pass schedules A and C and ignores B.
                    continue;
                }

                // Only types 2 and 3 are handled; entries of any other type fall through the
                // switch without scheduling anything.
                switch (hotfixConfigBean.patchType) {
                    case 2:
                        // The first valid type-2 entry in list order wins.
                        if (!patchScheduled[1]) {
                            hotFixBean.setPatchType(2);
                            L.log("====PatchManger====disposeGameHotFixInfo");
                            // The task runs on an IO thread after a 1500 ms delay. The flag is set
                            // right after queuing, not when the task ends, so a failed download is
                            // not replaced by another entry of the same type in this pass.
                            ThreadUtils.executeByIoWithDelay(new ThreadUtils.SimpleTask<Object>() {
                                @Override
                                public Object doInBackground() {
                                    // This repeats the check made before scheduling, inside the
                                    // task, so the task returns early whenever the bean's hash or
                                    // URL reads empty.
                                    if (TextUtils.isEmpty(hotFixBean.getPatchHash()) || TextUtils.isEmpty(hotFixBean.getDownloadUrl())) {
                                        return null;
                                    }

                                    String localPatchPath;
                                    //先判断本地是否有热更新包，有就退出
                                    if (hotFixBean.getPatchType() == 2) {
                                        // The installed-patch folder is the type's cache dir with
                                        // the hash appended; it is the same path the download flow
                                        // deletes further down.
                                        localPatchPath = patch2dPath + hotFixBean.getPatchHash();
                                        File file = new File(localPatchPath);
                                        if (file.exists()) {
                                            // Only a folder with at least one entry counts as
                                            // installed. An empty folder falls through to the
                                            // download flow, which deletes it first.
                                            if (file.listFiles().length > 0) {
                                                //保存对应类型的有效md5
                                                SpKeyOldConfig.GamePatch2dMd5Config.set(hotFixBean.getPatchHash());
                                                KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【补丁已存在】无需下载%s", localPatchPath);
                                                return null;
                                            }
                                        }
                                    } else {
                                        // Type 3 runs the same check under patch3dPath and saves
                                        // the 3d hash, but returns without logging.
                                        localPatchPath = patch3dPath + hotFixBean.getPatchHash();
                                        File file = new File(localPatchPath);
                                        if (file.exists()) {
                                            if (file.listFiles().length > 0) {
                                                //保存对应类型的有效md5
                                                SpKeyOldConfig.GamePatch3dMd5Config.set(hotFixBean.getPatchHash());
                                                return null;
                                            }
                                        }
                                    }


                                    //走下载流程
                                    String patchDir;
                                    // The download goes to the same per-type dir that the check
                                    // above inspected.
                                    if (hotFixBean.getPatchType() == 2) {
                                        patchDir = patch2dPath;
                                    } else {
                                        patchDir = patch3dPath;
                                    }

                                    final File file = new File(patchDir);
                                    if (!file.exists()) {
                                        // mkdirs creates the type's cache dir and any missing
                                        // parents; its result is not checked.
                                        file.mkdirs();
                                    } else {
                                        //如果文件夹存在，就要把PatchHash命名的文件夹也给删了，防止产生同名冲突异常
                                        KidsFileUtil.deletePath(patchDir + hotFixBean.getPatchHash());
                                    }
                                    final String dirPath = patchDir;
                                    // DownloadManagerPao builds the target file path from the URL,
                                    // the ".zip" suffix, the hash and the type dir. The same
                                    // targetUrl then appears in the progress and success logs.
                                    final String targetUrl = DownloadManagerPao.resolveDownloadPath(hotFixBean.getDownloadUrl(), ".zip", hotFixBean.getPatchHash(), dirPath);
                                    // The info is keyed by the download URL, while setTargetUrl
                                    // tells the manager where the file goes.
                                    final PackageDownloadInfo fileinfo = new PackageDownloadInfo(hotFixBean.getDownloadUrl());
                                    fileinfo.setTitle("【游戏层补丁】");
                                    fileinfo.setTargetUrl(targetUrl);
                                    // The download runs on the FILE_DOWN manager instance, and
                                    // results come back only through this callback; onStart and
                                    // onCancel do nothing.
                                    PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.FILE_DOWN).startDownload(new PackageDownloadCallback() {
                                        @Override
                                        public void onStart(PackageDownloadInfo fileinfo) {

                                        }

                                        @Override
                                        public void onProgress(long total, long current) {
                                            //只记录一次下载开始
                                            if (!KidsOnce.markIfAbsent("PATCH_BEGIN_DOWN_TAG")) {
                                                KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【下载开始】 type=%s, url=%s, filePath=%s, PatchHash=%s",
                                                        describeType(hotFixBean, "开始"), hotFixBean.getDownloadUrl(), targetUrl, hotFixBean.getPatchHash());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(PackageDownloadInfo fileinfo, File file) {
                                            KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【下载完成】 type=%s, url=%s, filePath=%s, PatchHash=%s",
                                                    describeType(hotFixBean, "成功"), hotFixBean.getDownloadUrl(), targetUrl, hotFixBean.getPatchHash());
                                            // PatchUnzipTask receives this callback, the type dir,
                                            // the bean and the same success label used in the log
                                            // line. It is queued on KidsThreadUtil's pool under
                                            // the given name rather than run inside this callback.
                                            KidsThreadUtil.executeOnPool(new PatchUnzipTask(this, dirPath, hotFixBean, describeType(hotFixBean, "成功")),
                                                    "disposeGameHotFixInfo#finish");
                                        }

                                        @Override
                                        public void onCancel(PackageDownloadInfo fileinfo) {

                                        }

                                        @Override
                                        public void onError(String msg, int errorCode) {
                                            // A failure is only logged. Nothing here schedules a
                                            // retry or saves a hash, so the next
                                            // disposeHotFixConfigs pass will check the folder and
                                            // try the download again.
                                            KidsLog.logError(KidsLogTag.DownloadFile, "【游戏层补丁】【解压失败】" + "patchType=%s errorCode=%s message=%s",
                                                    describeType(hotFixBean, "失败"), errorCode, msg);
                                        }

                                    }, fileinfo);
                                    // The task's value is always null, and the onSuccess below
                                    // does nothing with it.
                                    return null;
                                }

                                @Override
                                public void onSuccess(Object result) {

                                }
                            }, 1500, TimeUnit.MILLISECONDS);
                            // Marking the type as scheduled makes any later type-2 entries in this
                            // list be ignored.
                            patchScheduled[1] = true;
                        }
                        break;
                    case 3:
                        if (!patchScheduled[2]) {
                            // This follows the same flow as type 2 but is tracked by flag index 2.
                            // Because the bean's type is 3, every type check in the task below
                            // takes its 3d branch, so the 2d branches never run for this case.
                            hotFixBean.setPatchType(3);
                            L.log("====PatchManger====disposeGameHotFixInfo");
                            ThreadUtils.executeByIoWithDelay(new ThreadUtils.SimpleTask<Object>() {
                                @Override
                                public Object doInBackground() {
                                    // As in the type-2 task, this returns early if the bean's hash
                                    // or URL reads empty.
                                    if (TextUtils.isEmpty(hotFixBean.getPatchHash()) || TextUtils.isEmpty(hotFixBean.getDownloadUrl())) {
                                        return null;
                                    }

                                    String localPatchPath;
                                    //先判断本地是否有热更新包，有就退出
                                    if (hotFixBean.getPatchType() == 2) {
                                        localPatchPath = patch2dPath + hotFixBean.getPatchHash();
                                        File file = new File(localPatchPath);
                                        if (file.exists()) {
                                            if (file.listFiles().length > 0) {
                                                //保存对应类型的有效md5
                                                SpKeyOldConfig.GamePatch2dMd5Config.set(hotFixBean.getPatchHash());
                                                KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【补丁已存在】无需下载%s", localPatchPath);
                                                return null;
                                            }
                                        }
                                    } else {
                                        // The 3d path check saves GamePatch3dMd5Config when the
                                        // hash folder has entries; unlike the 2d check, it logs
                                        // nothing.
                                        localPatchPath = patch3dPath + hotFixBean.getPatchHash();
                                        File file = new File(localPatchPath);
                                        if (file.exists()) {
                                            if (file.listFiles().length > 0) {
                                                //保存对应类型的有效md5
                                                SpKeyOldConfig.GamePatch3dMd5Config.set(hotFixBean.getPatchHash());
                                                return null;
                                            }
                                        }
                                    }


                                    //走下载流程
                                    String patchDir;
                                    // patchDir resolves to patch3dPath here, so the download and
                                    // the stale-folder cleanup both use the 3d cache dir.
                                    if (hotFixBean.getPatchType() == 2) {
                                        patchDir = patch2dPath;
                                    } else {
                                        patchDir = patch3dPath;
                                    }

                                    final File file = new File(patchDir);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    } else {
                                        //如果文件夹存在，就要把PatchHash命名的文件夹也给删了，防止产生同名冲突异常
                                        KidsFileUtil.deletePath(patchDir + hotFixBean.getPatchHash());
                                    }
                                    final String dirPath = patchDir;
                                    // The zip target is resolved inside the 3d dir from the URL,
                                    // suffix and hash.
                                    final String targetUrl = DownloadManagerPao.resolveDownloadPath(hotFixBean.getDownloadUrl(), ".zip", hotFixBean.getPatchHash(), dirPath);
                                    final PackageDownloadInfo fileinfo = new PackageDownloadInfo(hotFixBean.getDownloadUrl());
                                    fileinfo.setTitle("【游戏层补丁】");
                                    fileinfo.setTargetUrl(targetUrl);
                                    PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.FILE_DOWN).startDownload(new PackageDownloadCallback() {
                                        @Override
                                        public void onStart(PackageDownloadInfo fileinfo) {

                                        }

                                        @Override
                                        public void onProgress(long total, long current) {
                                            //只记录一次下载开始
                                            if (!KidsOnce.markIfAbsent("PATCH_BEGIN_DOWN_TAG")) {
                                                KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【下载开始】 type=%s, url=%s, filePath=%s, PatchHash=%s",
                                                        describeType(hotFixBean, "开始"), hotFixBean.getDownloadUrl(), targetUrl, hotFixBean.getPatchHash());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(PackageDownloadInfo fileinfo, File file) {
                                            KidsLog.logInfo(KidsLogTag.DownloadFile, "【游戏层补丁】【下载完成】 type=%s, url=%s, filePath=%s, PatchHash=%s",
                                                    describeType(hotFixBean, "成功"), hotFixBean.getDownloadUrl(), targetUrl, hotFixBean.getPatchHash());
                                            // The unzip task receives the 3d dir and a bean whose
                                            // label starts with "u3d-".
                                            KidsThreadUtil.executeOnPool(new PatchUnzipTask(this, dirPath, hotFixBean, describeType(hotFixBean, "成功")),
                                                    "disposeGameHotFixInfo#finish");
                                        }

                                        @Override
                                        public void onCancel(PackageDownloadInfo fileinfo) {

                                        }

                                        @Override
                                        public void onError(String msg, int errorCode) {
                                            // As with type 2, errors are only logged with the code
                                            // and message, and no hash is stored.
                                            KidsLog.logError(KidsLogTag.DownloadFile, "【游戏层补丁】【解压失败】" + "patchType=%s errorCode=%s message=%s",
                                                    describeType(hotFixBean, "失败"), errorCode, msg);
                                        }

                                    }, fileinfo);
                                    return null;
                                }

                                @Override
                                public void onSuccess(Object result) {

                                }
                            }, 1500, TimeUnit.MILLISECONDS);
                            // Index 2 is set once the 3d task is queued, so only the first valid
                            // type-3 entry is downloaded in this pass.
                            patchScheduled[2] = true;
                        }
                        break;
                }

            }
        }
    }
}
