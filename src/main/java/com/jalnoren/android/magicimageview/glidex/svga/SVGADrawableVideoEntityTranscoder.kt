/*
 * Converts a decoded SVGAVideoEntity resource into a drawable resource that Glide can hand to
 * targets, once the registry routes a request from SVGAVideoEntity to SVGADrawable through it.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import com.jalnoren.android.magicimageview.glidex.core.log
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * [ResourceTranscoder] creating [SVGADrawableResource] instances.
 */
class SVGADrawableVideoEntityTranscoder
    : ResourceTranscoder<SVGAVideoEntity, SVGADrawable> {
    override fun transcode(resource: Resource<SVGAVideoEntity>, options: Options): Resource<SVGADrawable> {
        log {
            "SVGADrawableVideoEntityTranscoder#transcode"
        }
        val videoEntity = resource.get()
        // Each call builds a new, empty SVGADynamicEntity, so drawables never share dynamic
        // overrides.
        val delegate = SVGADynamicEntity()
        val drawable = SVGADrawable(videoEntity, delegate)
        // Keeping the source resource lets SVGADrawableResource report its size and recycle it
        // through the wrapped entity.
        return SVGADrawableResource(drawable, resource)
    }
}
