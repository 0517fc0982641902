/*
 * Represents one photo frame option: a name, a preview image, a square and a long frame image, and
 * pay and ad flags. The companion builds it from a PhotoFrameBean or from a name with
 * PhotoFrameExtraFieldData. getFramePathByRatio picks an image by aspect ratio and replaces remote
 * URLs with the path PhotoFrameDownloadHelper gives for this name. isUnlock checks paid frames
 * with UnlockHelper.
 */
package com.ralbetec.jalnoren.color.data.item

import android.text.TextUtils
import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.api.field.PhotoFrameExtraFieldData
import com.ralbetec.jalnoren.color.data.bean.ISticker
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameBean
import com.ralbetec.jalnoren.color.helper.PhotoFrameDownloadHelper
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import java.util.Objects

@Keep
data class PhotoFrameItem(
    val name: String,//框的名称
    val previewImg: String,//框的预览图
    val squareImg: String = "",//方形的框的图片
    val longImg: String = "",//长方形的框的图片
    val isPay: Boolean = false,
    val isAd: Boolean = false
) : ISticker {

    companion object {
        fun from(
            photoFrameBean: PhotoFrameBean,
            extraFieldData: PhotoFrameExtraFieldData
        ): PhotoFrameItem {
            // Throws NullPointerException if any of the four bean fields is null, and takes the
            // pay and ad flags from extraFieldData.
            return PhotoFrameItem(
                Objects.requireNonNull(photoFrameBean.name),
                Objects.requireNonNull(photoFrameBean.paletteAssetPath),
                Objects.requireNonNull(photoFrameBean.squareAssetPath),
                Objects.requireNonNull(photoFrameBean.longAssetPath),
                extraFieldData.isPay,
                extraFieldData.isAd
            )
        }

        /**
         * Uses the same null checks, but the frame is always free and has no ad.
         */
        fun from(photoFrameBean: PhotoFrameBean): PhotoFrameItem {
            return PhotoFrameItem(
                Objects.requireNonNull(photoFrameBean.name),
                Objects.requireNonNull(photoFrameBean.paletteAssetPath),
                Objects.requireNonNull(photoFrameBean.squareAssetPath),
                Objects.requireNonNull(photoFrameBean.longAssetPath),
                false,
                false
            )
        }

        fun from(name: String, extraFieldData: PhotoFrameExtraFieldData): PhotoFrameItem {
            // Takes the images straight from extraFieldData, with no null checks.
            return PhotoFrameItem(
                name,
                extraFieldData.previewImg,
                extraFieldData.squareImg,
                extraFieldData.longImg,
                extraFieldData.isPay,
                extraFieldData.isAd
            )
        }
    }

    /**
     * 如果路径是网络的，就给他转换成本地下载的路径
     */
    private fun getAvailableFramePath(path: String): String {
        return if (TextUtils.isEmpty(path) || !(path.startsWith("http://") || path.startsWith("https://"))) {
            path
        } else {
            PhotoFrameDownloadHelper.getInstallPath(name, path)
        }
    }

    fun getFramePathByRatio(ratio: Float): String {
        // Only an exact 1f takes the square image; 0.999f or 1.5f both take the long one.
        return if (ratio == 1f) {
            getAvailableFramePath(squareImg)
        } else {
            getAvailableFramePath(longImg)
        }
    }

    val isNone: Boolean
        get() = name == "frame_none"

    val isUnlock: Boolean
        get() {
            // Frames without isPay always count as unlocked; paid ones ask UnlockHelper with fixed
            // arguments and this name.
            return if (isPay) {
                UnlockHelper.isUnlock("princess_texture", name, "5")
            } else {
                true
            }
        }

}
