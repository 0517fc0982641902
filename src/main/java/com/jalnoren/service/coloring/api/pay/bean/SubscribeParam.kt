/*
 * Carries which subscribe page to open, where the request came from and an optional extra, and is
 * passed between components as a Parcelable. Fields are written in a fixed order and read back in
 * that same order.
 */
package com.jalnoren.service.coloring.api.pay.bean

import android.os.Parcel
import android.os.Parcelable

class SubscribeParam @JvmOverloads constructor(
    val page: String,
    val from:String,
    val extra:String?
) : Parcelable {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Page;

    /**
     * With no arguments this gives page_subscribe, an empty from and an empty extra.
     */
    @JvmOverloads
    constructor(
        @Page page: String = PAGE_SUBSCRIBE,
        from:String = ""
    ): this(page, from, "")

    /**
     * The read order must match writeToParcel. A null read falls back to a default, so a null
     * extra comes back as an empty string after a round trip.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: PAGE_SUBSCRIBE,
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(page)
        parcel.writeString(from)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Parcelable expects this creator under the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SubscribeParam> {
        const val PAGE_SUBSCRIBE = "page_subscribe"

        override fun createFromParcel(parcel: Parcel): SubscribeParam {
            return SubscribeParam(parcel)
        }

        override fun newArray(size: Int): Array<SubscribeParam?> {
            return arrayOfNulls(size)
        }
    }

}
