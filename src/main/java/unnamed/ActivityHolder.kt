package unnamed

import android.app.Activity
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.ralbetec.jalnoren.world.main.LiteMain

/** Merged lambda of LiteMain: MainStarter's finish callback, then the member check and the ad SDK start. */
class ActivityHolder(private val activity: Activity) : Runnable {
    override fun run() {
        appScope.launchOnMain { LiteMain.delayCheckMember(activity) }
        appScope.launchOnMain { LiteMain.delayInitAdSdk() }
    }
}
