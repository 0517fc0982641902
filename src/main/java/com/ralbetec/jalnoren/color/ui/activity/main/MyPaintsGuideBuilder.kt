/*
 * Feeds the popup chain a guide popup for the user's paintings. The condition checks version codes
 * and a stored shown flag off the caller's thread, and createXPopup builds the guide for the
 * activity.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.popup.PopupChainKt
import com.ralbetec.jalnoren.color.ui.popup.guide.MyPaintsGuide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 「我的作品」新手引导。 */
class MyPaintsGuideBuilder(private val activity: ColorMainActivity) : PopupChainKt.XPopupBuilder() {
    override suspend fun condition(): PopupChainKt.ConditionResult {
        // The checks run on the IO dispatcher rather than on the calling thread.
        val isGuideShow = withContext(Dispatchers.IO) {
            val versionCode = KidsAppUtil.getVersionCode()
            // All three must hold: the version changed since the last launch, it is below 1120000,
            // and the guide was not shown. For example, 1110000 to 1115000 passes, but a relaunch
            // on the same version fails.
            KidsAppUtil.getLastVersionCode() != versionCode &&
                    versionCode < 1120000 &&
                    !SpKeyColor.isGuideMyPaintsShowed()
        }
        return PopupChainKt.ConditionResult(isGuideShow)
    }

    override fun createXPopup(conditionResult: PopupChainKt.ConditionResult): BaseXPopup {
        return MyPaintsGuide(activity)
    }

    override suspend fun dismissInterrupt(): Boolean = true
}
