/*
 * Holds the per-pack data for one download part: name, URL, md5, sizes and state.
 * DefaultGameDownload matches a URL's md5 against these entries.
 */
package com.jalnoren.plugin.base.gamecore.download;

/**
 * Description:游戏信息
 */
public class GameProgressInfo {
    public String name;
    public String url;
    public String md5;
    public long totalSize;
    public long downloadSize;
    public int state;
    //解压时有用
    public boolean hasUnZip = false;

    /**
     * state is not included in the text.
     */
    @Override
    public final String toString() {
        return "GameProgressInfo{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", totalSize=" + totalSize +
                ", downloadSize=" + downloadSize +
                ", hasUnZip=" + hasUnZip +
                '}';
    }
}
