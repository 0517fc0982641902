/*
 * Serves as the confirm callback of the popup shown for a followed author. It passes that author's
 * user ID to handleFollowUser with true.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp

internal class FollowUserAction(private val activity: ColorCreationActivity, private val data: CommunityDetailResp) : Function0<Unit> {
    override fun invoke() {
        activity.handleFollowUser(data.userID, true)
    }
}
