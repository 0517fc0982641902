/*
 * Measures how long a game download takes, in segments. startTime marks the running segment, and
 * getTotalTime() adds the elapsed milliseconds into totalTime and clears startTime. The
 * constructor starts the first segment, startTimeRecord() starts a new one, and
 * getDownloadConsumeTime() reports whole seconds.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import com.ralbetec.android.base.util.L;

public class GameBuriedPoint {
    public String id;
    public String ident;
    public GameAndVideoBean gameAndVideoBean;//伴随着刚点击的时候保存
    public String moduleName;//伴随着刚点击的时候保存
    public long totalTime;

    //计时起点，累加到totalTime后置0
    public long startTime;

    public GameBuriedPoint(GameAndVideoBean gameAndVideoBean, String moduleName) {
        // With a null bean every field keeps its default, including startTime 0.
        if (gameAndVideoBean == null) {
            return;
        }
        this.id = gameAndVideoBean.getId();
        this.ident = gameAndVideoBean.getIdent();
        this.moduleName = moduleName;
        this.gameAndVideoBean = gameAndVideoBean;
        this.startTime = System.currentTimeMillis();
        this.totalTime = 0;
    }

    /**
     * The running segment is closed by the getTotalTime() call inside the log line, which leaves
     * startTime at 0. When no segment is running, startTime is set to now first, so that call adds
     * close to 0 ms.
     */
    public void pause() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        L.log("WorldGameManager", ident + "，下载计时暂停,总时长:" + getTotalTime());
    }

    public void startTimeRecord() {
        getTotalTime();
        startTime = System.currentTimeMillis();
        L.log("WorldGameManager", ident + "，之前累积时长：" + getLastTotalTime() + ",下载计时开始:" + startTime);
    }

    //获取下载耗时(秒，四舍五入)
    public int getDownloadConsumeTime() {
        // Rounds milliseconds half up: 2499 ms gives 2.999, cast to 2, and 2500 ms gives 3.
        // Calling getTotalTime() here also closes the current segment.
        int downTime = (int) (getTotalTime() / 1000.00 + 0.5);
        L.log("WorldGameManager", ident + "，上报时长:" + downTime);
        return downTime;
    }

    //累加计时并将startTime重置
    public long getTotalTime() {
        // With no running segment, startTime becomes now, so this call adds about 0 ms instead of
        // the whole epoch time.
        if (startTime <= 0L) {
            startTime = System.currentTimeMillis();
        }

        totalTime = totalTime + System.currentTimeMillis() - startTime;
        startTime = 0L;
        return totalTime;
    }

    public long getLastTotalTime() {
        return totalTime;
    }
}
