package com.ralbetec.jalnoren.color.core.helper

import android.content.Context
import androidx.annotation.WorkerThread
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.kt.normalizeColor
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.core.bean.ColorArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.math.sqrt

/**
 *    desc   : Picture partition management class.
 *
 */
class AreaHelper(private val context: Context) {

    /**
     * Only grows: loadAreaData appends without clearing, so a second load adds its entries after
     * the first, and find-based lookups return the earliest match.
     */
    private val areaList = mutableListOf<ColorArea>() //Color partition list

    /**
     * Distance between two points.
     */
    companion object {
        // Plain Euclidean distance, e.g. (0, 0) to (0.3, 0.4) gives 0.5.
        private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val xOff = x1 - x2
            val yOff = y1 - y2
            return sqrt((xOff * xOff + yOff * yOff).toDouble()).toFloat()
        }
    }

    /**
     * Whether the specified color is included in the partition.
     *
     * @param color
     */
    fun containColorInArea(color: Int): Boolean {
        if (areaList.isNotEmpty()) {
            for (area in areaList) {
                // Only the stored color is normalized, so the caller must pass an already
                // normalized color or no area will match.
                if (color == normalizeColor(area.color)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Get the maximum area radius, or 2 if the area is not found.
     * @param color Specifies the color value of the area.
     * @param w
     * @param h
     * @param centerPoint
     */
    fun findAreaRadius(color: Int, w: Int, h: Int, centerPoint: FloatArray): Float {
        // Fallback when no area matches or its first box is not four values; 2 exceeds any
        // distance between points in the unit square (at most about 1.414).
        var max = 2f
        val colorArea = areaList.find { color == normalizeColor(it.color) }
        if (null != colorArea) {
            // Only the first bounding box of the area is used, and it is read as pixel coordinates
            // scaled by w and h.
            colorArea.areas.firstOrNull()?.apply {
                if (size == 4) {
                    //Area range, relative coordinates(0-1), from top left X, Y to bottom right X, Y.
                    val rate = floatArrayOf(
                        this[0] / w.toFloat(),//left
                        this[1] / h.toFloat(),//top
                        this[2] / w.toFloat(),//right
                        this[3] / h.toFloat()//bottom
                    )
                    // The farthest corner gives the radius of a circle around centerPoint that
                    // covers the whole box. E.g. box (0, 0, 100, 50) with w = h = 100 and center
                    // (0.5, 0.25) puts every corner at about 0.559.
                    val topLeft = distance(
                        rate[0],
                        rate[1],
                        centerPoint[0],
                        centerPoint[1]
                    )
                    val bottomRight = distance(
                        rate[2],
                        rate[3],
                        centerPoint[0],
                        centerPoint[1]
                    )
                    val bottomLeft =  distance(
                        rate[0],
                        rate[3],
                        centerPoint[0],
                        centerPoint[1]
                    )
                    val topRight =  distance(
                        rate[2],
                        rate[1],
                        centerPoint[0],
                        centerPoint[1]
                    )
                    max = maxOf(topLeft,bottomRight,bottomLeft, topRight)
                    // Debug-only log; it prints the corners in pixels and scales centerPoint back
                    // to pixels.
                    if (KidsAppUtil.isDebug) {
                        val p1 = intArrayOf(this[0], this[1])
                        val p2 = intArrayOf(this[2], this[3])
                        val leftTop = intArrayOf(p1[0], p1[1])//左上角
                        val rightBottom = intArrayOf(p2[0], p2[1])//右下角
                        val rightTop = intArrayOf(rightBottom[0], leftTop[1])//右上角
                        val leftBottom = intArrayOf(leftTop[0], rightBottom[1])//左下角
                        KidsLogUtil.log(
                            4,
                            KidsLogTag.DrawColor,
                            "图片区域 = [%s, %s, %s, %s] 中心点 = %s, %s",
                            leftTop.contentToString(),
                            rightTop.contentToString(),
                            rightBottom.contentToString(),
                            leftBottom.contentToString(),
                            centerPoint[0] * w,
                            centerPoint[1] * h
                        )
                    }
                }
            }
        }
        return max
    }

    //Region list.
    fun getAreaList(): List<ColorArea> = ArrayList(areaList)

    //Get the ColorArea object based on the color value.
    fun getColorAreaByColor(color: Int): ColorArea? = areaList.find { normalizeColor(it.color) == color }

    //Get the list of uniform color values for a region.
    val imageAreaColors: List<Int> get() {
        val list = arrayListOf<Int>()
        areaList.forEach {
            list.add(normalizeColor(it.color))
        }
        return list
    }

    /**
     * Load the json file data of the partition and parse it into the list.
     *
     * @param loadAssets Whether to read the file in the asset directory or the absolute path.
     * @param areaDataPath The area data path.
     */
    @WorkerThread
    suspend fun loadAreaData(areaDataPath: String, loadAssets: Boolean = false) {
        withContext(Dispatchers.IO) {//Get the value in synchronous mode.
            val inputStream = try {
                if (loadAssets) context.assets.open(areaDataPath) else FileInputStream(File(areaDataPath))
            } catch (e: Exception) {
                e.printStackTrace()
                // A file that cannot be opened leaves areaList unchanged and does not throw.
                return@withContext
            }
            //1.Input stream.
            try {
                inputStream.use {
                    //2.Adapt to the String type data of Java and use Kotlin's reading method.
                    val readText = InputStreamReader(it, Charsets.UTF_8).buffered().readText()
                    val colorAreas: List<ColorArea>?
                    if (readText.isNotEmpty()) {
                        val type = object : TypeToken<List<ColorArea>?>() {}.type
                        colorAreas = KidsGsonUtil.fromJsonType<List<ColorArea>>(readText, type)
                        if (null != colorAreas && colorAreas.isNotEmpty()) {
                            areaList.addAll(colorAreas)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
