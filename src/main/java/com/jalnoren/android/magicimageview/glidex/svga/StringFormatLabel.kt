package com.jalnoren.android.magicimageview.glidex.svga

/**
 * Implements () -> String so it fits where a message supplier is expected.
 */
private object StringFormatLabel : () -> String {
    override fun invoke() = "String#isSVGAFormat"
}
