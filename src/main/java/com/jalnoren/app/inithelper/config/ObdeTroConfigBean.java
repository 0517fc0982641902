package com.jalnoren.app.inithelper.config;

/**
 * Google商店五星评价配置 (server config "obdeTroConfig")
 */
public class ObdeTroConfigBean extends BaseConfigBean {
    /** where the rating is offered */
    private int showPosition;
    /** play time (ms) a child must reach before it is offered; 0 means no limit */
    private long playDuration;

    public int getShowPosition() {
        return showPosition;
    }

    public long getPlayDuration() {
        return playDuration;
    }
}
