/*
 * Copies the pendant ID from a community detail response into the user's avatar widget setting.
 */
package com.ralbetec.jalnoren.color.repository

import com.jalnoren.color.managers.UserManager
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp

internal fun MainCommunityRepository.updateAvatarWidget(data: CommunityDetailResp) {
    UserManager.setAvatarWidget(data.pendantID)
}
