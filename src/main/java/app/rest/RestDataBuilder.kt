/*
 * Builds a RestResourcesBean for the rest screen by choosing a type, loading a background cropped
 * to the screen ratio and, for the normal type, adding a guide sound. isSpecialRest returns false
 * in every case and loadRestBg ignores the type, so the shown code always yields the normal type,
 * the same background and the guide sound. If the background fails to load, the bean still comes
 * back with a null bitmap. The dataBuilt flag is cleared on each build and set by callers through
 * its setter.
 */
package app.rest

import android.content.Context
import android.graphics.Bitmap

import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.RestResourcesBean
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.IntegerUtil
import com.jalnoren.utils.KidsUIUtil
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil

object RestDataBuilder {

    private var dataBuilt = false

    private const val TYPE_NORMAL = 0

    private const val TYPE_ALT = 1

    private const val TYPE_SPECIAL = 2

    private const val TYPE_THIRD = 3

    private const val TYPE_FOURTH = 4

    /**
     * 构建休息页数据
     */
    fun buildRestData(context: Context): RestResourcesBean {
        KidsLogUtil.i(KidsLogTag.Rest, "开始构建休息页数据")
        val data = RestResourcesBean()
        if (isSpecialRest()) {
            data.restType = TYPE_SPECIAL
        } else {
            data.restType = TYPE_NORMAL
        }
        data.isNight = false
        data.restBgBitmap = loadRestBg(context, data.restType)
        // 背景图加载失败时退回到普通类型
        if (data.restBgBitmap == null && data.restType != TYPE_NORMAL) {
            data.restType = TYPE_NORMAL
            data.restBgBitmap = loadRestBg(context, data.restType)
        }

        // 引导音频（只有普通类型的时候添加）
        if (data.restType == TYPE_NORMAL) {
            data.restSoundIdList.add(R.raw.rest_guide)
        }

        // Each build resets the flag to false; only setDataBuilt sets it to true.
        dataBuilt = false
        KidsLogUtil.i(KidsLogTag.Rest, "休息页数据，data = %s", data)
        return data
    }

    /**
     * 加载背景图
     */
    private fun loadRestBg(context: Context, restType: Int): Bitmap? {
        // restType is not read; every type loads the same local normal background.
        val fullBg: Bitmap? = BitmapUtil.getBitmapFromResId(context, R.mipmap.rest_bg_local_normal)
        return cropBitmapToRatio(fullBg)
    }

    /**
     * 按屏幕比例裁剪背景图
     */
    private fun cropBitmapToRatio(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return bitmap
        }
        var targetBitmap: Bitmap? = null
        try {
            var bgWidth = bitmap.width
            // Keeps the full width and trims top and bottom equally when possible, otherwise keeps
            // the full height. Example: a 1080x2400 image with ratio 0.5 gives height 2160 and is
            // cropped from y=120; with ratio 0.4, height 2700 exceeds 2400, so the crop is
            // 960x2400 taken from x=0.
            var bgHeight = (bgWidth / KidsUIUtil.getPhoneConf().ratio).toInt()
            if (bgHeight > bitmap.height) {
                bgHeight = bitmap.height
                bgWidth = (bgHeight * KidsUIUtil.getPhoneConf().ratio).toInt()
            }
            // An image already at the ratio is returned as is and not recycled.
            if (bgWidth == bitmap.width && bgHeight == bitmap.height) {
                return bitmap
            }
            val bgY = (bitmap.height - bgHeight) / 2
            targetBitmap = Bitmap.createBitmap(bitmap, 0, bgY, bgWidth, bgHeight)
            // The source is recycled after cropping, so only the returned bitmap is usable; if
            // createBitmap throws, null is returned and the source is not recycled.
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return targetBitmap
    }

    /**
     * @return 是否是特殊的休息图状态
     */
    private fun isSpecialRest(): Boolean {
        return false
    }

    /**
     * Returns seconds, computed as hours*3600 + minutes*60 + optional seconds: "01:30:15" gives
     * 5415 and "00:00" becomes 24:00, giving 86400. Input with a single field throws on index 1
     * before t is assigned, so the result is 0.
     */
    private fun parseDurationMillis(str: String): Long {
        var t: Long = 0
        try {
            val `as` = str.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // 00:00 视为 24:00
            if (`as`.size >= 2 && `as`[0] == "00" && `as`[1] == "00") {
                `as`[0] = "24"
            }
            t = IntegerUtil.str2Int(`as`[0]).toLong() * 60 * 60 + IntegerUtil.str2Int(`as`[1]).toLong() * 60
            if (`as`.size == 3) {
                t += IntegerUtil.str2Int(`as`[2]).toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return t
    }

    fun isDataBuilt(): Boolean {
        return dataBuilt
    }

    fun setDataBuilt(dataBuilt: Boolean) {
        this.dataBuilt = dataBuilt
    }

    /**
     * These accessors expose the private type codes stored in restType; only 0 and 2 are ever
     * assigned in this object.
     */
    fun getTypeThird(): Int {
        return TYPE_THIRD
    }

    fun getTypeNormal(): Int {
        return TYPE_NORMAL
    }

    fun getTypeSpecial(): Int {
        return TYPE_SPECIAL
    }

    fun getTypeFourth(): Int {
        return TYPE_FOURTH
    }

    fun getTypeAlt(): Int {
        return TYPE_ALT
    }
}
