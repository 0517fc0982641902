package com.jalnoren.plugin.adbase.constant

/**
 * Constants of the ad plugin's renderers.
 */
object AdConstant {

    /**
     * How an own (house) interstitial renders: a normal image, an image of its own shape, or a video.
     */
    object KeywordState {
        @JvmStatic fun normalImage() = 0
        @JvmStatic fun irregularImage() = 1
        @JvmStatic fun video() = 2
    }
}
