package com.jalnoren.utils.imageloader;

/**
 * What a load call decided at once: whether it chose the dynamic (gif/svga/pag) url.
 */
public class ImageLoadResult {
    public boolean dynamic;
}
