/*
 * Holds photo frame pay and ad flags and three image strings, filled by Gson from JSON.
 */
package com.ralbetec.jalnoren.color.api.field

import com.google.gson.annotations.SerializedName

class PhotoFrameExtraFieldData {

    @SerializedName("isPay")
    var isPay: Boolean = false
        private set

    @SerializedName("isAd")
    var isAd: Boolean = false
        private set

    @SerializedName("cover")
    var previewImg: String = ""
        private set

    @SerializedName("img")
    var squareImg: String = ""
        private set

    /**
     * JSON key "verticalImg" feeds longImg, while "img" feeds squareImg.
     */
    @SerializedName("verticalImg")
    var longImg: String = ""
        private set

}
