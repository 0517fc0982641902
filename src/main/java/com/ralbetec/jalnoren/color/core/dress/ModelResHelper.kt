/*
 * Holds the dress-up model's pixel size and a list of colour areas, each with a bounding box, for
 * colour and size queries. mergeCompArea folds component areas into that list. findAreaRadius
 * divides box coordinates by the current width and height, so init should run first or the 2048 by
 * 3260 defaults apply.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.kt.toColorInt
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.core.base.BaseResHelper
import com.ralbetec.jalnoren.color.core.bean.ColorArea
import com.ralbetec.jalnoren.color.core.dress.bean.ModelPaintResBean
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 配装模块的模板资源管理
 */
internal class ModelResHelper : BaseResHelper() {

    /**
     * Defaults until init copies the model bean's size; every box-to-fraction conversion divides
     * by these.
     */
    var modelWidth = 2048
    var modelHeight = 3260

    // 色块标记数据索引
    val colorAreas = arrayListOf<ColorArea>()

    override fun getWidth(): Int {
        return modelWidth
    }

    override fun getHeight(): Int {
        return modelHeight
    }

    override fun findAreaRadius(color: Int, centerPoint: FloatArray): Float {
        // Each stored colour string is converted to an int and compared; only the first match and
        // its first box are used.
        val area = colorAreas.firstOrNull { it.color.toColorInt() == color }
        val areas: IntArray? = area?.areas?.firstOrNull()
        // A missing colour or a box not of four values gives 2, larger than any corner distance
        // while all points lie in the unit square (at most about 1.414).
        if ((areas == null) || (areas.size != 4)) return 2f
        val point = floatArrayOf(
            areas[0].toFloat() / getWidth(),
            areas[1].toFloat() / getHeight(),
            areas[2].toFloat() / getWidth(),
            areas[3].toFloat() / getHeight(),
        )
        // The farthest box corner from the centre is the result: box [0,0,1024,1630] on 2048x3260
        // becomes [0,0,0.5,0.5], and centre (0.5,0.5) is 0.707 from corner (0,0).
        val x1 = pointDistance(point[0], point[1], centerPoint[0], centerPoint[1])
        val x2 = pointDistance(point[2], point[3], centerPoint[0], centerPoint[1])
        val x3 = pointDistance(point[0], point[3], centerPoint[0], centerPoint[1])
        val x4 = pointDistance(point[2], point[1], centerPoint[0], centerPoint[1])
        val result = max(max(x1, x2), max(x3, x4))
        if (KidsAppUtil.isDebug) {
            // The corners are logged in pixels as top-left, top-right, bottom-right, bottom-left,
            // with the centre scaled back to pixels.
            val point2 = intArrayOf(areas[0], areas[1])
            val point3 = intArrayOf(areas[2], areas[3])
            val point4 = intArrayOf(point3[0], point2[1])
            val point5 = intArrayOf(point2[0], point3[1])
            KidsLogUtil.log(
                4,
                KidsLogTag.DrawColor,
                "图片区域 = [%s, %s, %s, %s] 中心点 = %s, %s",
                Arrays.toString(point2),
                Arrays.toString(point4),
                Arrays.toString(point3),
                Arrays.toString(point5),
                centerPoint[0] * getWidth(),
                centerPoint[1] * getHeight()
            )
        }
        return result
    }

    override fun getImageAreaColors(): List<Int> {
        val colors = mutableListOf<Int>()
        colorAreas.forEach {
            colors.add(it.color.toColorInt())
        }
        return colors
    }

    fun getAndRemoveMaskBitmap(): Bitmap? {
        // Taking the entry out of bitmapCache means the helper no longer holds the mask.
        return bitmapCache.remove("color.png") as Bitmap?
    }

    /**
     * 更新配装模型参数
     * @param model ModelPaintResBean 配装模型资源数据
     */
    fun init(model: ModelPaintResBean) {
        this.modelWidth = model.modelWidth
        this.modelHeight = model.modelHeight
    }

    /**
     * 合并配装部件区域
     * @param compAreaList List<ColorArea> 部件区域数据
     */
    fun mergeCompArea(compAreaList: List<ColorArea>) {
        compAreaList.forEach { comArea ->
            try {
                // New colours are added by reference, so later merges edit the caller's array.
                val index = colorAreas.indexOfFirst { it.color == comArea.color }
                if (index < 0) {
                    colorAreas.add(comArea)
                } else {
                    val comNewArr = comArea.areas.firstOrNull() ?: return@forEach
                    val comOldAreaArr = colorAreas[index].areas.firstOrNull() ?: return@forEach
                    // The stored first box is widened in place to cover both: old [10,10,50,50]
                    // and new [0,20,40,80] give [0,10,50,80].
                    comOldAreaArr[0] = min(comNewArr[0], comOldAreaArr[0])
                    comOldAreaArr[1] = min(comNewArr[1], comOldAreaArr[1])
                    comOldAreaArr[2] = max(comNewArr[2], comOldAreaArr[2])
                    comOldAreaArr[3] = max(comNewArr[3], comOldAreaArr[3])
                }
            } catch (e: Exception) {
                // A bad entry is logged and the loop goes on.
                KidsLogUtil.printException(e)
            }
        }
    }

    companion object {

        /**
         * 计算两点之间的距离
         * @param x1 Float 点1x坐标
         * @param y1 Float 点1y坐标
         * @param x2 Float 点2x坐标
         * @param y2 Float 点2y坐标
         * @return Float 距离
         */
        fun pointDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2))
        }
    }
}
