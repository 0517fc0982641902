/*
 * Glide library module that wires SVGA support into the registry. An InputStream is decoded to an
 * SVGAVideoEntity by the stream decoder. The transcoder then turns that entity into an
 * SVGADrawable.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.InputStream

/**
 *
 * Register SVGA decoder and transcoder for resource type mapping.
 *
 */
@GlideModule
class SVGAGlideModule : LibraryGlideModule() {
    

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // The decoder is given the app cache directory; "!!" throws if that is null.
        val svgaVideoEntityStreamDecoder =
            SVGAVideoEntityStreamDecoder(context.cacheDir!!)

        // prepend places this decoder ahead of those already registered for InputStream in the
        // bitmap bucket, so Glide tries it first.
        registry.prepend(
            Registry.BUCKET_BITMAP,
            InputStream::class.java, //InputStream对应SVGA的源数据 (作为解码的源数据类型)
            SVGAVideoEntity::class.java, //对应SvgaDecoder解码后的类型 (作为解码的目标类型)
            svgaVideoEntityStreamDecoder
        ) //解码器Decoder


        //Transcoder 在合适的时候转换数据类型
        registry.register(SVGAVideoEntity::class.java,
                          SVGADrawable::class.java,
                          SVGADrawableVideoEntityTranscoder())
    }
}
