/*
 * Glide CustomViewTarget that binds SVGADrawable loads to an SVGAImageView. Glide calls
 * onResourceLoading first. It then calls onResourceReady or onLoadFailed, and calls
 * onResourceCleared when the request is cleared.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

class SvgaImageViewTarget
/**
 * The view goes to CustomViewTarget, which holds it and takes the request size from it.
 */
protected constructor(view: SVGAImageView) : CustomViewTarget<SVGAImageView, SVGADrawable>(view) {
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        throw NullPointerException()
    }
    
    override fun onResourceCleared(placeholder: Drawable?) {
        throw NullPointerException()
    }
    
    override fun onResourceReady(resource: SVGADrawable, transition: Transition<in SVGADrawable>?) {
        throw NullPointerException()
    }
    
    override fun onResourceLoading(placeholder: Drawable?) {
        throw NullPointerException()
    }
    
}
