package com.jalnoren.android.magicimageview.glidex.svga

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource
import com.opensource.svgaplayer.SVGADrawable

/**
 * [DrawableResource] delegate resource size and recycle method to [wrappedResource].
 */
class SVGADrawableResource(drawable: SVGADrawable, val wrappedResource: Resource<*>) :
    DrawableResource<SVGADrawable>(drawable) {

    /**
     * Reports the wrapped resource's size, so Glide's memory accounting counts the decoded entity
     * rather than the drawable.
     */
    override fun getSize(): Int {
        return wrappedResource.size
    }

    /**
     * Recycling releases the wrapped resource; the drawable holds nothing to free on its own.
     */
    override fun recycle() {
        wrappedResource.recycle()
    }

    /**
     * Returns the internal [Drawable] class, which is always [SVGADrawable].
     */
    override fun getResourceClass(): Class<SVGADrawable> {
        return SVGADrawable::class.java
    }
}
