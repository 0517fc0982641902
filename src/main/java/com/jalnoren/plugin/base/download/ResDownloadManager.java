/*
 * Declares a public class with no fields or methods of its own.
 */
package com.jalnoren.plugin.base.download;

public class ResDownloadManager {
}
