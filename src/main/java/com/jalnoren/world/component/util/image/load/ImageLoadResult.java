/*
 * Declares a result type with no members; load returns a new one.
 */
package com.jalnoren.world.component.util.image.load;

public class ImageLoadResult {
}
