/*
 * Holds the state of a dress-up mall screen with an avatar tab and an avatar-widget tab. The
 * current choice lives in selectAvatarStateFlow, and two combined flows derive where that choice
 * sits in each list, while list and button states are plain MutableStateFlows the UI observes. The
 * load and tab methods read the stored avatar and widget from UserManager, rebuild the lists and
 * reselect; the switch methods change only the selection and its button state. The two submit
 * methods send the choice through CommunityRequestManager.setUserInfo, store the returned id in
 * UserManager and update the button, or show an error toast.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.R
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioSettingPoint
import com.jalnoren.color.analytics.sharjah.point.UserProfileSharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.net.ServerException
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKey
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.repository.AvatarWidgetRepository
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarWidgetItem
import com.ralbetec.jalnoren.color.ui.activity.personal.state.AvatarButtonState
import com.ralbetec.jalnoren.color.ui.activity.personal.state.AvatarDataState
import com.ralbetec.jalnoren.color.ui.activity.personal.state.AvatarPendantState
import com.ralbetec.jalnoren.color.ui.activity.personal.state.AvatarWidgetButtonState
import com.ralbetec.jalnoren.color.ui.activity.personal.state.SelectAvatarState
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * 换装商城-[DressUpMallViewModel]
 */
class DressUpMallViewModel : ViewModel() {

    // 当前选中的头像
    var selectAvatarStateFlow = MutableStateFlow(SelectAvatarState(AvatarDataEnum.getAvatarData(1001)))
    /**
     * Holds the full avatar list; it stays empty until loadData or onTabToAvatar fills it.
     */
    val avatarStateFlow = MutableStateFlow(AvatarDataState())
    /**
     * indexOf gives -1 when the selected avatar is not in the list, which is also the value before
     * the first combination. Eagerly starts collecting at construction, so the value stays current
     * even with no subscriber.
     */
    val avatarSelectPosition = combine(selectAvatarStateFlow, avatarStateFlow) { selectAvatarState, avatarState ->
        avatarState.list.indexOf(selectAvatarState.avatarDataEnum)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, -1)
    val avatarButtonStateFlow = MutableStateFlow<AvatarButtonState>(AvatarButtonState.UnUse)

    // 挂件列表
    val avatarWidgetStateFlow = MutableStateFlow(AvatarPendantState())
    /**
     * indexOf matches by equals, so an item rebuilt in reloadSelectUserAvatar is found only if
     * AvatarWidgetItem compares equal to the one built in updateAvatarWidgetList.
     */
    val avatarWidgetPosition = combine(selectAvatarStateFlow, avatarWidgetStateFlow) { selectAvatarWidgetState, avatarWidgetState ->
        avatarWidgetState.list.indexOf(selectAvatarWidgetState.avatarWidgetItem)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, -1)
    val avatarWidgetButtonStateFlow = MutableStateFlow(AvatarWidgetButtonState.UnSuspend)

    /**
     * 当前头像挂件id
     */
    private var currentWidgetId = ""

    /**
     * 重新加载Item头像数据
     */
    fun reloadSelectUserAvatar(userAvatar: Int, userAvatarWidget: String = "") {
        // When the repository returns null for the widget id, the selection carries no widget
        // item. Otherwise the widget is paired with the same avatar enum.
        val enum = AvatarDataEnum.getAvatarData(userAvatar)
        val bean = AvatarWidgetRepository.getAvatarWidget(userAvatarWidget)
        if (bean == null) {
            selectAvatarStateFlow.value = SelectAvatarState(enum)
        } else {
            selectAvatarStateFlow.value = SelectAvatarState(enum, AvatarWidgetItem(enum, bean))
        }
    }

    /**
     * 提交头像数据
     */
    suspend fun submitAvatar() {
        try {
            // 获取当前选中的头像
            val selectAvatarState = selectAvatarStateFlow.value
            val avatarId = selectAvatarState.avatarDataEnum.id
            val nickname = UserManager.getNickname()
            val response = CommunityRequestManager.setUserInfo(avatarId, nickname)
            // Stores the headerID the server returns rather than the id that was sent.
            UserManager.setAvatar(response.headerID)
            AioSettingPoint.reportAvatar(avatarId, true)
            UserProfileSharjahPoint.reportUserProfileEdit("头像")
            // Rebuilds the widget list for the new avatar, so widget previews are paired with it.
            updateAvatarWidgetList(response.headerID, getCurrentWidgetId())
            KidsToastUtil.showToastRes(R.string.color_common_apply_success, Toast.LENGTH_LONG)
            SpKeyColor.setShowedTipEditUserProfile(true)
            // The button becomes Used only if every earlier step succeeded. Any exception but a
            // cancellation shows the error toast instead.
            avatarButtonStateFlow.value = AvatarButtonState.Used
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into an error toast by the generic
            // catch below.
            throw e
        } catch (e: Exception) {
            KidsToastUtil.showToast(Toast.LENGTH_LONG, ApiExceptionHandler.toErrorMessage(e))
        }
    }

    suspend fun submitAvatarWidget() {
        // Stays null unless the button is UnSuspend. A null widget sends an empty widget id and
        // zero reward seconds in the request.
        var currentWidget: AvatarWidgetItem? = null
        try {
            val avatarId = UserManager.getAvatar()
            val nickname = UserManager.getNickname()
            // 佩戴挂件
            if (avatarWidgetButtonStateFlow.value == AvatarWidgetButtonState.UnSuspend) {
                currentWidget = selectAvatarStateFlow.value.avatarWidgetItem
                AiolosPoint(AiolosEvent.DRESS_UP_MALL_AVATAR_WIDGET_CLICK).apply {
                    pageName = currentWidget?.getWidgetId()
                }.report()
                // 删除tip
                val widgetId = currentWidget?.getWidgetId()
                // Records the new-tag flag under a per-widget suffix, and only for a non-empty id.
                if (!widgetId.isNullOrEmpty()) {
                    SpCacheUtils.saveWithSuffix(SpKeyColor.CommonNewTagUsed, widgetId, true)
                }
            }
            val isWidgetUse = currentWidget != null
            val rewardTime = if (isWidgetUse) {
                    // The non-null assertion holds because isWidgetUse is only true when
                    // currentWidget is set.
                    UnlockHelper.getReviewUnlockSeconds(currentWidget!!.getWidgetId(), "6")
                } else 0L
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【头像挂件】是否佩戴 = $isWidgetUse rewardTime = $rewardTime")
            val response = CommunityRequestManager.setUserInfo(
                avatarId,
                nickname,
                avatarWidgetId = currentWidget?.getWidgetId() ?: "",
                avatarRewardSeconds = rewardTime
            )
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【头像挂件】用户信息 = $response")
            UserManager.setAvatarWidget(response.pendantID)
            // A non-empty pendantID means a widget is now worn. An empty one resets the selection
            // to the stored avatar with no widget and sets the button to None.
            if (response.pendantID.isNotEmpty()) {
                KidsToastUtil.showToastRes(R.string.color_common_apply_success, Toast.LENGTH_SHORT)
                avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.InSuspend
            } else {
                selectAvatarStateFlow.value = SelectAvatarState(AvatarDataEnum.getAvatarData(avatarId))
                avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.None
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            KidsToastUtil.showToast(Toast.LENGTH_LONG, ApiExceptionHandler.toErrorMessage(e))
            // 挂件设置失败时重置解锁时间
            if (e is ServerException) {
                // The unlock record is cleared only for the server code Error_SetPendant and only
                // when a widget was being worn. The key suffix comes from getCurrentWidgetId(),
                // not from currentWidget.
                if (e.code == "Error_SetPendant" && !currentWidget?.getWidgetId().isNullOrEmpty()) {
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【头像挂件】解锁失败，重置解锁时间 currentWidgetId = %s", getCurrentWidgetId())
                    SpCacheUtils.saveWithSuffix(SpKey.CommonRewardUnlockItem, getCurrentWidgetId(), 0L)
                }
            }
        }
    }

    /**
     * 加载数据
     *
     */
    fun loadData(avatarWidgetId: String) {
        // Set first so that getCurrentWidgetId() in the two calls below returns this id whenever
        // it is non-empty. The avatar list is published before the selection is reloaded.
        currentWidgetId = avatarWidgetId
        val userAvatarId = UserManager.getAvatar()
        val avatarList = AvatarDataEnum.getAvatarDataList()
        avatarStateFlow.value = AvatarDataState(avatarList)
        updateAvatarWidgetList(userAvatarId, getCurrentWidgetId())
        reloadSelectUserAvatar(userAvatarId, getCurrentWidgetId())
    }

    /**
     * 获取当前选中的挂件
     */
    fun getCurrentWidgetId(): String {
        // An empty override falls back to the widget stored in UserManager.
        return currentWidgetId.ifEmpty {
            UserManager.getAvatarWidget()
        }
    }

    /**
     * 切换tab
     */
    fun onTabToAvatar() {
        // 重设头像数据
        val userAvatarId = UserManager.getAvatar()
        val avatarList = AvatarDataEnum.getAvatarDataList()
        avatarStateFlow.value = AvatarDataState(avatarList)
        // Marked Used because the selection is reset below to the user's own avatar.
        avatarButtonStateFlow.value = AvatarButtonState.Used
        reloadSelectUserAvatar(userAvatarId, getCurrentWidgetId())
    }

    /**
     * 换装商城 切换到头像挂件
     */
    fun onTabToAvatarWidget() {
        val userAvatarId = UserManager.getAvatar()
        // 重设挂件数据
        updateAvatarWidgetList(userAvatarId, getCurrentWidgetId())
        reloadSelectUserAvatar(userAvatarId, getCurrentWidgetId())
    }

    fun reloadAvatarWidgetData() {
        // A null id gives index -1 in updateAvatarWidgetList, so the button becomes None while the
        // list is still rebuilt.
        updateAvatarWidgetList(UserManager.getAvatar(), null)
    }

    fun switchAvatar(enum: AvatarDataEnum) {
        // copy keeps the selected widget item, which still holds the avatar enum it was built
        // with.
        selectAvatarStateFlow.value = selectAvatarStateFlow.value.copy(avatarDataEnum = enum)
        if (UserManager.getAvatar() == enum.id) {
            // 已使用
            avatarButtonStateFlow.value = AvatarButtonState.Used
        } else {
            // 使用
            avatarButtonStateFlow.value = AvatarButtonState.UnUse
        }
    }

    fun switchAvatarWidget(item: AvatarWidgetItem) {
        // Clears the override so that getCurrentWidgetId() falls back to the stored widget after a
        // manual choice.
        currentWidgetId = ""
        selectAvatarStateFlow.value = selectAvatarStateFlow.value.copy(avatarWidgetItem = item)
        if (UserManager.getAvatarWidget() == item.getWidgetId()) {
            // 已使用
            avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.InSuspend
        } else {
            // 使用
            avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.UnSuspend
        }
    }

    /**
     * 更新挂件列表
     */
    fun updateAvatarWidgetList(avatarId: Int, avatarWidgetId: String?) {
        val enum = AvatarDataEnum.getAvatarData(avatarId)
        // Every widget from the repository is wrapped with the given avatar, so the whole list
        // previews on that avatar.
        val widgetList = AvatarWidgetRepository.getAllWidgetData().map { AvatarWidgetItem(enum, it) }
        // For example, with widgets "a", "b" and "c" and an id of "b", the index is 1. An id of
        // "z", or a null id, gives -1.
        val index = if (avatarWidgetId != null) widgetList.indexOfFirst { it.getWidgetId() == avatarWidgetId } else -1
        // An empty list or a missing id sets the button to None. The else branch is then reached
        // only with a non-negative index.
        if (widgetList.isEmpty() || index == -1) {
            avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.None
        } else if (index >= 0) {
            // The found widget is InSuspend when it equals the stored widget. Otherwise it is
            // UnSuspend, for example "b" against a stored "c".
            if (avatarWidgetId == UserManager.getAvatarWidget()) {
                avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.InSuspend
            } else {
                avatarWidgetButtonStateFlow.value = AvatarWidgetButtonState.UnSuspend
            }
        }
        // Published after the button state, so the list is replaced even when the button became
        // None.
        avatarWidgetStateFlow.value = AvatarPendantState(widgetList)
    }
}
