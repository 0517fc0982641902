package com.jalnoren.gamecore.download;

/** Progress of one file of a game package (the package zip or one sound); fields as in the base module's bean. */
public class GameProgressInfo extends com.jalnoren.plugin.base.gamecore.download.GameProgressInfo {

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
