/*
 * Answers the market module's business queries. The half-sheet flag is true only when the global
 * config holds a MatrixOpenHalfSheetGoogleMarketConfig reporting it enabled; a missing or
 * other-typed config yields false.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.MatrixOpenHalfSheetGoogleMarketConfig
import com.jalnoren.world.component.util.base.ActivityManager
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMBusinessInterface

class AdManagerBBMarketBusiness : IBBMBusinessInterface {
    /**
     * 判断是否开启HalfSheetGoogle市场
     */
    override fun isOpenHalfSheetGoogleMarket(): Boolean =
        (GlobalConfig.getConfig(MatrixOpenHalfSheetGoogleMarketConfig::class.java) as? MatrixOpenHalfSheetGoogleMarketConfig)?.isOpenHalfSheetGoogleMarket() == true

    /**
     * This is the activity ActivityManager currently tracks, and it may be null.
     */
    override fun getCurAct(): Activity? {
        return ActivityManager.getCurrentActivity()
    }
}
