/*
 * Carries the eleven values an edit page is opened with, packed into one Parcelable stored under a
 * single key in a Bundle or Intent. Callers fill a Builder and call build. The opened page calls
 * parse, which reads saved state if present and otherwise the intent extras, and falls back to an
 * all-default instance when nothing is found. writeToParcel and the Parcel constructor must keep
 * the same field order, and newBuilder copies an instance back into a Builder.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import unnamed.BundleReader

/**
 * 文件说明：封装编辑页打开时的全部入参。
 *
 * @description 用 Builder 封装 11 个字段，通过 Bundle / Intent 传递。
 */
class EditPageOpenParam private constructor(
    val themeId: String,
    val drawId: String,
    val themeAssets: Boolean,
    val sort: String,
    val cover: String,
    val label: String,
    val order: String,
    val tab: String,
    val categoryId: Int,
    val stickerChanged: Boolean,
    val pageFrom: String,
) : Parcelable {

    /**
     * Copies each Builder value straight across; the Builder has already replaced null strings, so
     * no field here is null.
     */
    constructor(builder: Builder) : this(
        themeId = builder.themeId,
        drawId = builder.drawId,
        themeAssets = builder.themeAssets,
        sort = builder.sort,
        cover = builder.cover,
        label = builder.label,
        order = builder.order,
        tab = builder.tab,
        categoryId = builder.categoryId,
        stickerChanged = builder.stickerChanged,
        pageFrom = builder.pageFrom,
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing or reordering a
     * field on one side without the other shifts every later read. A null string falls back to the
     * Builder's starting default, so sort becomes "0" and tab becomes "我的".
     */
    constructor(parcel: Parcel) : this(
        themeId = parcel.readString() ?: "",
        drawId = parcel.readString() ?: "",
        themeAssets = parcel.readByte() != 0.toByte(),
        sort = parcel.readString() ?: "0",
        cover = parcel.readString() ?: "静态图",
        label = parcel.readString() ?: "",
        order = parcel.readString() ?: "",
        tab = parcel.readString() ?: "我的",
        categoryId = parcel.readInt(),
        stickerChanged = parcel.readByte() != 0.toByte(),
        pageFrom = parcel.readString() ?: "",
    )

    /** 转回 Builder */
    fun newBuilder(): Builder = Builder()
        .setThemeId(themeId)
        .setDrawId(drawId)
        .setThemeAssets(themeAssets)
        .setSort(sort)
        .setCover(cover)
        .setLabel(label)
        .setOrder(order)
        .setTab(tab)
        .setCategoryId(categoryId)
        .setStickerChanged(stickerChanged)
        .setPageFrom(pageFrom)

    /** 写入 Bundle */
    fun setupBundle(bundle: Bundle) {
        // Stores under BUNDLE_KEY, the key parseBundle reads on the path below API 33.
        bundle.putParcelable(BUNDLE_KEY, this)
    }

    /** 写入 Intent 的 extras */
    fun setupIntent(intent: Intent) {
        intent.putExtra(BUNDLE_KEY, this)
    }

    /**
     * Gives an instance with every Builder default; parseBundle returns it when no value can be
     * read.
     */
    constructor() : this(Builder())

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(themeId)
        dest.writeString(drawId)
        // Booleans travel as one byte, 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte(if (themeAssets) 1 else 0)
        dest.writeString(sort)
        dest.writeString(cover)
        dest.writeString(label)
        dest.writeString(order)
        dest.writeString(tab)
        dest.writeInt(categoryId)
        dest.writeByte(if (stickerChanged) 1 else 0)
        dest.writeString(pageFrom)
    }

    /**
     * Builder 模式，链式设置各参数。
     */
    @Suppress("unused")
    class Builder {
        /**
         * Each field is readable from outside but only settable through the chained setters, which
         * keeps null out of every string.
         */
        var themeId: String = ""
            private set
        var drawId: String = ""
            private set
        var themeAssets: Boolean = false
            private set
        var sort: String = "0"
            private set
        var cover: String = "静态图"
            private set
        var label: String = ""
            private set
        var order: String = ""
            private set
        var tab: String = "我的"
            private set
        var categoryId: Int = 0
            private set
        var stickerChanged: Boolean = false
            private set
        var pageFrom: String = ""
            private set

        fun setThemeId(themeId: String?) = apply { this.themeId = themeId ?: "" }
        fun setDrawId(drawId: String?) = apply { this.drawId = drawId ?: "" }
        fun setThemeAssets(themeAssets: Boolean) = apply { this.themeAssets = themeAssets }
        /**
         * Unlike the field's starting value of "0", a null here gives an empty string; cover,
         * label, order and pageFrom likewise become "" on null.
         */
        fun setSort(sort: String?) = apply { this.sort = sort ?: "" }
        fun setCover(cover: String?) = apply { this.cover = cover ?: "" }
        fun setLabel(label: String?) = apply { this.label = label ?: "" }
        fun setOrder(order: String?) = apply { this.order = order ?: "" }
        /**
         * Only tab falls back to its starting default on null, so setTab(null) leaves "我的".
         */
        fun setTab(tab: String?) = apply { this.tab = tab ?: "我的" }
        fun setCategoryId(categoryId: Int) = apply { this.categoryId = categoryId }
        fun setStickerChanged(stickerChanged: Boolean) = apply { this.stickerChanged = stickerChanged }
        fun setPageFrom(pageFrom: String?) = apply { this.pageFrom = pageFrom ?: "" }

        fun build(): EditPageOpenParam = EditPageOpenParam(this)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field Android uses to rebuild this
     * type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EditPageOpenParam> {

        const val BUNDLE_KEY = "bundle_key:edit_page_open_param"

        override fun createFromParcel(parcel: Parcel): EditPageOpenParam {
            return EditPageOpenParam(parcel)
        }
        override fun newArray(size: Int): Array<EditPageOpenParam?> = arrayOfNulls(size)

        /**
         * 解析参数，按"savedInstanceState → intent.extras"的优先级。
         */
        fun parse(intent: Intent, savedInstanceState: Bundle?): EditPageOpenParam {
            // Any non-null saved state wins, even one without this key; in that case the result is
            // the default instance, not the intent's value.
            return if (savedInstanceState != null) {
                parseBundle(savedInstanceState)
            } else {
                parseIntent(intent)
            }
        }

        fun parseBundle(bundle: Bundle?): EditPageOpenParam {
            // Sets the class loader so the Bundle can unmarshal this app class; a null bundle
            // skips this and the lookups below.
            bundle?.classLoader = EditPageOpenParam::class.java.classLoader
            val openParam: EditPageOpenParam? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the read goes through BundleReader; below it the older getParcelable
                // with BUNDLE_KEY is used.
                bundle?.let { BundleReader.readOpenParam(it) as EditPageOpenParam? }
            } else {
                bundle?.getParcelable(BUNDLE_KEY)
            }
            // A missing bundle, a missing key or a null read all end in a default-valued instance,
            // so callers never receive null.
            return openParam ?: EditPageOpenParam()
        }

        /**
         * Intent extras may be null, which parseBundle turns into the default instance.
         */
        fun parseIntent(intent: Intent): EditPageOpenParam = parseBundle(intent.extras)
    }
}
