/*
 * Shows a popup, sliding in from the bottom, that lets the user change the nickname and avatar. It
 * also provides a suspend gate that decides whether the popup is shown at all.
 * validateUserProfileEdit checks a stored flag, a config entry and the creation count, and only
 * when all three allow it does it show the popup and suspend until dismissal. Inside the popup,
 * nickname and avatarIndex hold the pending edits: the text watcher, the avatar chooser and the
 * avatar LiveData write them, and the confirm button snapshots both and sends them in one request
 * before updating UserManager. While the popup is open it takes over the decor view's inset
 * listener to lift the content above the keyboard, and onDismiss hands the listener back and
 * resets the shift.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Space
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioSettingPoint
import com.jalnoren.color.analytics.sharjah.point.UserProfileSharjahPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.app.inithelper.config.EditUserProfilePopupConfigBean
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.xpopup.core.PopupCallBack
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupEditProfileBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.util.KeyboardUtils
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.ui.popup.avatar.AvatarChoosePopup
import com.ralbetec.jalnoren.color.ui.popup.base.BaseLifecycleXPopup
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.taldavex.magina.autolayout.widget.AutoEditText
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 用户配置修改弹窗
 */
class EditProfilePopup(
    activity: FragmentActivity,
    private val onDome: (completed: Boolean) -> Unit
) : BaseLifecycleXPopup(activity) {

    companion object {
        /**
         * Returns true without showing anything when the tip was already shown, when the
         * modifyNickPopConfig bean is absent, or when the user has at least one creation.
         * Otherwise it suspends until the popup is dismissed and returns what the popup reported.
         * That is true after a successful save and false after the close button. It is also false
         * when the popup goes away without either button, because result keeps its initial value.
         */
        suspend fun validateUserProfileEdit(
            activity: FragmentActivity
        ): Boolean {
            val showed = SpKeyColor.showedTipEditUserProfile
            // Only the presence of the config bean is checked; none of its fields are read here.
            val configEnable = ConfigInitHelper.getInstance().getConfigBean(
                EditUserProfilePopupConfigBean::class.java,
                "modifyNickPopConfig"
            ) != null
            KidsLogUtil.log(android.util.Log.DEBUG, KidsLogTag.Community, "【用户配置修改提示】校验 showed = %s configEnable = %s", showed, configEnable)
            if (showed || !configEnable) {
                return true
            }
            // Having any creation skips the tip even if it was never shown, and in that case the
            // flag stays unset.
            if (CreationManager.getCreationCount() > 0) {
                KidsLogUtil.log(android.util.Log.DEBUG, KidsLogTag.Community, "【用户配置修改提示】存在创建作品，不显示修改用户配置提示")
                return true
            }
            // The continuation is resumed only from onDismiss, so the caller stays suspended for
            // as long as the popup is on screen.
            return suspendCancellableCoroutine {
                var result = false
                // Both buttons call this callback before dismiss, so result is already set when
                // onDismiss resumes the coroutine. The flag is stored for a close as well as for a
                // save.
                val popup = EditProfilePopup(activity) {
                    SpKeyColor.showedTipEditUserProfile = true
                    result = it
                }
                popup.setCallBack(object : PopupCallBack<BaseXPopup> {
                    override fun onDismiss(popupView: Any?) {
                        it.resume(result)
                    }

                    override fun onShow(popupView: Any?) {
                    }
                })
                popup.show()
            }
        }
    }

    /**
     * Assigned in initPopup only after every required child view has been found; it stays
     * uninitialized when any lookup fails.
     */
    private lateinit var binding: ColorPopupEditProfileBinding

    // 待提交的昵称
    private var nickname = UserManager.getNickname()

    // 待提交的头像ID
    private var avatarIndex = UserManager.getAvatar()

    /**
     * The popup can be cancelled, but touches outside it never dismiss it. A dismissal that does
     * not come from one of the buttons leaves onDome uncalled.
     */
    init {
        cancelable = true
        isDismissOnTouchOutside = false
        setPopupAnimation(PopupAnimation.TranslateAlphaFromBottom)
    }

    /**
     * Each avatar value emitted while the popup's lifecycle is active replaces the pending
     * avatarIndex and reloads the preview image. An avatar set elsewhere therefore overrides a
     * choice that has not yet been confirmed.
     */
    override fun onHostCreated() {
        UserManager.getAvatar().let {
            it
        }
        UserManager.avatarLiveData.observe(this, {
            avatarIndex = it
            KidsGlideImageLoader.getInstance().loadImage(
                binding.avatarImage,
                AvatarDataEnum.getAvatarData(avatarIndex).assetPath
            )
        })
    }

    /**
     * Undoes any KidsRxBus registration held for this popup when it is released.
     */
    override fun onRelease() {
        KidsRxBus.unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_edit_profile
    }

    /**
     * Builds the binding by hand from the child views, then wires the buttons, the nickname field
     * and the keyboard handling. Order matters for the nickname field: its text is set before the
     * filters and the watcher are attached, so the stored nickname is neither filtered nor routed
     * through afterTextChanged.
     */
    @SuppressLint("SetTextI18n")
    override fun initPopup(popupView: BaseXPopupView) {
        // 绑定View
        val view = getView<View>(R.id.popup_content_layout)
        val etInput = ViewBindings.findChildViewById<AutoEditText>(view, R.id.et_input)
        val flAvatar = ViewBindings.findChildViewById<AvatarLayout>(view, R.id.fl_avatar)
        val ivAvatar = ViewBindings.findChildViewById<AutoRoundImageView>(view, R.id.iv_avatar)
        val ivAvatarChange = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_avatar_change)
        val ivBg = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_bg)
        val ivClean = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_clean)
        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_close)
        val ivDone = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_done)
        val spContent = ViewBindings.findChildViewById<Space>(view, R.id.sp_content)
        // Every lookup must succeed. The first missing view is reported by its resource name, and
        // the method returns before any listener is attached. ivAvatarChange and ivBg are required
        // here even though they are not passed to the binding.
        if (etInput != null) {
            if (flAvatar != null) {
                if (ivAvatar != null) {
                    if (ivAvatarChange != null) {
                        if (ivBg != null) {
                            if (ivClean != null) {
                                if (ivClose != null) {
                                    if (ivDone != null) {
                                        val rootView = view as AutoConstraintLayout
                                        if (spContent != null) {
                                            binding = ColorPopupEditProfileBinding(
                                                rootView,
                                                etInput,
                                                flAvatar,
                                                ivAvatar,
                                                ivClean,
                                                ivClose,
                                                ivDone,
                                                spContent
                                            )
                                        } else {
                                            ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.sp_content)))
                                            return
                                        }
                                    } else {
                                        ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iv_done)))
                                        return
                                    }
                                } else {
                                    ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iv_close)))
                                    return
                                }
                            } else {
                                ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iv_clean)))
                                return
                            }
                        } else {
                            ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iv_bg)))
                            return
                        }
                    } else {
                        ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iv_avatar_change)))
                        return
                    }
                } else {
                    ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iv_avatar)))
                    return
                }
            } else {
                ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.fl_avatar)))
                return
            }
        } else {
            ErrorLogger.report("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.et_input)))
            return
        }
        //关闭
        binding.closeButton.setOnClickListener {
            // Clicks arriving within 800 ms of the previous click on the same view are ignored;
            // every button in this popup uses the same guard.
            if (ClickUtils.isFastClick(it, 800)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            // Called before dismiss so that a caller waiting in validateUserProfileEdit receives
            // false rather than the default result.
            onDome(false)
            dismiss()
            //埋点
            AiolosPoint(AiolosEvent.USER_PROFILE_EDIT_POPUP).also {
                it.pageName = "关闭"
            }.report()
        }
        //确认
        binding.confirmButton.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            // The values are captured before the coroutine starts, so edits made while the request
            // is running are not part of this save.
            val commitNickname = nickname
            val commitAvatar = avatarIndex
            lifecycleScope.launch {
                KeyboardUtils.hideSoftInput(binding.nicknameInput)
                try {
                    // The loading popup wraps the whole block. UserManager is updated only after
                    // setUserInfo returns, so a failed request leaves the local nickname and
                    // avatar untouched.
                    LoadingPopup(context!!).withLoading {
                        CommunityRequestManager.setUserInfo(commitAvatar, commitNickname)
                        UserManager.setNickname(commitNickname)
                        AiolosPoint(AiolosEvent.USER_PROFILE_EDIT_POPUP).also {
                            it.pageName = "昵称修改成功"
                        }.report()
                        UserProfileSharjahPoint.source = "改名弹窗"
                        UserProfileSharjahPoint.reportUserProfileEdit("昵称")
                        // The avatar success event and setAvatar run only when the submitted index
                        // differs from the stored one. The nickname event is reported on every
                        // save, whether or not the nickname changed.
                        if (commitAvatar != UserManager.getAvatar()) {
                            AiolosPoint(AiolosEvent.USER_PROFILE_EDIT_POPUP).also {
                                it.pageName = "头像修改成功"
                            }.report()
                            // 头像修改
                            UserManager.setAvatar(commitAvatar)
                        }
                    }
                    // Reached only when the block finished without throwing; onDome(true) comes
                    // before dismiss for the same reason as on the close path.
                    onDome(true)
                    AioSettingPoint.reportNickname(true)
                    dismiss()

                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the lifecycle scope can stop the coroutine. Any
                    // other failure shows an error toast and keeps the popup open for another
                    // attempt.
                    throw e
                } catch (throwable: Exception) {
                    KidsToastUtil.showToast(Toast.LENGTH_LONG, ApiExceptionHandler.toErrorMessage(throwable))
                }
            }
        }
        //头像
        binding.avatarLayout.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            // The keyboard is hidden before the avatar chooser opens on top of this popup.
            KeyboardUtils.hideSoftInput(binding.nicknameInput)
            //上报
            AioSettingPoint.reportNickname(false)
            //分析
            UserProfileSharjahPoint.source = "改名弹窗"

            //弹窗
            AvatarChoosePopup(activity, activity.lifecycleScope) {
                // The chosen index is only pending; it reaches the server and UserManager when
                // confirm is pressed.
                avatarIndex = it
                KidsGlideImageLoader.getInstance()
                    .loadImage(binding.avatarImage, AvatarDataEnum.getAvatarData(it).assetPath)
            }.show()
        }
        //昵称编辑框
        binding.nicknameInput.apply {
            // With an empty stored nickname nothing is set here, and the confirm and clear buttons
            // keep whatever state the layout gives them.
            if (nickname.isNotEmpty()) {
                setText(nickname)
                // Moves the cursor to the end of the prefilled text. Because that text is
                // non-empty, confirm is enabled and the clear button is shown.
                setSelection(binding.nicknameInput.length())
                binding.confirmButton.isEnabled = binding.nicknameInput.text?.length?.let { it > 0 }
                    ?: false
                binding.clearButton.setVisible((binding.nicknameInput.text?.length ?: 0) > 0)
            }
            // 清除焦点
            clearFocus()
            // 限制长度并过滤特殊符号
            filters = arrayOf(
                InputFilter.LengthFilter(20),
                NicknameEditFilter()
            )
            //背景设置
            background = DrawableBuilder().apply {
                // Stroke width and corner radius are scaled through toAutoSize, while both colors
                // are fixed.
                strokeWidth = toAutoSize(4)
                strokeColor = 0xff58506b.toInt()
                solidColor = Color.parseColor("#FFFFFF")
                cornerRadius = toAutoSize(30f)
            }.build()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // After construction this is the only code that writes nickname, so the
                    // pending value mirrors the field's text, including an empty string after
                    // clearing.
                    nickname = s.toString()
                    //按钮展示
                    binding.confirmButton.isEnabled = s?.length?.let { it > 0 } ?: false
                    //删除按钮展示
                    binding.clearButton.setVisible((s?.length ?: 0) > 0)
                }
            })
        }
        //昵称输入框删除
        binding.clearButton.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            // Deleting the whole text goes through the watcher, which empties nickname, disables
            // confirm and hides this button.
            binding.nicknameInput.text!!.delete(0, binding.nicknameInput.text!!.length)
        }
        // 记录占位视图底部在屏幕上的位置
        var spacerBottom = 0
        // A one-shot listener: it removes itself after the first layout and stores the spacer's
        // bottom edge in screen coordinates. Until then spacerBottom is 0, so spaceBelow equals
        // the decor height and the content moves only if the keyboard is taller than the whole
        // decor view.
        binding.spacer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.spacer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                binding.spacer.getLocationOnScreen(location)
                spacerBottom = location[1] + binding.spacer.height
            }
        })
        // While the system bars are hidden, a swipe lets them appear temporarily.
        val windowInsetsController =
            WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        // Replaces the decor view's inset listener for as long as the popup is open; onDismiss
        // restores the activity's owner listener. The insets are returned unchanged, so this
        // listener only moves the view and consumes nothing.
        ViewCompat.setOnApplyWindowInsetsListener(
            activity.getWindow().getDecorView(),
            object : OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(
                    v: View,
                    insets: WindowInsetsCompat
                ): WindowInsetsCompat {
                    // 只处理 IME，键盘弹起时上移视图
                    val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                    val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    // The decor view shifts up only by the amount the IME height exceeds the
                    // space below spacerBottom. For example, decor height 2400, spacerBottom 1500
                    // and imeHeight 1200 give translationY -300. When the IME is hidden or
                    // smaller, the view is reset to 0.
                    val spaceBelow = v.height - spacerBottom
                    if (imeVisible && imeHeight > spaceBelow) {
                        v.translationY = -(imeHeight - spaceBelow).toFloat()
                    } else {
                        v.translationY = 0f
                    }
                    return insets
                }
            })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Restores the activity-wide inset listener and clears any keyboard shift, so the screen
        // does not stay lifted after the popup closes.
        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), WindowInsetsOwner.getOwner(activity))
        activity.getWindow().getDecorView().translationY = 0f
        KeyboardUtils.hideSoftInput(binding.nicknameInput)
    }

    override fun popupKey(): String {
        // Appending hashCode gives each instance its own key, so separate instances are normally
        // keyed apart.
        return "用户配置修改@" + hashCode()
    }

    /**
     * Removes the listed ASCII and full-width punctuation from each insertion and lets everything
     * else through. Android applies input filters in array order, so this filter runs after the
     * 20-character LengthFilter and sees the already-truncated text.
     */
    class NicknameEditFilter : InputFilter {
        private val forbiddenPattern =
            """[`~!@#$%^&*()+=|{}':;,\\.<>/?！￥…（）—【】‘；：”“’。，、？"]""".toRegex()

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // For example, pasting "a!b,c" inserts "abc". If matching throws, the exception is
            // logged and reported, and the insertion is kept as typed.
            return try {
                // The pattern is a single character class; every listed symbol in the insertion
                // is removed, and an insertion without any is kept as typed (null).
                if (source != null && forbiddenPattern.containsMatchIn(source.subSequence(start, end))) {
                    forbiddenPattern.replace(source.subSequence(start, end), "")
                } else {
                    null
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                FirebasePao.logException(e)
                null
            }
        }

    }
}
