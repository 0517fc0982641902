/*
 * Shows a settings row with an icon, a title and a SwitchButton, built from
 * color_view_setting_switch and its XML attributes. The constructor inflates the layout into this
 * view and checks each required child. It then keeps the found views in a binding, which
 * setChecked later uses to reach the switch. No callback is attached until setChecked is called.
 */
package com.ralbetec.jalnoren.color.ui.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewSettingSwitchBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.ui.view.SwitchButton
import com.taldavex.magina.autolayout.widget.AutoTextView

class ColorSettingSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoConstraintLayout(context, attrs) {

    private val binding: ColorViewSettingSwitchBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.color_view_setting_switch, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val btnSwitch = ViewBindings.findChildViewById<SwitchButton>(this, R.id.btn_switch)
            ?: throw missingView(R.id.btn_switch)
        val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_icon)
            ?: throw missingView(R.id.iv_icon)
        // The spacer is checked but not kept; the binding holds this view as root plus the switch,
        // icon, title and divider.
        ViewBindings.findChildViewById<Space>(this, R.id.sp_content) ?: throw missingView(R.id.sp_content)
        val tvTitle = ViewBindings.findChildViewById<AutoTextView>(this, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        val vLine = ViewBindings.findChildViewById<View>(this, R.id.v_line)
            ?: throw missingView(R.id.v_line)
        binding = ColorViewSettingSwitchBinding(this, btnSwitch, ivIcon, tvTitle, vLine)
        binding.apply {
            // Attributes missing from the XML give null, which leaves the icon or title empty; the
            // TypedArray is recycled only after both reads.
            with(context.obtainStyledAttributes(attrs, R.styleable.ColorSettingSwitchView)) {
                ivIcon.setImageDrawable(getDrawable(R.styleable.ColorSettingSwitchView_settingIcon))
                tvTitle.text = getString(R.styleable.ColorSettingSwitchView_settingTitle)
                recycle()
            }
        }
    }

    /**
     * Sets the shown state first and only then installs the listener. Because of that order, the
     * callback is not called for this initial value, only for later toggles, each time with the
     * new checked value. Calling again installs a new listener.
     */
    fun setChecked(checked: Boolean, onCheckValueChanged: (Boolean) -> Unit) {
        binding.btnSwitch.apply {
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked ->
                onCheckValueChanged.invoke(isChecked)
            }
        }
    }
}
