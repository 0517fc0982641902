/*
 * Declares an empty final class that cannot be subclassed and has no members.
 */
package com.jalnoren.plugin.base.utils.imageloader;

public final class GlideApp {
}
