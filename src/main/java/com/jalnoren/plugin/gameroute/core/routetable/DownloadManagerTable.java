/*
 * Dispatches the game's download-manager requests: each case reads URL or path parameters and
 * forwards them to the matching method on the game router. None of the parameters are validated
 * here, so missing strings arrive at the router as empty strings. Task commands report success as
 * soon as they have been forwarded, and the two info queries return the router's string unchanged.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * Description：下载相关接口分发
 */
public class DownloadManagerTable extends BBRouteTable {

    public DownloadManagerTable(String routeName) {
        super(routeName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        // Stored before any getter is called in the switch below.
        this.request = request;
        BBRouteResponse response;
        switch (request.action) {
            case "startDownload":// 下载文件
                String startDownloadUrl = getString("url", "");
                String startDownloadFileName = getString("title", "");
                String startDownloadFilePath = getString("filePath", "");
                String iconUrl = getString("iconUrl", "");
                // The game's "restart" flag is passed to the router as its auto-install argument.
                boolean isAutoInstall = getBoolean("restart");
                GameRouteHelper.getGameRouter().startDownloadTask(startDownloadUrl, startDownloadFileName,
                        startDownloadFilePath, iconUrl, isAutoInstall);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "startSimpleDownload":// 简单下载
                String url = getString("url", "");
                String filePath = getString("filePath", "");
                // Here too, "restart" is the install flag.
                boolean isInstall = getBoolean("restart");
                GameRouteHelper.getGameRouter().startSimpleDownload(url, filePath, isInstall);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "cancelByUrl":// 根据URL取消下载任务
                String cancelUrl = getString("url", "");
                // deleteFile decides whether the partly downloaded file is removed along with the
                // cancelled task.
                boolean is_Cancel_Delete = getBoolean("deleteFile");
                GameRouteHelper.getGameRouter().cancelByUrl(cancelUrl, is_Cancel_Delete);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "cancelByFilePath":// 根据文件路径取消下载任务
                String cancelFilePath = getString("filePath", "");
                boolean isDelete = getBoolean("deleteFile");
                GameRouteHelper.getGameRouter().cancelByFilePath(cancelFilePath, isDelete);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "pauseByUrl":// 根据URL暂停下载
                String pause_Url = getString("url", "");
                GameRouteHelper.getGameRouter().pauseByUrl(pause_Url);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "pauseByFilePath":// 根据文件路径暂停下载
                String pause_filePath = getString("filePath", "");
                GameRouteHelper.getGameRouter().pauseByFilePath(pause_filePath);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "getDownloadInfoByUrl":// 根据URL获取当前下载进度信息
                String get_url = getString("url", "");
                // Whatever string the router returns for this URL is passed through to the game
                // unchanged.
                setStringResult(GameRouteHelper.getGameRouter().getDownloadInfoByUrl(get_url));
                break;
            case "getDownloadInfoByFilePath":// 根据文件路径获取当前下载进度信息
                String get_filePath = getString("filePath", "");
                setStringResult(GameRouteHelper.getGameRouter().getDownloadInfoByFilePath(get_filePath));
                break;
        }
    }
}
