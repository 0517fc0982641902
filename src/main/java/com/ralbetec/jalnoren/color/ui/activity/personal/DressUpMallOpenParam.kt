/*
 * Carries the dress-up screen's launch options (starting tab, source label and default widget id)
 * through an Intent or a saved Bundle as a Parcelable. Callers build one with newBuilder and the
 * with-methods. parse rebuilds it from the saved state or the intent extras, and the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class DressUpMallOpenParam : Parcelable {
    val tabIndex: Int // 打开Tab序号，0=头像，1=头像挂件
    val source: String // 来源位置
    val avatarWidgetId: String // 默认头像挂件id

    constructor(parcel: Parcel) {
        tabIndex = parcel.readInt()
        // Null strings from the parcel fall back to the same defaults the Builder uses, so these
        // fields are never null.
        source = parcel.readString() ?: "未知"
        avatarWidgetId = parcel.readString() ?: ""
    }

    constructor(builder: Builder) {
        tabIndex = builder.tabIndex
        source = builder.source
        // A null widget id from the builder becomes an empty string.
        avatarWidgetId = builder.avatarWidgetId ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of int, string, string must match the Parcel constructor exactly, or fields
     * are read back with the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tabIndex)
        dest.writeString(source)
        dest.writeString(avatarWidgetId)
    }

    companion object CREATOR : Parcelable.Creator<DressUpMallOpenParam> {

        fun newBuilder(): Builder {
            return Builder()
        }

        fun parse(intent: Intent, savedInstanceState: Bundle?): DressUpMallOpenParam {
            // A non-null saved state wins even when it lacks the key; in that case the result is
            // the default, not the intent's value.
            val bundle = savedInstanceState ?: intent.extras
            val builder = newBuilder()
            // Setting the class loader lets the bundle unmarshal this class.
            bundle?.classLoader = DressUpMallOpenParam::class.java.classLoader
            // API 33 and later use the typed lookup, and older versions use the untyped one.
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable(DressUpMallOpenParam::class.java.name, DressUpMallOpenParam::class.java)
            } else {
                bundle?.getParcelable<DressUpMallOpenParam>(DressUpMallOpenParam::class.java.name)
            }) ?: builder.build()
        }

        override fun createFromParcel(parcel: Parcel): DressUpMallOpenParam {
            return DressUpMallOpenParam(parcel)
        }

        override fun newArray(size: Int): Array<DressUpMallOpenParam?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        var tabIndex: Int = 0 // 打开Tab序号，0=头像，1=头像挂件
            private set
        var source: String = "未知" // 来源位置
            private set
        var avatarWidgetId: String? = null // 默认头像挂件id
            private set

        /**
         * There is no range check, so any int is kept, and the activity treats every non-zero
         * value as the widget tab.
         */
        fun withTabIndex(tabIndex: Int): Builder {
            this.tabIndex = tabIndex
            return this
        }

        fun withSource(source: String): Builder {
            this.source = source
            return this
        }

        fun withAvatarWidgetId(avatarWidgetId: String?): Builder {
            this.avatarWidgetId = avatarWidgetId
            return this
        }

        fun build(): DressUpMallOpenParam {
            return DressUpMallOpenParam(this)
        }
    }

}
