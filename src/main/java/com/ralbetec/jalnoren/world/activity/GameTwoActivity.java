/*
 * Subclass of GameZeroActivity that reports an empty log sub-tag and sends every log call, with
 * its arguments, to logD.
 */
package com.ralbetec.jalnoren.world.activity;

/**
 * GameTwoActivity
 */
public class GameTwoActivity extends GameZeroActivity {
    /**
     * 返回日志标签
     * @return 日志标签
     */
    @Override
    public String getLogSubTag() {
        return "";
    }

    /**
     * 打印日志
     * @param msg
     */
    @Override
    public void log(String msg, Object... objects) {
        logD(msg, objects);
    }
}
