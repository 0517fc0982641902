/*
 * Handles taps on DIY tab items. A StickerItem starts StickerPaintsActivity, and every other item
 * opens the model dress-up page for one fixed default model. Launch errors are logged, not thrown.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.data.item.ColorDiyItem
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivity
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam
import unnamed.ClickSoundPlayer

/**
 * A DIY tab entry was tapped: the sticker entry opens the sticker paintings, the model entries
 * open the model dress-up page (as the home banner does), and the entry click is reported.
 */
class MainItemClickListener(private val fragment: ColorMainDiyFragment, private val which: Int) :
    BaseQuickAdapter.OnItemClickListener<ColorDiyItem> {

    override fun onClick(adapter: BaseQuickAdapter<ColorDiyItem, *>, view: View, position: Int) {
        // Drops a tap that ClickUtils judges too fast in an 800 ms window, before any sound or
        // navigation.
        if (ClickUtils.isFastClick(view, 800)) return
        ClickSoundPlayer.play(view)
        // A detached fragment has no activity, so the tap is ignored.
        val activity = fragment.activity ?: return
        // A position with no item also ends the tap without doing anything.
        val item = adapter.getItem(position) ?: return
        // A failed launch is caught and logged, so it does not escape the click callback.
        try {
            if (item is ColorDiyItem.StickerItem) {
                activity.startActivity(Intent(activity, StickerPaintsActivity::class.java))
            } else {
                DiyEntryClick(false)
                // The tapped item is not used here: every non-sticker entry opens model001 from
                // its asset path.
                val paramBuilder = ModelDressUpParam.CREATOR.newBuilder()
                    .withModelId("model001")
                    .withModelPath(KidsPathHelper.toAssetUrl("model/model001"))
                    .withPageFrom("DIY")
                ThemeHelper.openModelDressUpAct(activity, paramBuilder.build())
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }
}
