/*
 * Exposes file, asset and download operations to route requests: setRequest maps each api name to
 * a private handler, which checks its parameters and forwards them to PlatformSystem. A missing
 * required parameter is reported as linkParseError rather than paramError. Handlers answer in one
 * of two ways. Action calls such as removeDirectory, copyAssets or downloadFile report success
 * once the platform call returns, without checking any outcome. Queries such as removeFile, unZip,
 * isExistInSDCard or getApkDlProgress send the platform's return value back through sendBoolean,
 * sendString or sendCollection.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;

public class FileRoute extends BaseRouteHandler{
    /**
     * Ignores the boolean that PlatformSystem.removeFile returns and reports success whatever it
     * is, unlike removeFile below, which sends that boolean back to the caller.
     */
    private void removeApkFile(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.removeFile(filePath);
        setResponse(RouteResponses.success());
    }

    private void copyAssets(){
        String filePath = getStringOrEmpty("filePath");
        String dir = getStringOrEmpty("dir");
        String fileName = getStringOrEmpty("fileName");

        // All three values are required, and any empty one stops the copy before the platform call
        // is made.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.copyAssets(filePath, dir, fileName);
        // Success here only means copyAssets returned, not that a file was written.
        setResponse(RouteResponses.success());
    }

    private void removeDirectory(){
        String dirPath = getStringOrEmpty("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.removeDirectory(dirPath);
        setResponse(RouteResponses.success());
    }

    private void removeFile(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        boolean res = PlatformSystem.removeFile(filePath);
        sendBoolean(res);
    }

    /**
     * Same check as removeDirectory, but routed to the SD-card deletion call.
     */
    private void deleteDir4SDCard(){
        String dirPath = getStringOrEmpty("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.deleteDir4SDCard(dirPath);
        setResponse(RouteResponses.success());
    }

    /**
     * Despite the api name, this reads a directory path and passes it to removeDirectoryThread.
     */
    private void removeFileForThread(){
        String dirPath = getStringOrEmpty("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.removeDirectoryThread(dirPath);
        setResponse(RouteResponses.success());
    }

    private void unZip(){
        String filePath = getStringOrEmpty("filePath");
        String desPath = getStringOrEmpty("desPath");
        // Both the archive path and the destination are required, and the boolean from unzip is
        // sent back rather than a plain success.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(desPath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        boolean res = PlatformSystem.unzip(filePath, desPath);
        sendBoolean(res);
    }

    /**
     * No parameter check here: whatever dirPath holds, including an empty string, is passed on,
     * and the returned array is wrapped as a fixed-size list for sendCollection.
     */
    private void assetsPathFiles(){
        String dirPath = getStringOrEmpty("dirPath");
        String[] res = PlatformSystem.filepathes(dirPath);
        sendCollection(java.util.Arrays.asList(res));
    }

    private void cancel(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // Only filePath is passed here, while cancelDownloadFile also needs spKey.
        PlatformSystem.cancel(filePath);
        setResponse(RouteResponses.success());
    }

    private void getDownloadProcess(){
        String spKey = getStringOrEmpty("spKey");
        // spKey is the only input and is required; the progress comes back as a string and is sent
        // unchanged.
        if (TextUtils.isEmpty(spKey)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        String res = PlatformSystem.getDownloadProcess(spKey);
        sendString(res);
    }

    private void isExistInSDCard(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // Answers with the platform's boolean, but an empty path is rejected with linkParseError
        // rather than answered false.
        boolean res = PlatformSystem.isExistInSDCard(filePath);
        sendBoolean(res);
    }

    private void downloadFile(){
        String url = getStringOrEmpty("url");
        String filePath = getStringOrEmpty("filePath");
        String spKey = getStringOrEmpty("spKey");
        String appKey = getStringOrEmpty("appKey");
        // appKey may be empty and isInstallation defaults to false; only url, filePath and spKey
        // are required.
        boolean isInstallation = getBooleanOrFalse("isInstallation");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.downloadFile(url, filePath, spKey, appKey, isInstallation);
        setResponse(RouteResponses.success());
    }

    private void cancelDownloadFile(){
        String filePath = getStringOrEmpty("filePath");
        String spKey = getStringOrEmpty("spKey");
        // Both the file path and its spKey are required to cancel.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(spKey)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.cancelDownloadFile(filePath, spKey);
        setResponse(RouteResponses.success());
    }

    private void checkFileInFilesDir(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // Same shape as isExistInSDCard, but the check goes through checkFileInFilesDir.
        boolean res = PlatformSystem.checkFileInFilesDir(filePath);
        sendBoolean(res);
    }

    private void existsAssets(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // Same shape again, asking whether filePath exists among the assets.
        boolean res = PlatformSystem.existsAssets(filePath);
        sendBoolean(res);
    }

    private void dlApk(){
        String url = getStringOrEmpty("url");
        String appKey = getStringOrEmpty("appKey");
        String adType = getStringOrEmpty("adType");
        // rightNow defaults to false when absent, while url, appKey and adType must all be
        // present.
        boolean rightNow = getBooleanOrFalse("rightNow");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adType)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }

        PlatformSystem.dlApk(url, appKey, adType, rightNow);
        setResponse(RouteResponses.success());
    }

    private void pauseDownloadFile(){
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // Only filePath identifies the download to pause; no spKey is read.
        PlatformSystem.pauseDownloadFile(filePath);
        setResponse(RouteResponses.success());
    }

    private void getApkDlProgress(){
        String url = getStringOrEmpty("url");
        String appKey = getStringOrEmpty("appKey");
        String filePath = getStringOrEmpty("filePath");
        // filePath is optional and picks the overload: an empty value calls the two-argument
        // getApkDlProgress, and any other value is added as a third argument.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        String res;
        if (TextUtils.isEmpty(filePath)) {
            res = PlatformSystem.getApkDlProgress(url, appKey);
        }else{
            res = PlatformSystem.getApkDlProgress(url, appKey, filePath);
        }
        sendString(res);
    }

    private void download(){
        String url = getStringOrEmpty("url");
        String savePath = getStringOrEmpty("savePath");
        String suffixName = getStringOrEmpty("suffixName");
        // url, savePath and suffixName must all be non-empty before the download is started.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(suffixName)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.download(url, savePath, suffixName);
        setResponse(RouteResponses.success());
    }

    @Override
    public void setRequest(RouteUrl request) {
        // The base class gets the request before dispatch so the parameter getters read it. An
        // unknown api name matches no case and sets no response.
        super.setRequest(request);
        switch (request.api){
            case "removeApkFile":
                removeApkFile();
                break;
            case "copyAssets":
                copyAssets();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            case "removeFile":
                removeFile();
                break;
            case "deleteDir4SDCard":
                deleteDir4SDCard();
                break;
            case "removeFileForThread":
                removeFileForThread();
                break;
            case "unZip":
                unZip();
                break;
            case "assetsPathFiles":
                assetsPathFiles();
                break;
            case "cancel":
                cancel();
                break;
            case "getDownloadProcess":
                getDownloadProcess();
                break;
            case "isExistInSDCard":
                isExistInSDCard();
                break;
            case "downloadFile":
                downloadFile();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
            case "checkFileInFilesDir":
                checkFileInFilesDir();
                break;
            case "existsAssets":
                existsAssets();
                break;
            case "dlApk":
                dlApk();
                break;
            case "pauseDownloadFile":
                pauseDownloadFile();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "download":
                download();
                break;
        }
    }

    public FileRoute(String name) {
        super(name);
    }
}
