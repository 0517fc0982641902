package com.ralbetec.jalnoren.download.core;

/** One download request: the file type (the FileTypeManager helper it belongs to), the URL and where the file goes. */
public class DownloadConfig {
    public String fileType;
    public String url;
    public String path;
    /** false keeps a partly downloaded file and continues it. */
    public boolean reDownload = true;

    public static DownloadConfig create(String fileType, String url, String path) {
        DownloadConfig config = new DownloadConfig();
        config.fileType = fileType;
        config.url = url;
        config.path = path;
        return config;
    }

    public void setReDownload(boolean reDownload) {
        this.reDownload = reDownload;
    }
}
