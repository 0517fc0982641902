/*
 * Turns a tap on a dress-up preview into a launch of the model dress-up screen. The preview's
 * model id, model draw id and paint draw id go into the launch parameters, with the page source
 * fixed to "DIY".
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalnoren.color.utils.KidsPathHelper
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem

/**
 * Dress-up preview list click: reopens the dress-up of the picked model drawing, as the "my model
 * paintings" list does (ui/activity/diy/fragment/ModelPaintItemClickListener). The popup stays open.
 */
internal class DressUpPreviewClickListener(private val popup: ModelDiyDressUpPopup) : BaseQuickAdapter.OnItemClickListener<ModelDressUpItem> {
    override fun onClick(adapter: BaseQuickAdapter<ModelDressUpItem, *>, view: View, position: Int) {
        // If there is no host activity or no item at that position, the click does nothing.
        val activity = popup.hostActivity ?: return
        val item = adapter.getItem(position) ?: return
        // An empty model id falls back to a fixed default id. That id also builds the asset path
        // below, so the two stay in step.
        val modelId = item.dressUpPreview.modelId.ifEmpty { "model001" }
        // A missing paint preview passes an empty paint draw id rather than null.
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
