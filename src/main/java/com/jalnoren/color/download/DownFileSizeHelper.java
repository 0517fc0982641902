/*
 * Holds only an empty GetFileSizeCallback interface, with no methods to implement.
 */
package com.jalnoren.color.download;

/**
 * 获取文件大小
 */

public class DownFileSizeHelper {

    public interface GetFileSizeCallback {
    }
}
