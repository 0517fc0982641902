/*
 * Provides the default sub-pack download engine, shared through INSTANCE, which registers itself
 * with FileTypeManager when constructed. It keeps one NormalDownloadTask per pack key in a
 * concurrent map. download creates and starts a task only if none is registered, and the task
 * removes its own entry when it finishes. pause, cancel and refreshDownloadState look the task up
 * by the same key. Cache removal cancels the URL's download and deletes the archive, unzip and
 * final paths of both the resource and language configs.
 */
package com.ralbetec.jalnoren.packmanager.download.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.log.ILogMessage;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.download.BasePackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadManage;
import com.ralbetec.jalnoren.packmanager.template.IPackDownloadEngine;
import com.ralbetec.jalnoren.utils.FileUtils;
import com.jalnoren.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NormalDownloadEngine extends BaseFileTypeHelper implements IPackDownloadEngine {

    public static final NormalDownloadEngine INSTANCE = new NormalDownloadEngine();

    /**
     * Every construction registers the new instance with FileTypeManager, so each instance created
     * besides INSTANCE adds another registration.
     */
    public NormalDownloadEngine() {
        FileTypeManager.getInstance().addFileType(this);
    }

    public static NormalDownloadEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by info.getKey(). An entry lives from a successful putIfAbsent in download until the
     * task's onFinished or a cancel removes it.
     */
    public final ConcurrentHashMap<String, NormalDownloadTask> tasks = new ConcurrentHashMap<>();

    /**
     * The download for the config's URL is cancelled before its files are deleted. A null config
     * does nothing.
     */
    public static void removeDownloadFiles(BasePackDownloadInfo.PackDownloadConfig config) {
        if (config != null) {
            DownloadManager.cancelByUrl(config.url);
            PackHelper.deleteFile(config.downloadFilePath);
            PackHelper.deleteFile(config.unZipFilePath);
            PackHelper.deleteFile(config.path);
        }
    }

    //状态为 2、3、10 或下载文件已存在时视为已下载
    public static boolean isConfigDownloaded(BasePackDownloadInfo.PackDownloadConfig config) {
        // A null config counts as not downloaded. The file fallback checks the path derived from
        // config.url, not config.downloadFilePath.
        if (config != null) {
            if (config.state == BasePackDownloadInfo.PackDownloadConfig.STATE_DOWNLOAD_COMPLETED ||
                    config.state == BasePackDownloadInfo.PackDownloadConfig.STATE_UNZIP_SUCCESS ||
                    config.state == BasePackDownloadInfo.PackDownloadConfig.STATE_DONE) {
                return true;
            } else return FileUtils.isFileExists(PackHelper.getDownloadPath(config.url));
        }
        return false;
    }

    @Override
    public void cancel(String tag, PackDownloadInfo info) {
        // An empty tag does nothing, not even cache removal. Otherwise the files are deleted
        // first, then the task is taken out of the map and cancelled.
        if (!TextUtils.isEmpty(tag)) {
            removeDownloadCache(info);
            NormalDownloadTask task = tasks.remove(tag);
            if (task != null) task.cancel();
        }
    }

    @Override
    public CommonResult download(PackDownloadInfo info) {
        if (info == null) return new CommonResult<>(false, "参数异常");
        try {
            if (BBHelper.isDebug())
                ToastUtil.showToastShort((info.getPackType() == 2 ? "U2D" : "Cocos") + "开始默认下载：" + info.getKey());
            // Only one task runs per key. If a task already exists, nothing new starts, yet the
            // call still reports success.
            NormalDownloadTask task = tasks.get(info.getKey());
            if (task == null) {
                task = new NormalDownloadTask(info) {
                    @Override
                    public final void onFinished() {
                        try {
                            // Removing its own entry frees the key, so a later download call can
                            // start a fresh task.
                            NormalDownloadEngine.this.tasks.remove(info.getKey());
                        } catch (Exception e) {
                            if(BBHelper.isDebug()){
                                //调试阶段直接抛出
                                throw e;
                            }
                            e.printStackTrace();
                        }
                    }
                };
                // putIfAbsent covers the gap between the get above and this insert. If another
                // thread stored a task first, this one is dropped without being started.
                if (tasks.putIfAbsent(info.getKey(), task) == null) task.start();
            } else {
                LogUtil.d(PackDownloadManage.TAG, new ILogMessage() {
                    @Override
                    public Object getMessage() {
                        return "当前子包已经在下载，不新建下载任务：" + info.getKey();
                    }
                });
            }
            return new CommonResult<>(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something above threw.
        return new CommonResult<>(false, "未知异常");
    }

    @Override
    public boolean support(String tag) {
        // Accepts every tag.
        return true;
    }

    @Override
    public int getDownloadType() {
        return 0;
    }

    public String getFileType() {
        return "PACK_DOWNLOAD";
    }

    public String getTitle() {
        return "子包下载管理";
    }

    public int getPriority() {
        return 1;
    }

    public boolean isDownloaded(PackDownloadInfo info) {
        // True only when at least one of the resource and language configs is present and every
        // present one passes isConfigDownloaded. For example, a completed resource with a null
        // language gives true, and both null gives false.
        return info != null && !(info.getResourceInfo() == null && info.getLanguageInfo() == null) &&
                (info.getResourceInfo() == null || isConfigDownloaded(info.getResourceInfo()))
                && (info.getLanguageInfo() == null || isConfigDownloaded(info.getLanguageInfo()));
    }

    @Override
    public boolean pause(PackDownloadInfo info) {
        if (info == null) return false;
        List<String> downloadList = info.getDownloadList();
        // With no URL list, only the task is paused. Otherwise each URL is paused in
        // DownloadManager first, then the task.
        if (downloadList == null || downloadList.size() == 0) return pause(info.getKey());
        for (String url : downloadList) {
            DownloadManager.pauseByUrl(url);
        }
        return pause(info.getKey());
    }

    @Override
    public void refreshDownloadState(String tag) {
        NormalDownloadTask task = tasks.get(tag);
        if (task == null) return;
        task.refreshDownloadState();
    }

    @Override
    public boolean pause(String tag) {
        NormalDownloadTask task = tasks.get(tag);
        if (task != null) {
            task.pause();
            return true;
        }
        // False means no task is registered under the tag.
        return false;
    }

    @Override
    public void removeDownloadCache(PackDownloadInfo info) {
        if (info == null) return;
        // Both configs are passed; removeDownloadFiles ignores a null one.
        removeDownloadFiles(info.getResourceInfo());
        removeDownloadFiles(info.getLanguageInfo());
    }
}
