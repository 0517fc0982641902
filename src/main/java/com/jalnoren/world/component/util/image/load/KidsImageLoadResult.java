/*
 * Passed to onSuccess after each successful load; it holds no data.
 */
package com.jalnoren.world.component.util.image.load;

public class KidsImageLoadResult {
}
