/*
 * Returns the shared DownloadManager2 instance configured for file downloads, created on first
 * use.
 */
package com.jalnoren.download;

public class FileDownloadHolder {
    public static DownloadManager2 getFileDownloader() {
        return DownloadManager2.getInstance(DownloadType.FILE_DOWN);
    }
}
