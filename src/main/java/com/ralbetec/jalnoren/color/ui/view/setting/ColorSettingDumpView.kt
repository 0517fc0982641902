/*
 * Builds a settings row showing an icon and a title from the color_view_setting_dump layout. The
 * constructor does all the work: it inflates the layout into this view, checks that each required
 * child is present, then fills the icon and title from the XML attributes.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class ColorSettingDumpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.color_view_setting_dump, this)
        // Builds the exception thrown as soon as any lookup fails, naming the missing resource;
        // attributes are never read for a broken layout.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_icon)
            ?: throw missingView(R.id.iv_icon)
        // The spacer and divider are only checked for presence and are not kept.
        ViewBindings.findChildViewById<Space>(this, R.id.sp_content) ?: throw missingView(R.id.sp_content)
        val tvTitle = ViewBindings.findChildViewById<AutoTextView>(this, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        ViewBindings.findChildViewById<View>(this, R.id.v_line) ?: throw missingView(R.id.v_line)
        // An attribute left out of the XML gives a null drawable or null text, which clears the
        // icon or title instead of failing; recycle must come after both reads.
        with(context.obtainStyledAttributes(attrs, R.styleable.ColorSettingDumpView)) {
            ivIcon.setImageDrawable(getDrawable(R.styleable.ColorSettingDumpView_settingIcon))
            tvTitle.text = getString(R.styleable.ColorSettingDumpView_settingTitle)
            recycle()
        }
    }
}
