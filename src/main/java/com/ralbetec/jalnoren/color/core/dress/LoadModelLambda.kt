/*
 * Rebuilds the render's layer textures from the layer map, then restores the saved snapshot and
 * the recorded strokes. It updates the camera matrix and creates two temporary frame buffers, one
 * line shader and two scratch bitmaps. These are passed to mergeMask, mergeOrg, mergeCover and
 * mergeLine, in that order. It then frees them, loads the snapshot image on IO, uploads it as the
 * snapshot texture, redraws the records and notifies a change.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.shader.LineShader
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

internal class LoadModelLambda(
    private val render: ModelPaintGLRender,
    private val layerMap: LayerTreeMap<CompResHelper>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        render.run {
            glCamera.updateMatrix()

            //merge出mask，org，cover，line
            val tempFrameBuffer = GLFrameBuffer().resize(maxFrameBufferWidth, maxFrameBufferHeight)
            val tempFrameBuffer2 = GLFrameBuffer().resize(maxFrameBufferWidth, maxFrameBufferHeight)
            val textureShader = LineShader().apply {
                initialize()
            }
            val tempBitmap1 =
                Bitmap.createBitmap(maxFrameBufferWidth, maxFrameBufferHeight, Bitmap.Config.ARGB_8888)
            val tempBitmap2 = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888)
            mergeMask(layerMap, tempFrameBuffer, tempFrameBuffer2, tempBitmap1)
            mergeOrg(layerMap, textureShader, tempFrameBuffer, tempFrameBuffer2, tempBitmap1, tempBitmap2)
            mergeCover(layerMap, textureShader, tempFrameBuffer, tempFrameBuffer2, tempBitmap1, tempBitmap2)
            mergeLine(layerMap, textureShader, tempFrameBuffer, tempFrameBuffer2, tempBitmap1, tempBitmap2)
            tempFrameBuffer.dispose()
            tempFrameBuffer2.dispose()
            textureShader.dispose()
            // Recycling is handed to an IO coroutine only after all four merges have returned, so
            // the caller does not wait for it.
            coroutineScope.launch(Dispatchers.IO) {
                tempBitmap2.recycle()
                tempBitmap1.recycle()
            }
            // 回填图片到快照
            var snapshotBitmap: Bitmap? = null
            withContext(Dispatchers.IO){
                if (PaintHelper.isInSavingSnapshot(openParam.drawId)){
                    // While a save of this drawing's snapshot is in progress, the read waits for
                    // the reported delay, capped at 3000 ms. For example, a delay of 5000 gives
                    // 3000, and 800 stays 800.
                    val delayTime = min(3000L,PaintHelper.getSavingSnapshotDelayTime(openParam.drawId))
                    delay(delayTime)

                }
                // Read after any wait, sized to the resource helper's width and height. If this
                // stays null, no snapshot texture is set.
                snapshotBitmap = paintStack.getSnapshotImage(resHelper.getWidth(),resHelper.getHeight())
            }

            snapshotBitmap?.run {
               // withContext has resumed on the caller's dispatcher, so the texture is created
               // there, not on IO.
               val texId = OpenGLHelper.createTexture(this)
                resHelper.setSnapshotTexture(texId)
                coroutineScope.launch(Dispatchers.IO) {
                    recycle()
                }
            }

            // 绘制记录
            redrawRecords()
            //刷新view
            notifyPaintChanged(false)
        }

    }
}
