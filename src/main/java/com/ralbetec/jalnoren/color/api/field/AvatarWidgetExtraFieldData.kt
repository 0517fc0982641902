/*
 * Holds ad and pay flags plus image strings that Gson reads from JSON; callers can only read them.
 */
package com.ralbetec.jalnoren.color.api.field

import com.google.gson.annotations.SerializedName

class AvatarWidgetExtraFieldData {
    @SerializedName("isAd")
    var isAd: Boolean = false
        private set

    @SerializedName("isPay")
    var isPay: Boolean = false
        private set

    /**
     * Absent keys leave the false or empty defaults.
     */
    @SerializedName("img")
    var widgetImage: String = ""
        private set

    @SerializedName("cover")
    var coverImage: String = ""
        private set

    @SerializedName("markTag")
    var markTag: String = ""
        private set


}
