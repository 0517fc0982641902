/*
 * Handles the paint button and picks one of three destinations after reporting the click. A model
 * painting whose themeId is "0" opens dress-up. A known theme item that is still locked shows the
 * subscription popup. Anything else opens the theme editor.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.color.util.helper.DressUpHelper

/** 点击事件类 */
class PaintClickListener(private val clickInterval:Long,private val activity: ColorCreationActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickInterval)) return
        SoundManager.getInstance().playClick()
        val eventName = "我也要画"
        AioClickPoint.communityDetailClick(eventName)
        MainSharjahPoint.reportCommunityDetailClick(eventName, activity.paintingIdPointParam, activity.creationId, activity.categoryId.toString(), activity.functionPointParam)
        // themeId is compared as text, so only the exact string "0" takes this branch.
        if (activity.isModelPaint && activity.themeId == "0") {
            DressUpHelper.openDressUp(activity, "作品详情")
        } else {
            val item = activity.themeItem
            // A null themeItem falls through to openThemeEditor, as does an unlocked item.
            if (item != null && !item.isUnlock()) {
                // Requires a locked item to have non-null themeId and picUrl; either null throws
                // here.
                SubscribePao.showSubscribePopup(activity, SubscribePopupExtra("princess_artwork", item.themeId!!, item.isReward(), ResType.Path(item.picUrl!!), SubscribePopupExtra.Type.Paint))
            } else {
                activity.openThemeEditor()
            }
        }
    }
}
