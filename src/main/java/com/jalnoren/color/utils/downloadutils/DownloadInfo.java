/*
 * toString returns one fixed string of null and zero values and reads no fields.
 */
package com.jalnoren.color.utils.downloadutils;

public class DownloadInfo {

    @Override
    public final String toString() {
        return "DownloadInfo{url='null', path='null', packageName='null', fileType='null', versionCode=0, state=0, totalSize=0, curSize=0, adType='null', errorCode=0}";
    }
}
