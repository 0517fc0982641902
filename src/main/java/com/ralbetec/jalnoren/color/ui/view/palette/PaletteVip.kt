package com.ralbetec.jalnoren.color.ui.view.palette

import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra

/**
 * The palette mask's "unlock" button (PaletteLayout): opens the subscribe popup for the brushes and effects
 * (princess_decoshop, as UnlockHelper.isUnlockBrush checks); the purchase itself stays with the pay service.
 */
object VipAction {
    /** What the popup shows for the offer: the product and its title. */
    class EffectBean(var produceId: String = "", var title: String = "")

    fun unlockBrush(
        fid: String, vipFrom: String, sceneCode: String, showFilter: Boolean, showCode: String,
        vipViewCallback: (EffectBean) -> Unit
    ) {
        val bean = EffectBean().also(vipViewCallback)
        ActivityManager.getInstance().runIfActivityAlive { activity ->
            SubscribePao.showSubscribePopup(
                activity, SubscribePopupExtra(
                    baseAnalyticsEntrance = "princess_decoshop",
                    intoAnalyticsEntrance = fid,
                    unlockVideo = false,
                    resource = ResType.Path(bean.produceId),
                    type = SubscribePopupExtra.Type.BrushPen
                )
            )
        }
    }
}

object VipFidConstant {
    const val fid_unlock_color_scene_use = "unlock_color_scene_use"
}

object VipFromActionConstant {
    const val from_color_color_scene_use = "color_color_scene_use"
}

/** The price shown after the unlock title; empty until the pay service has one. */
object AdConstant {
    var GOOGLE_PAY_PRICE = ""
}
