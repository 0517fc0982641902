/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.jalnoren.color.utils.imageloader.preload;

public interface PreloadCallback {
}
