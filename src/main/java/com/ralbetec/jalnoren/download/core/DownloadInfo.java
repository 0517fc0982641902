package com.ralbetec.jalnoren.download.core;

/** The state of one download as the listeners see it. */
public class DownloadInfo {
    public String url;
    public String filePath;
    public long downloadSize;
    public long totalSize;

    public String getUrl() {
        return url;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getProgress() {
        return totalSize <= 0 ? 0 : (int) (downloadSize * 100 / totalSize);
    }
}
