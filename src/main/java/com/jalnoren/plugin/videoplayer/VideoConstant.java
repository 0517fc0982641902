/*
 * Declares a class with no fields, constants or methods.
 */
package com.jalnoren.plugin.videoplayer;

public class VideoConstant {
}
