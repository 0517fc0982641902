/*
 * Private singleton function object that returns the fixed label "InputStream#isSVGAFormat" when
 * invoked.
 */
package com.jalnoren.android.magicimageview.glidex.svga

private object InputStreamFormatLabel : () -> String {
    override fun invoke() = "InputStream#isSVGAFormat"
}
