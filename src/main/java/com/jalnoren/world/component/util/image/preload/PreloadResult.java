/*
 * Declares an empty class with no fields or methods, so it carries no state.
 */
package com.jalnoren.world.component.util.image.preload;

public class PreloadResult {
}
