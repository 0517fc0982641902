/*
 * Lets the user pick an avatar from a four-column grid and previews the pick in ivChooseAvatar.
 * The done button is enabled only when the pick differs from the avatar UserManager held when the
 * popup was created. Closing reports that original avatar and dismisses. Done launches a coroutine
 * in the supplied scope that, under a loading popup, sends the chosen id with the current
 * nickname. It then stores the id in UserManager or passes it to onDone, reports it and dismisses.
 * selectedAvatarId carries the pick from the adapter callback to the done handler.
 */
package com.ralbetec.jalnoren.color.ui.popup.avatar

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.color.AioSettingPoint
import com.jalnoren.color.analytics.sharjah.point.UserProfileSharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupAvatarChooseBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.toAutoSize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 选择头像
 */
class AvatarChoosePopup(
    context: Context, private val lifecycleScope: CoroutineScope, private val onDone: ((Int) -> Unit)? = null,
) : BaseXPopup(context) {

    /** 原始头像 */
    private val initialAvatarId = UserManager.getAvatar()

    /** 选中头像 */
    private var selectedAvatarId = initialAvatarId

    override fun getLayoutId(): Int = R.layout.color_popup_avatar_choose

    init {
        setShowShadow(false)
        // Tapping outside does not dismiss the popup; the close button and a finished save both
        // call dismiss.
        setCanceledOnTouchOutside(false)
        setPopupAnimation(PopupAnimation.TranslateAlphaFromBottom)
    }

    override fun initPopup(popupView: BaseXPopupView) {
        ColorPopupAvatarChooseBinding.bind(getView(R.id.popup_content_layout)).apply {
            // 关闭
            flClose.setOnClickListener { view ->
                if (ClickUtils.isFastClick(view, 800L)) return@setOnClickListener
                SoundManager.getInstance().playClick()
                // Reports the unchanged original id with false.
                AioSettingPoint.reportAvatar(
                    initialAvatarId,
                    false,
                )
                dismiss()
            }

            // 适配
            spTop.layoutParams?.apply {
                // Sets the top spacer to half the height NotchScreenUtil reports.
                height = NotchScreenUtil.getNotchHeight(context) / 2
                spTop.layoutParams = this
            }

            // 头像列表
            val avatarAdapter = AvatarAdapter { _, item ->
                KidsGlideImageLoader.getInstance().loadImage(ivChooseAvatar, item.assetPath)
                // 控制下一步按钮状态
                ivDone.isEnabled = initialAvatarId != item.id
                // The adapter runs this block on every selection made with respond true, including
                // the initial one below.
                selectedAvatarId = item.id
            }
            val avatarAdapterSpace = 172.toAutoSize()

            rvList.apply {
                adapter = avatarAdapter
                layoutManager = GridLayoutManager(context, 4)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Each of the four columns gets the same left and right inset, giving
                        // eight gaps. For example, a 1000 px list with 172 px cells gives (1000 −
                        // 688) / 8 = 39 px per side. When the cells fill or overflow the width,
                        // the horizontal insets stay zero.
                        val space = (parent.width - avatarAdapterSpace * 4) / 8
                        if (space > 0) {
                            outRect.left = space
                            outRect.right = space
                        }
                        outRect.top = 9.toAutoSize()
                        outRect.bottom = 9.toAutoSize()
                    }
                })
            }
            avatarAdapter.apply {
                setNewData(AvatarDataEnum.getAvatarDataList())
                // Selecting with respond true runs the callback above. The preview therefore shows
                // the current avatar, and ivDone starts disabled because the ids match.
                setSelectPosition(
                    AvatarDataEnum.getAvatarDataList().indexOf(AvatarDataEnum.getAvatarData(initialAvatarId)), true
                )
            }

            vBg.background = DrawableCache.whitePanelNoRoundDrawable
            // 下一步
            ivDone.setOnClickListener { view ->
                if (ClickUtils.isFastClick(view, 800L)) return@setOnClickListener
                SoundManager.getInstance().playClick()
                lifecycleScope.launch {
                    try {
                        val loadingPopup = LoadingPopup(context!!)
                        loadingPopup.withLoading {
                            CommunityRequestManager.setUserInfo(
                                selectedAvatarId, UserManager.getNickname()
                            )
                            // When onDone is given, the caller receives the id and UserManager is
                            // not updated here.
                            if (onDone == null) {
                                UserManager.setAvatar(selectedAvatarId)
                            } else {
                                onDone.invoke(selectedAvatarId)
                            }

                            AioSettingPoint.reportAvatar(
                                selectedAvatarId, true,
                            )
                            UserProfileSharjahPoint.reportUserProfileEdit("头像")
                            // Reached only after the request and reports, so a failing request
                            // leaves the popup open.
                            dismiss()
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling lifecycleScope stops the coroutine instead
                        // of showing an error toast.
                        throw e
                    } catch (e: Exception) {
                        // Any other failure is shown as a long toast with the message
                        // ApiExceptionHandler builds.
                        KidsToastUtil.showToast(Toast.LENGTH_LONG, ApiExceptionHandler.toErrorMessage(e))
                    }
                }
            }
        }
    }
}
