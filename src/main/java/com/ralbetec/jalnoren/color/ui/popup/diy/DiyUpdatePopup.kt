/*
 * Popup that sends the user to an app store listing for this package. The close button only
 * dismisses. The action button first opens a market: URI, and falls back to the Play Store web URL
 * only when that fails on Android 11 or later. In every other failure case it shows an unavailable
 * toast. Both buttons ignore clicks that ClickUtils.isFastClick reports within its 800 window.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupDiyUpdateBinding
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.util.getPx
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 提示前往应用商店更新的弹窗
 *
 */
class DiyUpdatePopup(context: Context) : BaseXPopup(context) {

    override fun getLayoutId(): Int = R.layout.color_popup_diy_update

    /**
     * Resolved on first use, in initPopup, from the popup_content_layout view.
     */
    private val binding by lazy {
        ColorPopupDiyUpdateBinding.bind(getView(R.id.popup_content_layout))
    }

    override fun initPopup(popupView: BaseXPopupView) {
        val coverImageContentView: AutoRoundImageView = binding.ivClose
        coverImageContentView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastClick(v, 800)) {
                    return
                }
                dismiss()
            }
        })

        val downIconAutoImageView: AppCompatImageView = binding.ivAction
        downIconAutoImageView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastClick(v, 800)) {
                    return
                }
                // Set only when the market: intent throws, for example when no installed app
                // handles that scheme.
                var defaultMarketAppNotFound = false
                // Marketのタグを開く
                try {
                    val uri = Uri.parse(
                        "market://details?id="
                                + BBModuleManager.getContext().packageName
                    )
                    val marketIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // The intent starts from BBModuleManager.getContext() rather than from
                        // this popup, and this flag lets it launch even when that context is not
                        // an activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    BBModuleManager.getContext().startActivity(marketIntent)
                } catch (e: Exception) {
                    defaultMarketAppNotFound = true
                }

                // デフォルトのAppストアを開く
                if (
                    // Android 11（API 30)以降？
                    !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && defaultMarketAppNotFound )) {
                    // Reached either when the market intent started or when it failed below API
                    // 30. Only the failed case shows the toast before returning.
                    if (defaultMarketAppNotFound) {
                        KidsToastUtil.showToastRes(R.string.app_version_unavailable, Toast.LENGTH_LONG)
                    }
                    return
                }
                // Runs only when the market intent failed on API 30 or later. If no app can open
                // the web link either, the toast appears instead.
                try {
                    val uri = Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + BBModuleManager.getContext().packageName
                    )
                    val marketIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    BBModuleManager.getContext().startActivity(marketIntent)
                } catch (e: Exception) {
                    KidsToastUtil.showToastRes(R.string.app_version_unavailable, Toast.LENGTH_LONG)
                }
            }
        })

        val mActionTextView: AutoTextView = binding.tvContent
        // Adds getPx(5.0f) of extra space between lines and keeps the 1.0 multiplier.
        mActionTextView.setLineSpacing(getPx(5.0f), 1.0f)
    }

}
