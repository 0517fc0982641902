/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalnoren.download;

public final class DownloadPlaceholder {
}
