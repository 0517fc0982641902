/*
 * Carries five read-only values (category id, creation id, theme id, source label, like count)
 * between components as a Parcelable. A caller builds one with the Builder from newBuilder() and
 * attaches it under one private key with setupIntent or setupBundle. The receiver gets it back
 * with parseIntent or parseBundle, which never return null. Writing to and reading from a Parcel
 * depend on the same fixed field order.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import unnamed.readOpenParam

class CreationOpenParam : Parcelable {

    companion object CREATOR : Parcelable.Creator<CreationOpenParam> {

        fun newBuilder(): Builder {
            return Builder()
        }

        override fun createFromParcel(parcel: Parcel): CreationOpenParam {
            return CreationOpenParam(parcel)
        }

        override fun newArray(size: Int): Array<CreationOpenParam?> {
            return arrayOfNulls(size)
        }

        /**
         * Sets the class loader before reading so the bundle can unmarshal this class. A null
         * bundle, or one without the value, yields a default instance with empty ids, so callers
         * should test isEmpty() rather than null.
         */
        fun parseBundle(bundle: Bundle?): CreationOpenParam {
            bundle?.classLoader = CreationOpenParam::class.java.classLoader
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, reading goes through readOpenParam. The nullable cast lets
                // the elvis fallback apply when that returns null.
                bundle?.readOpenParam() as CreationOpenParam?
            } else {
                @Suppress("deprecation")
                bundle?.getParcelable<CreationOpenParam>(BUNDLE_KEY)
            } ?: CreationOpenParam()
        }

        /**
         * Reads from the intent's extras, which hold what setupIntent put there under BUNDLE_KEY.
         */
        fun parseIntent(intent: Intent): CreationOpenParam {
            return parseBundle(intent.extras)
        }

        private const val BUNDLE_KEY = "bundle_key:creation_open_param"
    }

    val categoryId: Int

    val creationId: String

    val themeId: String

    val source: String

    val likeNum: Int

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one order without
     * the other shifts every later field. Null strings become empty ids or the default source
     * label.
     */
    constructor(parcel: Parcel) {
        categoryId = parcel.readInt()
        creationId = parcel.readString().orEmpty()
        themeId = parcel.readString().orEmpty()
        source = parcel.readString() ?: "未知"
        likeNum = parcel.readInt()
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    private constructor(builder: Builder) {
        categoryId = builder.categoryId
        creationId = builder.creationId
        themeId = builder.themeId
        source = builder.source
        likeNum = builder.likeNum
    }

    /**
     * Fallback used by parseBundle when nothing is found; its values match the Builder's initial
     * values.
     */
    constructor() {
        this.categoryId = 0
        this.creationId = ""
        this.themeId = ""
        this.source = "未知"
        this.likeNum = 0
    }

    /**
     * Only creationId decides emptiness, so an instance with a category or theme id but no
     * creation id still counts as empty.
     */
    fun isEmpty(): Boolean {
        return creationId.isEmpty()
    }

    /**
     * Exact comparison against a fixed label. Any other source, including the default one, makes
     * both this and isFromMain return false.
     */
    fun isFromCreation(): Boolean {
        return source == "首页-作品页"
    }

    fun isFromMain(): Boolean {
        return source == "首页-社区页"
    }

    fun setupBundle(bundle: Bundle) {
        bundle.putParcelable(BUNDLE_KEY, this)
    }

    fun setupIntent(intent: Intent) {
        intent.putExtra(BUNDLE_KEY, this)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeString(creationId)
        dest.writeString(themeId)
        dest.writeString(source)
        dest.writeInt(likeNum)
    }


    class Builder {

        var categoryId: Int = 0
            private set

        var creationId: String = ""
            private set

        var themeId: String = ""
            private set

        var source: String = "未知"
            private set

        var likeNum: Int = 0
            private set

        /**
         * Each setter returns the same Builder so calls can be chained, and a later call
         * overwrites an earlier value.
         */
        fun withCategoryId(classify: Int): Builder {
            this.categoryId = classify
            return this
        }

        fun withCreationId(creationId: String): Builder {
            this.creationId = creationId
            return this
        }

        /**
         * Unlike the other setters it accepts null, which is stored as an empty string.
         */
        fun withThemeId(themeId: String?): Builder {
            this.themeId = themeId.orEmpty()
            return this
        }

        fun withSource(source: String): Builder {
            this.source = source
            return this
        }

        fun withLikeNum(likeNum: Int): Builder {
            this.likeNum = likeNum
            return this
        }

        fun build(): CreationOpenParam {
            return CreationOpenParam(this)
        }
    }
}
