/*
 * Carries the parameters of the model paint screen as a Parcelable keyed by its class name,
 * together with an optional IActivityHolderController. That controller crosses the Parcel as a
 * strong binder and is turned back into the interface when read. A Builder collects the values,
 * and build() fills in a default paintDrawId from PopupKeys when none was given. The constructor
 * keeps only the controller's binder, from which holderController is recreated on each access.
 * parse follows the same flow as the dress-up parameters: saved state is preferred over Intent
 * extras, and a default-built instance is returned when no entry exists. writeToParcel and the
 * Parcel constructor must share one field order.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.jalnoren.plugin.color.IActivityHolderController
import unnamed.IntentParcelUtils
import unnamed.PopupKeys

class ModelPaintParam : Parcelable {
    companion object CREATOR : Parcelable.Creator<ModelPaintParam> {
        override fun createFromParcel(parcel: Parcel): ModelPaintParam {
            return ModelPaintParam(parcel)
        }

        override fun newArray(size: Int): Array<ModelPaintParam?> {
            return arrayOfNulls(size)
        }

        /**
         * 解析从Intent和Bundle传递的数据
         *
         * @param intent           启动Activity的Intent
         * @param savedInstanceState 传递的数据
         * @return 模型画画数据
         */
        fun parse(intent: Intent, savedInstanceState: Bundle?): ModelPaintParam {
            // Saved state is preferred, and the Intent extras are read only when
            // savedInstanceState is null.
            var bundle = savedInstanceState
            if (null == bundle) {
                bundle = intent.extras
            }
            val builder = Builder()
            // The Bundle is given this class's loader so it can resolve ModelPaintParam when
            // unparcelling the entry.
            bundle?.classLoader = ModelPaintParam::class.java.classLoader
            // On API 33 and above the read goes through IntentParcelUtils.readParcelableSafely,
            // and below that through the deprecated getParcelable. A missing bundle or entry
            // yields builder.build(), which also fills in the default paintDrawId.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.let {
                    IntentParcelUtils.readParcelableSafely(it, ModelPaintParam::class.java.name) as ModelPaintParam?
                } ?: builder.build()
            } else { // noinspection deprecation
                bundle?.getParcelable(ModelPaintParam::class.java.name) ?: builder.build()

            }
        }
    }

    /**
     * 模型id
     */
    val modelId: String

    /**
     * 模型画画id
     */
    val modelDrawId: String

    /**
     * 画画id
     */
    val paintDrawId: String

    /**
     * 模型路径
     */
    val modelPath: String

    /**
     * 源头来源
     */
    val pageFrom: String

    /**
     * 进入模特涂色页面的根页面来源
     */
    val pageRootFrom: String

    /**
     * 当前[modelDrawId]的paintDraw是否是从模特换装来的
     * @return true是，false否
     */
    val fromDressUp: Boolean
        get() = pageRootFrom == "模特换装"

    /**
     * 任务控制器Binder
     */
    val holderControllerBinder: IBinder?

    /**
     * 获取任务控制器
     */
    val holderController: IActivityHolderController?
        get() {
            // The interface is rebuilt from the binder on every access rather than cached. Any
            // exception thrown during the conversion is swallowed and turned into null, so callers
            // must handle null.
            return try {
                IActivityHolderController.Stub.asInterface(holderControllerBinder)
            } catch (e: Exception) {
                null
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The binder goes last
     * through writeStrongBinder, which lets the controller reference cross processes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelId)
        parcel.writeString(modelDrawId)
        parcel.writeString(paintDrawId)
        parcel.writeString(modelPath)
        parcel.writeString(pageFrom)
        parcel.writeString(pageRootFrom)
        parcel.writeStrongBinder(holderControllerBinder)
    }

    /**
     * Null strings become "", except pageFrom and pageRootFrom, which become "未知", matching the
     * Builder's defaults.
     */
    constructor(parcel: Parcel) {
        modelId = parcel.readString() ?: ""
        modelDrawId = parcel.readString() ?: ""
        paintDrawId = parcel.readString() ?: ""
        modelPath = parcel.readString() ?: ""
        pageFrom = parcel.readString() ?: "未知"
        pageRootFrom = parcel.readString() ?: "未知"
        // This value is null when the writer had no controller.
        holderControllerBinder = parcel.readStrongBinder()
    }

    /**
     * 使用默认构造器创建
     */
    constructor(): this(Builder())

    constructor(builder: Builder) {
        modelId = builder.modelId
        modelDrawId = builder.modelDrawId
        paintDrawId = builder.paintDrawId
        modelPath = builder.modelPath
        pageFrom = builder.pageFrom
        pageRootFrom = builder.pageRootFrom
        // Only the controller's binder is kept, and a null controller leaves
        // holderControllerBinder null.
        holderControllerBinder = builder.holderController?.asBinder()
    }

    class Builder {
        var modelId: String = ""
            private set
        var modelDrawId: String = ""
            private set
        var paintDrawId: String = ""
            private set
        var modelPath: String = ""
            private set
        var pageFrom: String = "未知"
            private set
        var pageRootFrom: String = "未知"
            private set
        /**
         * Unlike the other Builder fields, this one has a public setter, so it can be assigned
         * directly as well as through withHolderController.
         */
        var holderController: IActivityHolderController? = null

        /**
         * 需要编辑的model draw id
         *
         * @param drawId 需要编辑的draw id
         * @return
         */
        fun withModelDrawId(drawId: String): Builder {
            modelDrawId = drawId
            return this
        }

        /**
         * 需要编辑的model id
         *
         * @param modelId 需要编辑的model id
         * @return
         */
        fun withModelId(modelId: String): Builder {
            this.modelId = modelId
            return this
        }

        /**
         * model path
         *
         * @param modelPath modelPath
         * @return
         */
        fun withModelPath(modelPath: String): Builder {
            this.modelPath = modelPath
            return this
        }

        /**
         * 页面来源
         *
         * @param pageFrom 页面来源
         * @return
         */
        fun withPageFrom(pageFrom: String): Builder {
            this.pageFrom = pageFrom
            return this
        }

        /**
         * 根页面来源
         *
         * @param pageFrom 根页面来源
         * @return
         */
        fun withPageRootFrom(pageFrom: String): Builder {
            // This is the value that fromDressUp compares against "模特换装".
            pageRootFrom = pageFrom
            return this
        }

        /**
         * 需要保存的paint draw id
         *
         * @param drawId 需要保存的paint draw id
         * @return
         */
        fun withPaintDrawId(drawId: String): Builder {
            paintDrawId = drawId
            return this
        }

        /**
         * 流程控制器
         *
         * @param controller 控制器
         * @return
         */
        fun withHolderController(controller: IActivityHolderController?): Builder {
            holderController = controller
            return this
        }

        /**
         * 创建实例
         *
         * @return 模型画画参数
         */
        fun build(): ModelPaintParam {
            // An empty paintDrawId is replaced with PopupKeys.defaultPaintDrawId() before
            // construction. The replacement is written into the builder itself, so a second
            // build() call reuses the same value instead of fetching a new one.
            if (paintDrawId.length == 0) {
                paintDrawId = PopupKeys.defaultPaintDrawId()
            }
            return ModelPaintParam(this)
        }

    }

}
