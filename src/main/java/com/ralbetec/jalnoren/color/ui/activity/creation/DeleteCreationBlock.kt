/*
 * Runs the delete as a coroutine body. ConfirmDeleteAction launches it in the activity's lifecycle
 * scope. The result of CommunityHelper.deleteCreation is carried out of the loading block through
 * a local flag.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.util.CommunityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 删除作品：删除期间显示加载框，成功后稍等再关闭页面 */
internal class DeleteCreationBlock(private val activity: ColorCreationActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays false unless the delete call returns true, so a failed delete skips both the delay
        // and finish.
        var deleted = false
        AioClickPoint(AiolosEvent.COMMUNITY_CREATION_DELETE).report()
        val popup = LoadingPopup(activity)
        popup.withLoading {
            deleted = CommunityHelper.deleteCreation(activity.creationId, activity.categoryId)
        }
        if(!deleted) return
        // This wait runs inside lifecycleScope, so destroying the activity during it cancels the
        // coroutine before finish.
        delay(500)
        activity.finish()
    }
}
