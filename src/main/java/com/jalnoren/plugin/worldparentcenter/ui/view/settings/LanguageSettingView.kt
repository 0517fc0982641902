/*
 * A settings row that, once a verification step succeeds, opens the system locale settings screen
 * and records an analytics event with the current language.
 */
package com.jalnoren.plugin.worldparentcenter.ui.view.settings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jalnoren.analytics.point.AiolosEvent
import com.jalnoren.analytics.point.AiolosPoint
import com.jalnoren.plugin.worldparentcenter.databinding.PcViewSettingLanguageBinding
import com.jalnoren.plugins.interfaces.IVerify
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.UIUtil

/**
 * Describe: 修改语言的自定义View
 */
class LanguageSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBindingSettingView<PcViewSettingLanguageBinding>(context, attrs) {

    init {
        setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            // The locale screen is opened only from onSuccess, so if verification does not
            // succeed, nothing happens.
            VerifyPao.showVerify(1, 0, true, null, object : IVerify.Callback() {
                override fun onSuccess() {
                    // The NEW_TASK flag is needed because the view's context need not be an
                    // Activity, and Android requires it when starting an activity from other
                    // contexts.
                    context.startActivity(
                        Intent(Settings.ACTION_LOCALE_SETTINGS).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                        ),
                    )
                    // startActivity returns at once, so the reported language is the one in effect
                    // before the user picks a new one.
                    AiolosPoint(AiolosEvent.PARENT_LANGUAGE_CLICK).addParam1(UIUtil.getLanguage()).report()
                }
            })
        }
    }

    override fun initViewBinding(): PcViewSettingLanguageBinding {
        // Attaches the inflated layout directly to this row.
        return PcViewSettingLanguageBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
