/*
 * Serves the game's file requests: download control, asset lookup and copying, deletion, existence
 * checks and unzipping. Most cases reject empty required paths with parseError and return.
 * Otherwise they act on the calling thread and answer success or a boolean. Two operations can run
 * on the pool instead: removeFileForThread and unZip with a callbackName. Each is wrapped in a
 * task object whose work the static block registers with HostLambda, and the work reads its
 * constructor arguments by position. Those cases report success at once, and only unZip later
 * reports its real result through a game callback.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.text.TextUtils;

import com.jalnoren.plugin.game.core.GameCallbackManager;
import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.jalnoren.world.component.util.base.IOUtil;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.KidsZipUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.HostLambda;
import unnamed.RemoveDirectoryTask;
import unnamed.UnzipTask;

/**
 * Description：文件相关接口分发
 */
public class FileRouteTable extends BBRouteTable {
    static {
        // removeFileForThread's pool task deletes the kept path, as removeDirectory does on the calling thread.
        HostLambda.register(RemoveDirectoryTask.class, 29, (from, which, args) -> {
            // Argument 0 is the directory path passed to the RemoveDirectoryTask constructor. The
            // boolean result of deletePath is discarded.
            KidsFileUtil.deletePath((String) HostLambda.current().arg(0));
            return null;
        });
        // unZip's pool task (callbackName, type, filePath, desPath) unzips as the branch without a callbackName does and
        // sends the game that callback with the result ("true"/"false") through GameCallbackManager, as the member
        // centre's close answers the game (name and key alike).
        HostLambda.register(UnzipTask.class, -1, (from, which, args) -> {
            HostLambda task = HostLambda.current();
            boolean unzipped;
            try {
                // Argument 1 is the unZip type: 1 reads the archive from the app's assets, and any
                // other value reads it from the file system. Arguments 2 and 3 are the source and
                // destination paths.
                if ((Integer) task.arg(1) == 1) {
                    KidsZipUtil.unzipAsset(BBHelper.getAppContext(), (String) task.arg(2), (String) task.arg(3));
                } else {
                    KidsZipUtil.unzipToList((String) task.arg(2), (String) task.arg(3));
                }
                // True only when the unzip call returns without throwing. Any exception turns the
                // callback value into "false".
                unzipped = true;
            } catch (Exception e) {
                e.printStackTrace();
                unzipped = false;
            }
            GameCallbackManager.sendGameCallback((String) task.arg(0), (String) task.arg(0), String.valueOf(unzipped));
            return null;
        });
    }

    public FileRouteTable(String routeName) {
        super(routeName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        // Stored before any getter is called in the switch below.
        this.request = request;
        BBRouteResponse response;
        switch (request.action) {
            case "cancel":// 取消下载
                String filePath = getString("filePath", "");
                if (TextUtils.isEmpty(filePath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // Only the file path identifies the task to cancel.
                GameRouteHelper.getGameRouter().cancelDownloadTask(filePath);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "pauseDownloadFile":// 暂停下载
                String pause_filePath = getString("filePath", "");
                if (TextUtils.isEmpty(pause_filePath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                GameRouteHelper.getGameRouter().pauseDownloadTask(pause_filePath);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "download":// 根据文件名进行下载
                String download_url = getString("url", "");
                String download_filePath = getString("savePath", "");
                String download_suffixName = getString("suffixName", "");
                // All three values are required. The suffix name is passed separately from the
                // save path.
                if (TextUtils.isEmpty(download_url) ||
                        TextUtils.isEmpty(download_filePath) ||
                        TextUtils.isEmpty(download_suffixName)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                GameRouteHelper.getGameRouter().download(download_url, download_filePath, download_suffixName);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "downloadFile":// 下载文件
                String download_file_url = getString("url", "");
                String download_file_dirPath = getString("filePath", "");
                String download_spKey = getString("spKey", "");
                String download_appKey = getString("appKey", "");
                boolean isInstall = getBoolean("isInstallation");

                // appKey is optional and may reach the router as an empty string. isInstallation
                // is read as a flag.
                if (TextUtils.isEmpty(download_file_url) ||
                        TextUtils.isEmpty(download_file_dirPath) ||
                        TextUtils.isEmpty(download_spKey)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                GameRouteHelper.getGameRouter().downloadFile(download_file_url,
                        download_file_dirPath,
                        download_spKey,
                        download_appKey,
                        isInstall);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "assetsPathFiles":// 获取assets目录下的文件路径
                String dirPath = getString("dirPath", "");
                // This case has no empty check, so an empty dirPath is passed to filepathes
                // unchanged. The returned string goes out through setResponse.
                String filepathes = AssetsUtil.filepathes(dirPath);
                setResponse(filepathes);
                break;
            case "existsAssets":// 检测assets文件是否存在
                String existsAssets_path = getString("filePath", "");
                if (TextUtils.isEmpty(existsAssets_path)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                setBooleanResult(AssetsUtil.checkFileExist(BBModuleManager.getContext(), existsAssets_path));
                break;
            case "removeDirectory":// 删除文件夹
                String removeDirectory_dirPath = getString("dirPath", "");
                if (TextUtils.isEmpty(removeDirectory_dirPath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // Unlike removeFile, the outcome of deletePath is ignored here and the case always
                // reports success.
                KidsFileUtil.deletePath(removeDirectory_dirPath);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "removeFile":// 删除文件
                String removeFile_dirPath = getString("filePath", "");
                if (TextUtils.isEmpty(removeFile_dirPath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }

                // The game receives deletePath's boolean, so it can tell whether the deletion
                // succeeded.
                setBooleanResult(KidsFileUtil.deletePath(removeFile_dirPath));
                break;
            case "removeFileForThread":// 子线程删除
                // This reuses the dirPath variable declared in the assetsPathFiles case. A switch
                // shares one scope, but the variable must be assigned again here, because that
                // earlier case does not run.
                dirPath = getString("dirPath", "");
                if (TextUtils.isEmpty(dirPath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                KidsThreadUtil.executeOnPool(new RemoveDirectoryTask(dirPath, 29),
                        "PlatformSystem#removeDirectoryThread");
                // Success means the deletion was queued. The game is not told when it finishes or
                // whether it succeeded.
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "isExistInSDCard":// 识别SD卡上是否存在
                String isExistInSDCard_filePath = getString("filePath", "");
                if (TextUtils.isEmpty(isExistInSDCard_filePath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // Any absolute path is checked with File.exists, whether or not it is on the SD
                // card.
                setBooleanResult(new File(isExistInSDCard_filePath).exists());
                break;
            case "cancelDownloadFile":// 取消文件下载
                String cancel_filePath = getString("filePath", "");
                String cancel_spKey = getString("spKey", "");
                // spKey must be present, but only filePath is passed to the router.
                if (TextUtils.isEmpty(cancel_filePath) ||
                        TextUtils.isEmpty(cancel_spKey)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                GameRouteHelper.getGameRouter().cancelFileDownload(cancel_filePath);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "copyAssets":// 从assets目录拷贝文件
                String copyAssets_filePath = getString("filePath", "");
                String copyAssets_dir = getString("dir", "");
                String copyAssets_fileName = getString("fileName", "");
                if (TextUtils.isEmpty(copyAssets_filePath) ||
                        TextUtils.isEmpty(copyAssets_dir) ||
                        TextUtils.isEmpty(copyAssets_fileName)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // The target directory and any missing parents are created before the copy starts.
                File dirFile = new File(copyAssets_dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = BBHelper.getAppContext().getResources().getAssets().open(copyAssets_filePath);
                    String fileEx = copyAssets_fileName;

                    File file = new File(dirFile, fileEx);
                    fos = new FileOutputStream(file);
                    IOUtil.copyStream(is, fos);
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    KidsLog.reportThrowable(e, false);
                    // An I/O failure while opening or copying is reported to the game as
                    // parseError. The finally block still runs.
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            KidsLog.reportThrowable(e, false);
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            KidsLog.reportThrowable(e, false);
                        }
                    }
                }
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "deleteDir4SDCard":// 删除SD卡上的指定文件夹
                String deleteDir4SDCard_dir = getString("dirPath", "");
                if (TextUtils.isEmpty(deleteDir4SDCard_dir)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                KidsSDCardUtil.deleteDirOnSdCard(deleteDir4SDCard_dir);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "checkFileInFilesDir":// 根据文件路径检测文件是否在文件目录中存在 (子路径)
                String checkFileInFilesDirImpl_filePath = getString("filePath", "");
                if (TextUtils.isEmpty(checkFileInFilesDirImpl_filePath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // filePath is resolved through getFileCacheDir before the existence check, so the
                // game passes a sub-path relative to that directory.
                boolean isExist = new File(KidsFileUtil.getFileCacheDir(checkFileInFilesDirImpl_filePath)).exists();
                setBooleanResult(isExist);
                break;
            case "unZip":// 传入压缩包，解压到目录下
                String unZip_filePath = getString("filePath", "");
                String unZip_desPath = getString("desPath", "");
                if (TextUtils.isEmpty(unZip_filePath) ||
                        TextUtils.isEmpty(unZip_desPath)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // type defaults to 0, which means the archive is read from the file system. 1
                // means it is read from assets.
                int type = getInt(0, "type");
                String callback = getString("callbackName", "");
                // Without a callbackName, the unzip runs on the calling thread and its boolean
                // outcome is the response.
                if (TextUtils.isEmpty(callback)) {
                    try {
                        if (type == 1) {
                            KidsZipUtil.unzipAsset(BBHelper.getAppContext(), unZip_filePath, unZip_desPath);
                        } else {
                            KidsZipUtil.unzipToList(unZip_filePath, unZip_desPath);
                        }

                        setBooleanResult(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setBooleanResult(false);
                    }
                } else {
                    // With a callbackName, the unzip runs on the pool and the game hears the
                    // result later through that callback. The immediate success only confirms that
                    // the task was queued.
                    KidsThreadUtil.executeOnPool(new UnzipTask(callback, type, unZip_filePath, unZip_desPath),
                            "Game#unzip");
                    response = BBRouteConstant.success();
                    request.response = response;
                }
                break;
        }
    }
}
