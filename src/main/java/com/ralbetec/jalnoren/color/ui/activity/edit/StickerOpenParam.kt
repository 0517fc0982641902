/*
 * Carries the sticker edit page's arguments as a Parcelable, built either through Builder or from
 * a Parcel. Fields are read back by position, so writeToParcel and the Parcel constructor must
 * keep the same order. parse looks in saved instance state first and then in the intent's extras.
 * It falls back to a default instance when nothing is stored under the class-name key.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import unnamed.IntentParcelUtils

/**
 * 贴纸编辑页参数包装类
 */
class StickerOpenParam : Parcelable {
    /**
     * 模板ID
     */
    val modelId: String

    /**
     * 主题ID
     */
    val themeId: String

    /**
     * 绘制ID
     */
    val drawId: String

    /**
     * 渲染比例
     */
    val renderRatio: Float

    /**
     * 涂色图片路径
     */
    val paintImagePath: String

    /**
     * 绘制次数
     */
    val drawCount: Int

    /**
     * 是否有改动
     */
    val hasChanged: Boolean

    /**
     * 页面来源
     */
    val pageFrom: String

    /**
     * 页面根来源
     */
    val pageRootFrom: String

    /**
     * A Builder with no setters called gives empty IDs and path, ratio 1, count 0, hasChanged
     * true, and "未知" for both sources.
     */
    constructor(builder: Builder) {
        this.modelId = builder.modelId
        this.themeId = builder.themeId
        this.drawId = builder.drawId
        this.renderRatio = builder.renderRatio
        this.paintImagePath = builder.paintImagePath
        this.drawCount = builder.drawCount
        this.hasChanged = builder.hasChanged
        this.pageFrom = builder.pageFrom
        this.pageRootFrom = builder.pageRootFrom
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null string becomes "" for the IDs and
     * path and "未知" for the two sources, which matches the Builder defaults.
     */
    constructor(parcel: Parcel) {
        modelId = parcel.readString() ?: ""
        themeId = parcel.readString() ?: ""
        drawId = parcel.readString() ?: ""
        renderRatio = parcel.readFloat()
        paintImagePath = parcel.readString() ?: ""
        drawCount = parcel.readInt()
        // The boolean travels as one byte, and any nonzero byte reads as true.
        hasChanged = parcel.readByte() != 0.toByte()
        pageFrom = parcel.readString() ?: "未知"
        pageRootFrom = parcel.readString() ?: "未知"
    }

    /**
     * Same as Builder().build(), so validFail() returns true for it because themeId and drawId are
     * empty.
     */
    constructor() : this(Builder())

    /**
     * Exact match on pageFrom, so the default "未知" gives false.
     */
    fun isModelPaint(): Boolean {
        return pageFrom == "模特涂色"
    }

    val fromDressUp: Boolean
        get() {
            return pageRootFrom == "模特换装"
        }

    /**
     * True when either themeId or drawId is empty. modelId and paintImagePath are not checked.
     */
    fun validFail(): Boolean {
        return themeId.isEmpty() || drawId.isEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelId)
        parcel.writeString(themeId)
        parcel.writeString(drawId)
        parcel.writeFloat(renderRatio)
        parcel.writeString(paintImagePath)
        parcel.writeInt(drawCount)
        parcel.writeByte(if (hasChanged) 1 else 0)
        parcel.writeString(pageFrom)
        parcel.writeString(pageRootFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 静态内部类Builder
     */
    class Builder {

        var modelId: String = ""
            private set

        var themeId: String = ""
            private set

        var drawId: String = ""
            private set

        var renderRatio: Float = 1f
            private set

        var paintImagePath: String = ""
            private set

        var drawCount: Int = 0
            private set

        /**
         * Unlike the other fields its setter is public, so it can be assigned directly as well as
         * through withHasChanged.
         */
        var hasChanged: Boolean = true

        var pageFrom: String = "未知"
            private set

        var pageRootFrom: String = "未知"
            private set

        fun withModelId(modelId: String): Builder {
            this.modelId = modelId
            return this
        }

        fun withThemeId(themeId: String): Builder {
            this.themeId = themeId
            return this
        }

        fun withDrawId(drawId: String): Builder {
            this.drawId = drawId
            return this
        }

        fun withRenderRatio(renderRatio: Float): Builder {
            this.renderRatio = renderRatio
            return this
        }

        fun withPaintImagePath(paintImagePath: String): Builder {
            this.paintImagePath = paintImagePath
            return this
        }

        fun withDrawCount(drawCount: Int): Builder {
            this.drawCount = drawCount
            return this
        }

        fun withHasChanged(hasChanged: Boolean): Builder {
            this.hasChanged = hasChanged
            return this
        }

        fun withPageFrom(pageFrom: String): Builder {
            this.pageFrom = pageFrom
            return this
        }

        fun withPageRootFrom(pageRootFrom: String): Builder {
            this.pageRootFrom = pageRootFrom
            return this
        }

        fun build(): StickerOpenParam {
            return StickerOpenParam(this)
        }
    }

    companion object CREATOR : Parcelable.Creator<StickerOpenParam> {
        override fun createFromParcel(parcel: Parcel): StickerOpenParam {
            return StickerOpenParam(parcel)
        }

        override fun newArray(size: Int): Array<StickerOpenParam?> {
            return arrayOfNulls(size)
        }

        /**
         * When savedInstanceState is non-null, only it is searched, even if the intent also
         * carries a param. If it lacks the key, the default instance is returned instead of the
         * intent's value.
         */
        fun parse(intent: Intent, savedInstanceState: Bundle?): StickerOpenParam {
            val extras: Bundle? = savedInstanceState ?: intent.extras
            val builder = Builder()
            // Setting the class loader lets the stored param be unmarshalled as this class.
            extras?.classLoader = StickerOpenParam::class.java.classLoader
            val p: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras?.let {
                    IntentParcelUtils.getParcelableOrNull(it, StickerOpenParam::class.java.name) as Parcelable?
                }
            } else {
                @Suppress("DEPRECATION")
                extras?.getParcelable<Parcelable>(StickerOpenParam::class.java.name)
            }
            // With nothing stored, the default instance is returned. A stored value must be a
            // StickerOpenParam for the cast to succeed.
            return (p ?: builder.build()) as StickerOpenParam
        }
    }
}
