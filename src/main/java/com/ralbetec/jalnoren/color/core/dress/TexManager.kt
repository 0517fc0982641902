/*
 * Maps each decoration source string to an OpenGL texture id, decoding and uploading the bitmap on
 * first request. A failed load stores -1, which getDecorateTex treats as a miss, so it retries on
 * the next call. onSurfaceDestroy deletes the cached textures and empties the map.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.jalnoren.color.utils.AssetsUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteResourceConst
import com.ralbetec.jalnoren.color.util.BitmapUtil
import java.util.concurrent.ConcurrentHashMap

class TexManager {

    // 装扮的资源纹理缓存
    private val textureCache = ConcurrentHashMap<String, Int>()

    /**
     * 从内部或在线资源加载装扮纹理信息
     * @param source String
     * @return Int 纹理ID，无效时为-1
     */
    fun getDecorateTex(source: String?): Int {
        // Null or empty sources give -1 without touching the cache.
        if (source.isNullOrEmpty()) return -1
        val texId = textureCache[source] ?: -1
        return if (texId != -1) {
            texId
        } else {
            initDecorateTex(source)
            textureCache[source] ?: -1
        }
    }

    /**
     * 从本地或在线素材初始化贴图
     * @param source String
     */
    private fun initDecorateTex(source: String) {
        // Online material is read from file after dropping the asset prefix; other sources are
        // mapped and loaded from assets.
        val bitmap: Bitmap? = if (source.startsWith("OnlineMaterial", false)) {
            val path = source.replace("file:///android_asset/", "")
            BitmapUtil.decodeBitmapFromFile(path)
        } else {
            val compatMaterial = PaletteResourceConst.getCompatMaterial(source)
            AssetsUtil.loadBitmap(BBModuleManager.getContext(), compatMaterial, null)
        }
        val texId = bitmap?.let {
            val texture = OpenGLHelper.createTexture(bitmap)
            // The bitmap is recycled once uploaded.
            bitmap.recycle()
            texture
        } ?: -1
        textureCache[source] = texId
    }

    /**
     * 清理资源纹理缓存
     */
    fun onSurfaceDestroy() {
        textureCache.forEach { OpenGLHelper.deleteTexture(it.value) }
        textureCache.clear()
    }
}
