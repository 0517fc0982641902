/*
 * Handles each page state from the creation-detail flow. An error shows a long toast, reports the
 * error and closes the activity. Loaded detail copies the user and paint fields into the activity,
 * sets edit-button visibility and keeps a VIP theme item. It then builds the views, loads the
 * cover and checks the guide popup. Other states are ignored.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.setVisibleOrGone
import com.ralbetec.jalnoren.color.data.state.CreationDetailState
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import kotlinx.coroutines.flow.FlowCollector

internal class OnActivityCreatedCollector(private val activity: ColorCreationActivity) :
    FlowCollector<PageUiState> {

    override suspend fun emit(value: PageUiState) {
        when (value) {
            is ErrorState -> {
                KidsToastUtil.showToast(Toast.LENGTH_LONG, value.error)
                activity.reportLoadResult(value.error)
                activity.finish()
            }
            is CreationDetailState -> {
                activity.apply {
                    retryCount = value.data.userID
                    themeId = value.data.paintID ?: ""
                    deviceId = value.data.deviceID
                    isSelfCreation = value.isSelfCreation
                    nickname = value.data.nickName
                    avatarId = value.data.headerID

                    // A model paint is a diyType 1 creation whose themeId is "0"; when paintID is
                    // null, themeId has just defaulted to an empty string, so that case is never a
                    // model paint.
                    isModelPaint = value.data.diyType == 1 && themeId == "0"
                    isFollowed = value.data.isMyFollow == 1
                    avatarWidgetId = value.data.pendantID
                    accountId = value.data.accountID

                    binding.editButton.setVisibleOrGone(value.paintExists || isModelPaint)

                    // Only a VIP theme replaces themeItem; a missing or non-VIP theme leaves any
                    // earlier value in place.
                    ThemeDataHelper.getThemeItem(themeId)?.let { themeItem ->
                        if (themeItem.isVip) {
                            this.themeItem = themeItem
                        }
                    }

                    initDataView(value.data, value.isCache)
                    loadCreationImage(value.data.coverUrl)
                    checkGuidePopup()
                }
            }
            else -> {
            }
        }
    }

}
