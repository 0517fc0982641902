/*
 * Plain data holder for a downloadable file's URL, cloud ID, size and MD5, with value-based
 * equality.
 */
package com.ralbetec.jalnoren.color.api.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

@Keep
public class FileUrlData {
    //文件的url
    public String fileUrl;
    //云端识别符
    public long cloudID;
    //文件大小
    public String fileSize;
    //文件的MD5
    public String fileMD5;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileUrlData that = (FileUrlData) o;
        // Two instances are equal only when all four fields match. fileSize is compared as a
        // string, so "100" and "0100" differ.
        return cloudID == that.cloudID && Objects.equals(fileUrl, that.fileUrl) && Objects.equals(fileSize, that.fileSize) && Objects.equals(fileMD5, that.fileMD5);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects give equal hashes in
        // a HashMap or HashSet.
        return Objects.hash(fileUrl, cloudID, fileSize, fileMD5);
    }

    @NonNull
    @Override
    public String toString() {
        return "FileUrlData{"
                + "fileUrl='" + fileUrl + '\'' +
                ", cloudID=" + cloudID +
                ", fileSize='" + fileSize + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                '}';
    }
}
