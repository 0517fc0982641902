/*
 * A settings row that inflates its language layout into itself and, when tapped, opens the
 * language settings screen through an ActivityClickListener.
 */
package com.jalnoren.plugin.parentcenter.ui.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcViewSettingLanguageBinding

class LanguageSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseBindingSettingView<PcViewSettingLanguageBinding>(context, attrs, defaultMode) {
    override fun createBinding(): ViewBinding {
        // Inflated without attaching, so addView below adds the root once and the binding then
        // wraps that same added view.
        val rootView = LayoutInflater.from(context).inflate(R.layout.pc_view_setting_language, this, false)
        addView(rootView)
        return PcViewSettingLanguageBinding.bind(rootView)
    }

    init {
        setOnClickListener(ActivityClickListener(context, ActivityClickListener.ACTIVITY_LANGUAGE_SETTING))
    }

    companion object {
        private const val defaultMode = 0
    }
}
