/*
 * Carries the page-from label for the sticker paints screen as a Parcelable. Callers make one with
 * newBuilder(), witPageFrom and build(). parse reads it back from a Bundle under the class's full
 * name, and the creator restores it from a Parcel.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import unnamed.IntentParcelUtils

class StickerPaintsParam : Parcelable {
    val pageFrom : String

    constructor(`in`: Parcel) {
        // Must read the same single string that writeToParcel writes; a null string becomes the
        // same default label the Builder uses.
        pageFrom = `in`.readString() ?: "未知"
    }

    constructor(builder: Builder) {
        pageFrom = builder.pageFrom
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pageFrom)
    }

    companion object CREATOR : Parcelable.Creator<StickerPaintsParam> {
        fun newBuilder(): Builder {
            return Builder()
        }

        fun parse(intent: Intent, savedInstanceState: Bundle?): StickerPaintsParam {
            // A non-null savedInstanceState is used instead of the intent extras even when it
            // lacks the entry, and then the Builder default is returned.
            val args = savedInstanceState ?: intent.extras
            val builder: Builder = StickerPaintsParam.newBuilder()
            args?.classLoader = StickerPaintsParam::class.java.classLoader
            val data: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args?.let { IntentParcelUtils.getParcelableCompat(it, StickerPaintsParam::class.java.name) }
            } else {
                args?.getParcelable(StickerPaintsParam::class.java.name)
            }
            return (data ?: builder.build()) as StickerPaintsParam
        }

        override fun createFromParcel(parcel: Parcel): StickerPaintsParam {
            return StickerPaintsParam(parcel)
        }

        override fun newArray(size: Int): Array<StickerPaintsParam?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        var pageFrom: String = "未知"
            private set

        fun witPageFrom(pageFrom: String): Builder {
            this.pageFrom = pageFrom
            return this
        }

        fun build(): StickerPaintsParam {
            return StickerPaintsParam(this)
        }
    }

}
