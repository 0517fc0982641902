/*
 * Maps a download route's api name to a call on DownloadManagerPao, reading that call's parameters
 * from the current route message. setRequest hands the message to the base class and then
 * dispatches. The start, pause and cancel handlers make their call and answer success at once. The
 * two lookup handlers instead answer with a JSON string built by toJson. No callback is passed to
 * any download start, so no route reply reflects how a download ends.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugins.pao.DownloadManagerPao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：下载相关路由
 */
public class DownloadRouteHandler extends BaseRouteHandler {

    public DownloadRouteHandler(String packageName) {
        super(packageName);
    }

    @Override
    protected void setRequest(RouteUrl message) {
        // The base class receives the message before the switch; every handler below reads its
        // parameters through inherited getters only after that.
        super.setRequest(message);
        switch (message.api) {
            case "startSimpleDownload":
                this.startSimpleDownload();
                break;
            case "startDownload":
                this.startDownload();
                break;
            case "startZipDownload":
                this.startZipDownload();
                break;
            case "startApkDownload":
                this.startApkDownload();
                break;
            case "getDownloadInfoByUrl":
                this.getDownloadInfoByUrl();
                break;
            case "getDownloadInfoByFilePath":
                this.getDownloadInfoByFilePath();
                break;
            case "pauseByUrl":
                this.pauseByUrl();
                break;
            case "pauseByFilePath":
                this.pauseByFilePath();
                break;
            case "cancelByUrl":
                this.cancelByUrl();
                break;
            case "cancelByFilePath":
                this.cancelByFilePath();
                break;
            // An unknown api name falls through here, and this class then sets no response of its
            // own.
            default:
                break;
        }
    }

    /**
     * 简单下载接口
     */
    public void startSimpleDownload() {

        String url = getStringOrEmpty("url");
        String filePath = getStringOrEmpty("filePath");
        boolean restart = getBooleanOrFalse("restart");

        // The success reply below is set as soon as this call returns, so it confirms only that
        // the request was handed over, not that the file arrived.
        DownloadManagerPao.startSimpleDownload(url, filePath, restart, null);

        setResponse(RouteResponses.success());

    }

    /**
     * 启动普通文件下载
     */
    public void startDownload() {

        String url = getStringOrEmpty("url");
        String title = getStringOrEmpty("title");
        String filePath = getStringOrEmpty("filePath");
        String iconUrl = getStringOrEmpty("iconUrl");
        // No download type is taken from the request; an empty one is always passed.
        String downType = "";
        boolean restart = getBooleanOrFalse("restart");

        DownloadManagerPao.startDownload(url, title, filePath, iconUrl, downType, restart, null);

        setResponse(RouteResponses.success());

    }

    /**
     * 启动Zip文件下载
     */
    public void startZipDownload() {
        String url = getStringOrEmpty("url"); //下载地址
        String title = getStringOrEmpty("title"); //下载标题
        String filePath = getStringOrEmpty("filePath"); //下载后的zip文件路径
        String iconUrl = getStringOrEmpty("iconUrl"); //下载图标
        String upZipPath = getStringOrEmpty("upZipPath"); //解压目录
        // Whatever the request carries, this flag reaches startDownloadZip as true.
        boolean isDeleteOldFile = true; //是否删除压缩文件
        boolean restart = getBooleanOrFalse("restart"); //是否重新下载

        DownloadManagerPao.startDownloadZip(url, title, filePath, iconUrl, upZipPath, isDeleteOldFile, restart, null);

        setResponse(RouteResponses.success());

    }

    /**
     * 启动apk下载
     */
    public void startApkDownload() {

        String url = getStringOrEmpty("url");
        String title = getStringOrEmpty("title");
        String filePath = getStringOrEmpty("filePath");
        String iconUrl = getStringOrEmpty("iconUrl");
        String packageName = getStringOrEmpty("packageName");
        boolean install = getBooleanOrFalse("install");
        boolean restart = getBooleanOrFalse("restart");

        // The channel flag is mapped to a five-digit code: "1", "2" and "3" become "10001",
        // "10002" and "10003", while any other value, such as "7", and a null flag both become
        // "10000".
        String downloadChannel = LoginFlags.channel;
        if (downloadChannel != null) {
            if (downloadChannel.equals("1")) {
                downloadChannel = "10001";
            } else if (downloadChannel.equals("2")) {
                downloadChannel = "10002";
            } else if (downloadChannel.equals("3")) {
                downloadChannel = "10003";
            } else {
                downloadChannel = "10000";
            }
        } else {
            downloadChannel = "10000";
        }

        DownloadManagerPao.startDownloadApk(url, title, filePath, iconUrl, packageName, install, false, restart, downloadChannel, null);

        setResponse(RouteResponses.success());
    }

    /**
     * 根据url获取下载信息
     */
    public void getDownloadInfoByUrl() {
        String url = getStringOrEmpty("url");
        // If no record matches and null comes back, toJson turns it into "{}".
        BaseDownloadInfo downloadInfo = DownloadManagerPao.getDownloadInfoByUrl(url);
        sendString(toJson(downloadInfo));
    }

    /**
     * 根据文件路径获取下载信息
     */
    public void getDownloadInfoByFilePath() {
        String filePath = getStringOrEmpty("filePath");
        BaseDownloadInfo downloadInfo = DownloadManagerPao.getDownloadInfoByFilePath(filePath);
        sendString(toJson(downloadInfo));
    }

    public void pauseByUrl() {
        String url = getStringOrEmpty("url");
        DownloadManagerPao.pauseByUrl(url);
        setResponse(RouteResponses.success());
    }

    public void pauseByFilePath() {
        String filePath = getStringOrEmpty("filePath");
        DownloadManagerPao.pauseByFilePath(filePath);
        setResponse(RouteResponses.success());
    }

    public void cancelByUrl() {
        String url = getStringOrEmpty("url");
        boolean isDeleteFile = getBooleanOrFalse("deleteFile");

        // deleteFile is read with getBooleanOrFalse and passed through unchanged as the delete
        // flag.
        DownloadManagerPao.cancelByUrl(url, isDeleteFile);
        setResponse(RouteResponses.success());
    }

    /*
    取消下载
     */
    public void cancelByFilePath() {
        String filePath = getStringOrEmpty("filePath");
        boolean isDeleteFile = getBooleanOrFalse("deleteFile");
        DownloadManagerPao.cancelByFilePath(filePath, isDeleteFile);

        setResponse(RouteResponses.success());
    }

    /**
     * Builds the JSON reply for the two lookup routes. A null record gives "{}". The id, filePath,
     * url and errorMessage keys appear only when their value is non-empty, while the byte counts,
     * progress, state and error code are always written. A record with an empty error message
     * therefore yields an object with no errorMessage key at all.
     */
    public String toJson(BaseDownloadInfo downloadInfo) {
        JSONObject jsonObject = new JSONObject();
        if (downloadInfo == null) {
            return jsonObject.toString();
        }
        try {
            if (!TextUtils.isEmpty(downloadInfo.getId())) {
                jsonObject.put("id", downloadInfo.getId());
            }
            if (!TextUtils.isEmpty(downloadInfo.getFilePath())) {
                jsonObject.put("filePath", downloadInfo.getFilePath());
            }
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                jsonObject.put("url", downloadInfo.getUrl());
            }
            jsonObject.put("soFarBytes", downloadInfo.getSoFarBytes());
            jsonObject.put("totalBytes", downloadInfo.getTotalBytes());
            jsonObject.put("progress", downloadInfo.getProgress());
            jsonObject.put("downloadState", downloadInfo.getDownloadState());
            jsonObject.put("errorCode", downloadInfo.getErrorCode());
            if (!TextUtils.isEmpty(downloadInfo.getErrorMessage())) {
                jsonObject.put("errorMessage", downloadInfo.getErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
