/*
 * Carries the parameters of the model dress-up screen between Activities as a Parcelable stored
 * under its own fully qualified class name. A caller fills a Builder through the with* methods,
 * calls build(), then calls setupIntent to launch the screen. The receiving screen calls parse
 * with its Intent and saved state, and calls setupBundle when it saves state so that parse finds
 * the same object again after recreation. Field values cross the Parcel through writeToParcel and
 * the Parcel constructor, which must keep the same field order. When no stored object is found,
 * parse returns a default Builder result: empty strings, false and 0.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import unnamed.IntentParcelUtils

class ModelDressUpParam : Parcelable {
    companion object CREATOR : Parcelable.Creator<ModelDressUpParam> {
        override fun createFromParcel(parcel: Parcel): ModelDressUpParam {
            return ModelDressUpParam(parcel)
        }

        override fun newArray(size: Int): Array<ModelDressUpParam?> {
            return arrayOfNulls(size)
        }

        /**
         * 创建构造器
         *
         * @return 构造器
         */
        fun newBuilder(): Builder {
            return Builder()
        }

        /**
         * 解析从Intent和Bundle传递的数据
         *
         * @param intent           启动Activity的Intent
         * @param savedInstanceState 传递的数据
         * @return 模型换装数据
         */
        fun parse(intent: Intent, savedInstanceState: Bundle?): ModelDressUpParam {
            // Saved state takes precedence over the launch Intent, so after recreation the object
            // written by setupBundle is used instead of the original extras.
            var bundle: Bundle? = savedInstanceState
            if (null == bundle) {
                bundle = intent.getExtras()
            }
            val builder = newBuilder()
            // The Bundle is given this class's loader so it can resolve ModelDressUpParam when the
            // entry is unparcelled.
            bundle?.setClassLoader(ModelDressUpParam::class.java.getClassLoader())
            // On API 33 and above the read goes through IntentParcelUtils, and below that through
            // the deprecated untyped getParcelable. In both branches, a null bundle or a missing
            // entry falls back to builder.build() with default values.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.let {
                    IntentParcelUtils.readParcelable(it, ModelDressUpParam::class.java.name) as ModelDressUpParam?
                } ?: builder.build()
            } else { // noinspection deprecation
                bundle?.getParcelable(ModelDressUpParam::class.java.name) ?: builder.build()
            }
        }
    }

    /**
     * 模型id
     */
    val modelId: String
    /**
     * 模型路径
     */
    val modelPath: String
    /**
     * 来源页面标识
     */
    val source: String
    val modelDrawId: String
    val paintDrawId: String
    /**
     * 是否需要重新下载皮肤
     */
    val needUpdate: Boolean
    /**
     * 从外部给定的初始索引
     */
    val tabIndex: Int

    /**
     * 是否从模特涂色中来，且带有modelDrawId和paintDrawId
     * @return true是，false否
     */
    fun isFromPaint(): Boolean {
        // Returns true only when source is exactly "模特涂色" and both ids are non-empty. For example,
        // a matching source with paintDrawId "" gives false.
        return this.source == "模特涂色" && modelDrawId.length > 0 && paintDrawId.length > 0
    }

    /**
     * 将自己存入给定的Bundle
     *
     * @param outState 要存入自己数据的Bundle
     */
    fun setupBundle(outState: Bundle) {
        // Uses the same class-name key that parse reads, so the saved instance replaces the Intent
        // extras on the next parse.
        outState.putParcelable(ModelDressUpParam::class.java.name, this)
    }

    /**
     * 将自己参数存入给定的Intent
     *
     * @param intent 要启动Activity的Intent
     * @return 自身
     */
    fun setupIntent(intent: Intent): ModelDressUpParam {
        // Returns this so the call can be chained after build(), for example
        // newBuilder().withModelId(id).build().setupIntent(intent).
        intent.putExtra(ModelDressUpParam::class.java.name, this)
        return this
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, and null strings become "". A
     * new field must be added at the same position in both methods, or every later field is read
     * shifted.
     */
    constructor(parcel: Parcel) {
        modelId = parcel.readString() ?: ""
        modelPath = parcel.readString() ?: ""
        source = parcel.readString() ?: ""
        modelDrawId = parcel.readString() ?: ""
        paintDrawId = parcel.readString() ?: ""
        // The Boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        needUpdate = parcel.readByte().toInt() != 0
        tabIndex = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelId)
        parcel.writeString(modelPath)
        parcel.writeString(source)
        parcel.writeString(modelDrawId)
        parcel.writeString(paintDrawId)
        parcel.writeByte((if (needUpdate) 1 else 0).toByte())
        parcel.writeInt(tabIndex)
    }

    /**
     * Copies the builder's values as they are at call time, so later with* calls on the same
     * builder do not change this instance.
     */
    constructor(builder: Builder) {
        modelId = builder.modelId
        modelPath = builder.modelPath
        source = builder.source
        modelDrawId = builder.modelDrawId
        paintDrawId = builder.paintDrawId
        needUpdate = builder.needUpdate
        tabIndex = builder.tabIndex
    }
    /**
     * The setters are private, so values change only through the with* methods. Each of those
     * methods returns the same Builder for chaining.
     */
    class Builder {
        var modelId = ""
            private set
        var modelPath = ""
            private set
        var source = ""
            private set
        var modelDrawId = ""
            private set
        var paintDrawId = ""
            private set
        var needUpdate = false
            private set
        var tabIndex = 0
            private set

        /**
         * 创建实例
         *
         * @return 模型换装参数
         */
        fun build(): ModelDressUpParam {
            // Performs no validation, and any field that was never set keeps its default.
            return ModelDressUpParam(this)
        }

        /**
         * 需要编辑的modelDraw id
         *
         * @param modelDrawId modelDraw id
         * @return
         */
        fun withModelDrawId(modelDrawId: String): Builder {
            this.modelDrawId = modelDrawId
            return this
        }

        /**
         * 需要编辑的model id
         *
         * @param modelId model id
         * @return
         */
        fun withModelId(modelId: String): Builder {
            this.modelId = modelId
            return this
        }

        /**
         * 皮肤资源路径
         *
         * @param modelPath 皮肤资源路径
         * @return
         */
        fun withModelPath(modelPath: String): Builder {
            this.modelPath = modelPath
            return this
        }

        /**
         * 是否需要更新皮肤文件
         *
         * @param needUpdate 是否需要更新皮肤文件
         * @return
         */
        fun withNeedUpdate(needUpdate: Boolean): Builder {
            this.needUpdate = needUpdate
            return this
        }

        /**
         * 页面来源
         *
         * @param source 页面来源
         * @return
         */
        fun withPageFrom(source: String): Builder {
            this.source = source
            return this
        }

        /**
         * 换完装后 需要合成到原画上的paint draw id
         *
         * @param paintDrawId paint draw id
         * @return
         */
        fun withPaintDrawId(paintDrawId: String): Builder {
            this.paintDrawId = paintDrawId
            return this
        }

        /**
         * 从外部现在的初始索引
         *
         * @param tabIndex 初始索引
         * @return
         */
        fun withTabIndex(tabIndex: Int): Builder {
            this.tabIndex = tabIndex
            return this
        }
    }

    /**
     * 使用默认构造器创建
     */
    constructor() : this(Builder())

}
