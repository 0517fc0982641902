package com.ralbetec.jalnoren.color.ui.activity.diy.fragment

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalnoren.color.utils.KidsPathHelper
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem

/**
 * "My model paintings" list click: reopens the dress-up of the picked model drawing (its model, dress-up
 * and paint drawing ids), the way the DIY tab opens the dress-up page.
 */
internal class ModelPaintItemClickListener(private val fragment: MyModelPaintFragment) : BaseQuickAdapter.OnItemClickListener<ModelDressUpItem> {
    override fun onClick(adapter: BaseQuickAdapter<ModelDressUpItem, *>, view: View, position: Int) {
        val activity = fragment.activity ?: return
        val item = adapter.getItem(position) ?: return
        val modelId = item.dressUpPreview.modelId.ifEmpty { "model001" }
        ThemeHelper.openModelDressUpAct(
            activity,
            ModelDressUpParam.CREATOR.newBuilder()
                .withModelId(modelId)
                .withModelPath(KidsPathHelper.toAssetUrl("model/$modelId"))
                .withModelDrawId(item.dressUpPreview.modelDrawId)
                .withPaintDrawId(item.paintPreview?.drawId.orEmpty())
                .withPageFrom("DIY")
                .build()
        )
    }
}
