/*
 * Declares a callback interface that has no methods.
 */
package com.jalnoren.world.component.util.image.preload;

public interface PreloadCallback {
}
