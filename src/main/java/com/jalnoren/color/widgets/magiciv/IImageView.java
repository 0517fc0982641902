package com.jalnoren.color.widgets.magiciv;

/**
 * What MagicImageView offers as an image view: the SVGA url it shows and its corner rounding.
 */
public interface IImageView {
    String getCurrentSvgaUrl();

    void setRound(float radius);
}
