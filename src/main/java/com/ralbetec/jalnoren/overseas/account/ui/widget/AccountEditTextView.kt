/*
 * Wraps a single-line input in a rounded frame whose border follows focus and enabled state, set
 * up by a styleable inputType value as plain, clearable, password with a show/hide toggle, or
 * verification-code entry. The constructors call initView, which inflates the binding and reads
 * the attributes; every other member uses that binding afterwards. In code mode, a tap on the send
 * label checks the network and the email supplied by the callback from initCaptchaType. sendCode
 * then starts a countdown in the shared SendCodeHelper, which drives the label through
 * changeCodeText, and makes the request. A failed request stops the countdown.
 */
package com.ralbetec.jalnoren.overseas.account.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasEditTextBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.SendCodeHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.ClickUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.KeyboardUtils
import com.ralbetec.jalnoren.overseas.account.ui.utils.NetworkUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.StringUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class AccountEditTextView : AutoRelativeLayout {

    /**
     * Assigned only in initView; reading it earlier throws.
     */
    private lateinit var binding: AccountOverseasEditTextBinding

    /**
     * Lazy because it needs context; used as the frame while focused, or when setEnabled(true)
     * runs on a focusable view.
     */
    private val selectDrawable by lazy {
        DrawableUtil.createDrawable(
            context,
            Color.WHITE,
            24f,
            2f,
            Color.parseColor("#FF86D1FF")
        )
    }

    /**
     * Frame for the enabled, unfocused state; also the initial background.
     */
    private val unselectDrawable by lazy {
        DrawableUtil.createDrawable(
            context,
            Color.WHITE,
            24f,
            2f,
            Color.parseColor("#FFDCDCDC")
        )
    }

    /**
     * Disabled frame; it omits the last two arguments that the other frames pass.
     */
    private val disabledDrawable by lazy {
        DrawableUtil.createDrawable(
            context,
            Color.WHITE,
            24f
        )
    }

    /**
     * When true, applyPasswordType sets the masked password variation; when false, the visible
     * variation.
     */
    private var passwordVisible = false

    /**
     * 0-normal, 1-clean, 2-password, 3-captcha
     */
    private var inputType = 0
    /**
     * Passed unchanged to the send-code request; stays 0 until initCaptchaType runs.
     */
    private var captchaType = 0
    /**
     * Null until initCaptchaType; every use is a safe call, so without it a tap on the label only
     * hides the keyboard.
     */
    private var sendCodeCallback: SendCodeCallback? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Handed to SendCodeHelper.startCountdown as a function reference, so the helper sets the
     * label's enabled state and text on each step.
     */
    private fun changeCodeText(enabled: Boolean, text: String) {
        binding.tvSendCode.isEnabled = enabled
        binding.tvSendCode.text = text
    }

    /**
     * Acts only when the field is enabled and in clearable mode; otherwise the clean button keeps
     * its current visibility.
     */
    private fun checkBtnState() {
        if (isEnabled) {
            val text = binding.etInput.text
            if (inputType == 1) {
                binding.vClean.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Each call adds a new wrapper, so checkBtnState runs once per registered watcher, after the
     * caller's afterTextChanged.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                textWatcher.afterTextChanged(s)
                checkBtnState()
            }

        })
    }

    /**
     * Sets the unfocused frame before reading attributes, so a view built without attrs still gets
     * a frame and the focus listener.
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        binding = AccountOverseasEditTextBinding.inflate(LayoutInflater.from(context), this, true)

        binding.layoutRoot.background = unselectDrawable

        if (attrs != null) {
            var styledAttrs = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.AccountEditTextView,
                0,
                0
            )
            styledAttrs.getDrawable(R.styleable.AccountEditTextView_icon)?.let {
                setIcon(it)
            }
            styledAttrs.getString(R.styleable.AccountEditTextView_hint)?.let {
                setHint(it)
            }
            // Defaults to 0; any value outside 1 to 3 gets only the shared setup below.
            inputType =
                styledAttrs.getInt(R.styleable.AccountEditTextView_inputType, 0)
            when (inputType) {
                1 /* clean */ -> {
                    binding.vClean.setOnClickListener {
                        binding.etInput.text?.clear()
                    }
                }

                2 /* password */ -> {
                    // Starting true makes the first applyPasswordType mask the text; each eye tap
                    // flips the flag and applies it again.
                    passwordVisible = true

                    binding.vEye.visibility = View.VISIBLE

                    // Deferred with post, so it runs from the UI thread's queue after initView
                    // returns and reads the flag's value at that time.
                    binding.etInput.post {
                        applyPasswordType()
                    }
                    // Replaces any existing filters with a single 16-character cap.
                    binding.etInput.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(16))


                    binding.vEye.setOnClickListener {
                        passwordVisible = !passwordVisible
                        applyPasswordType()
                    }
                }

                3 /* captcha */ -> {
                    // Stops any countdown still running in the shared helper before this view
                    // shows the label.
                    SendCodeHelper.stopCountdown()
                    binding.tvSendCode.visibility = View.VISIBLE
                    binding.tvSendCode.paint.isUnderlineText = true
                    binding.tvSendCode.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // ignore disabled state and fast double clicks
                            if (!view.isEnabled || ClickUtil.isFastDoubleClick(view)) return
                            KeyboardUtils.hideSoftInput(context, binding.etInput)
                            // The email is read here for the checks and read again for the
                            // request.
                            sendCodeCallback?.let {
                                val email = it.getEmailAddress()
                                // The network check comes before the format check; each reports
                                // through onSendFail and returns, so no request is made.
                                if (!NetworkUtil.isNetActive(context)) {
                                    it.onSendFail(context.getString(R.string.account_overseas_error_no_net))
                                    return
                                }
                                if (!StringUtil.matcherEmail(email)) {
                                    it.onSendFail(context.getString(R.string.account_overseas_error_email_format))
                                    return
                                }
                                sendCode(it.getEmailAddress())
                            }
                        }
                    })
                    // Also deferred with post; limits typed characters to those in the string
                    // resource and reports the visible-password variation as the input type.
                    binding.etInput.post {
                        val limitKey =
                            context.getString(R.string.account_overseas_password_limit).toCharArray()
                        binding.etInput.keyListener = object : DigitsKeyListener() {
                            override fun getAcceptedChars(): CharArray {
                                return limitKey
                            }

                            override fun getInputType(): Int {
                                return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            }
                        }
                    }
                }
            }
            // Frees the typed array once all attribute values have been read.
            styledAttrs.recycle()
        }
        binding.etInput.setSingleLine()
        // A disabled field always gets the disabled frame, whether it gains or loses focus.
        binding.etInput.onFocusChangeListener = View.OnFocusChangeListener { view, focused ->
            if (view.isEnabled) {
                if (focused) {
                    binding.layoutRoot.background = selectDrawable
                } else {
                    binding.layoutRoot.background = unselectDrawable
                }
            } else {
                binding.layoutRoot.background = disabledDrawable
            }
        }
    }

    /**
     * Both branches combine TYPE_CLASS_TEXT with a variation, so the keyboard stays a text
     * keyboard either way.
     */
    private fun applyPasswordType() {
        binding.etInput.inputType = if (passwordVisible) {
            (InputType.TYPE_TEXT_VARIATION_PASSWORD
                    or InputType.TYPE_CLASS_TEXT
                    )
        } else {
            (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    or InputType.TYPE_CLASS_TEXT
                    )
        }
    }

    /**
     * An empty field gives an empty string.
     */
    fun getText(): String {
        return binding.etInput.getText().toString()
    }

    fun setText(text: String) {
        binding.etInput.setText(text);
    }

    private fun setHint(text: String) {
        binding.etInput.setHint(text)
    }

    private fun setIcon(drawable: Drawable) {
        binding.vIcon.visibility = View.VISIBLE
        binding.vIcon.background = drawable
    }

    /**
     * Must run before the user taps the send label, or the tap does nothing.
     */
    fun initCaptchaType(type: Int, sendCodeCallback: SendCodeCallback) {
        captchaType = type
        this.sendCodeCallback = sendCodeCallback
    }

    /**
     * Enabled state is read from the inner field, so checkBtnState and setEnabled use the field's
     * flag.
     */
    override fun isEnabled(): Boolean {
        return binding.etInput.isEnabled
    }

    /**
     * Releases the shared helper only in code mode, the only mode that starts a countdown.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (inputType == 3) {
            SendCodeHelper.release()
        }
    }

    /**
     * Returns at once while a countdown runs, so repeated taps send no new request. Order: start
     * the countdown, clear any earlier error with onSendFail(null), report onStartSend, then make
     * the request.
     */
    fun sendCode(email: String) {
        if (SendCodeHelper.isRunning()) {
            return
        }
        SendCodeHelper.startCountdown(this::changeCodeText)
        sendCodeCallback?.onSendFail(null)
        sendCodeCallback?.onStartSend()
        JalnoRenAccountRequestRuntime.sendCode(
            email,
            captchaType,
            object : RequestCallback<Any> {
                override fun onFail(msg: String?) {
                    sendCodeCallback?.onSendFail(msg)
                    SendCodeHelper.stopCountdown()
                }

                override fun onSuccess(data: Any) {
                    // A non-empty String is treated as an error. For example, "Too many" goes to
                    // onSendFail and stops the countdown, while null, an empty string or a
                    // non-String shows the success toast.
                    val message = data as? String
                    if (TextUtils.isEmpty(message)) {
                        AccountUiServices.showToast(context.getString(R.string.account_overseas_send_code_success))
                        sendCodeCallback?.onSendSuccess()
                    } else {
                        sendCodeCallback?.onSendFail(message)
                        SendCodeHelper.stopCountdown()
                    }
                }
            }
        )
    }

    /**
     * Picks the frame from this view's isFocusable flag, not its current focus. super.setEnabled
     * is not called, so only the inner field's state changes.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            if (this.isFocusable)
                binding.layoutRoot.background = selectDrawable
            else
                binding.layoutRoot.background = unselectDrawable
        } else {
            binding.layoutRoot.background = disabledDrawable
        }

        binding.etInput.isFocusable = enabled
        binding.etInput.isEnabled = enabled
        // Computed after the field is updated, so isEnabled already shows the new state.
        binding.vClean.visibility =
            if (isEnabled && inputType == 1 && !binding.etInput.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Nothing in this view hides the tip again.
     */
    fun showEmailTip() {
        binding.layoutEmailTip.visibility = View.VISIBLE
    }

    companion object
}
