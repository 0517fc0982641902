/*
 * Shows a bottom-sliding popup where the user edits their nickname, up to 20 characters, with
 * listed punctuation stripped as it is typed. The `nickname` field starts from `UserManager`, the
 * text watcher keeps it current, and the done button sends it to the server in `scope` behind a
 * loading popup. Only after the server call succeeds is the name stored locally, the success
 * reports sent and the popup dismissed; a failure leaves the popup open and shows a toast. The
 * soft keyboard opens after a short delay and is hidden on close, on submit and on dismiss.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat.getSystemService
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jalnoren.color.analytics.point.color.AioSettingPoint
import com.jalnoren.color.analytics.sharjah.point.UserProfileSharjahPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.fastClickListener
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupEditNicknameBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.util.KeyboardUtils
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.toAutoSize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 修改昵称弹框
 */
class NicknameEditPopup(
    val activity: Activity,
    private val scope: CoroutineScope
) : BaseXPopup(activity) {
    /**
     * Assigned in `initPopup`, and read again by `onDismiss`, so `initPopup` must have run before
     * the popup is dismissed.
     */
    private lateinit var binding: ColorPopupEditNicknameBinding

    /**
     * Holds the latest input; `afterTextChanged` overwrites it and the done button sends it.
     */
    private var nickname: String = UserManager.getNickname()

    init {
        setShowShadow(false)
        // With outside taps ignored, the popup closes only through the close button or a
        // successful submit.
        isDismissOnTouchOutside = false
        popupAnimation = PopupAnimation.TranslateAlphaFromBottom
    }

    override fun getLayoutId() = R.layout.color_popup_edit_nickname

    @SuppressLint("SetTextI18n")
    override fun initPopup(popupView: BaseXPopupView) {
        binding = ColorPopupEditNicknameBinding.bind(getView(R.id.popup_content_layout))

        //顶部安全区域高度
        if (binding.spTop.layoutParams != null) {
            val param = binding.spTop.layoutParams
            // Half the notch height, so a 60 px notch gives a 30 px top spacer.
            param.height = NotchScreenUtil.getNotchHeight(hostActivity) / 2
            binding.spTop.layoutParams = param
        }
        //点击关闭
        binding.flClose.fastClickListener {
            KeyboardUtils.hideSoftInput(binding.etInput)
            //参数表示是否修改成功
            AioSettingPoint.reportNickname(false)
            dismiss()
        }
        //点击完成
        binding.ivDone.fastClickListener {
            // The name is captured before the coroutine starts, so text typed while the request
            // runs does not change what is sent.
            val newNickName = nickname
            scope.launch {
                KeyboardUtils.hideSoftInput(binding.etInput)
                try {
                    val loading = LoadingPopup(hostActivity!!)
                    loading.withLoading {
                        // If this call throws, the next lines in the block are skipped, so the
                        // stored nickname and success reports change only after the server accepts
                        // the name.
                        CommunityRequestManager.setUserInfo(UserManager.getAvatar(), newNickName)
                        UserManager.setNickname(newNickName)
                        //参数表示是否修改成功
                        AioSettingPoint.reportNickname(true)
                        SpKeyColor.setShowedTipEditUserProfile(true)
                        UserProfileSharjahPoint.reportUserProfileEdit("昵称")
                    }
                    // Reached only when the whole loading block completes without throwing.
                    dismiss()
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling `scope` ends the coroutine instead of showing an
                    // error toast.
                    throw e
                } catch (e: Exception) {
                    KidsToastUtil.showToast(Toast.LENGTH_LONG, ApiExceptionHandler.toErrorMessage(e))
                }
            }
        }
        // The counter is set by hand because the watcher is not attached until later; for "Tom" it
        // reads "3/20".
        binding.tvInputNum.text = String.format(Locale.getDefault(), "%d/20", nickname.length)
        if (nickname.isNotEmpty()) {
            // Runs before the filters and the watcher are installed, so the stored name is neither
            // trimmed nor filtered, and no change callback fires.
            binding.etInput.setText(nickname)
            binding.etInput.setSelection(binding.etInput.length())
            binding.ivClean.setVisible(binding.etInput.text?.isNotEmpty() == true)
        }
        binding.etInput.clearFocus()
        // The 20-character limit matches the "/20" counter text.
        binding.etInput.filters = arrayOf(InputFilter.LengthFilter(20), NicknameEditFilter())
        val builder = DrawableBuilder()
        builder.strokeWidth = 4.toAutoSize()
        // The ARGB value is a Long literal, so it is converted to an Int color.
        builder.strokeColor = 0xFF58506B.toInt()
        builder.solidColor = "#FFFFFF".toColorInt()
        builder.setCornerRadius(30f.toAutoSize())
        binding.etInput.background = builder.build()
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                nickname = s.toString()
                binding.tvInputNum.text =
                    String.format(Locale.getDefault(), "%d/20", nickname.length)
                // An empty field disables done and hides the clear icon; any text reverses both.
                binding.ivDone.isEnabled = !s.isNullOrEmpty()
                binding.ivClean.setVisible(!s.isNullOrEmpty())
            }
        })
        // Focus was cleared just above; after 500 ms the field takes focus and the keyboard is
        // requested.
        binding.etInput.postDelayed({
            binding.etInput.requestFocus()
            val imm =
                getSystemService(activity, InputMethodManager::class.java)
            imm?.showSoftInput(binding.etInput, 0)
        }, 500L)

        //点击清空
        binding.ivClean.fastClickListener {
            // Deleting the whole text triggers `afterTextChanged`, which empties `nickname`,
            // resets the counter to "0/20" and disables done.
            binding.etInput.text!!.delete(0, binding.etInput.text!!.length)
        }
        binding.vBg.background = DrawableCache.whitePanelNoRoundDrawable

        // Android 9 以下设置窗口 insets 控制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val windowInsetsController =
                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            // The swipe-to-show behavior is applied again on every insets dispatch to the decor
            // view.
            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { _, insets ->
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                insets
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Hides the keyboard whichever way the popup closed.
        KeyboardUtils.hideSoftInput(binding.etInput)
    }

    /**
     * Adding `hashCode()` gives each popup instance its own key.
     */
    override fun popupKey(): String = "昵称修改@${hashCode()}"

    /**
     * 过滤昵称输入非法字符
     */
    class NicknameEditFilter : InputFilter {
        /**
         * One character class, so each listed character is matched singly.
         */
        val regex =
            "[`~!@#$%^&*()+=|{}':;,\\\\.<>/?！￥…（）—【】‘；：”“’。，、？\"]".toRegex()

        override fun filter(
            source: CharSequence?,
            begin: Int,
            end: Int,
            dst: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            try {
                // Every listed character in the insertion is removed, so "a!" enters as "a"; an
                // insertion without any passes, and null keeps the source as typed.
                return if (source != null && regex.containsMatchIn(source.subSequence(begin, end)))
                    regex.replace(source.subSequence(begin, end), "")
                else
                    null
            } catch (e: Exception) {
                // A failure is logged and reported, then the method falls through to return null,
                // so the typed text is kept unchanged.
                KidsLogUtil.printException(e)
                FirebasePao.logException(e)
            }
            return null
        }
    }

}
