package com.jalnoren.gamecore.download;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.interfaces.IWorldDownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载:开始下载时使用. Collects the game, its extra params and whether a notice shows, then
 * start() hands them to the manager's download.
 */
public class DownloadBuilder {
    private final IWorldDownloadManager manager;
    private final GameAndVideoBean gameBean;
    private final Map<String, Object> params = new HashMap<>();
    private boolean openNotice = true;

    public DownloadBuilder(IWorldDownloadManager manager, GameAndVideoBean gameBean) {
        this.manager = manager;
        this.gameBean = gameBean;
    }

    public DownloadBuilder openNotice(boolean openNotice) {
        this.openNotice = openNotice;
        return this;
    }

    public DownloadBuilder put(String key, Object val) {
        params.put(key, val);
        return this;
    }

    public int start() {
        return manager.download(gameBean, params, openNotice);
    }
}
