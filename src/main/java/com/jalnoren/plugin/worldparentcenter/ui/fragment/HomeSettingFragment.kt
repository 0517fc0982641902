/*
 * Shows the parental settings screen: it wires toggles for download verification, sound,
 * background music, eye protection and auto-play, plus links for content age, agreements, contact
 * email and account deletion. onCreate must inflate and assign the binding before
 * initializationData runs, because every other method reads it. Each toggle starts from the value
 * stored in UserManager or EyeHelper, and each click saves the new value and updates the icon.
 * onResume refreshes the content-age label every time the screen becomes visible again. Account
 * deletion passes a network check, then login or verification, then openDeleteAccountWeb.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.analytics.point.AiolosEvent
import com.jalnoren.analytics.point.AiolosPoint
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.managers.UserManager
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.managers.WebViewManager
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment
import com.jalnoren.plugin.worldparentcenter.base.BasePresenter
import com.jalnoren.plugin.worldparentcenter.databinding.PcFragmentHomeSettingBinding
import com.jalnoren.plugins.interfaces.IVerify
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.plugins.pao.WorldPao
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.ChannelUtil
import com.jalnoren.utils.KidsAppUtil
import com.jalnoren.utils.KidsNetUtil
import com.jalnoren.utils.KidsUrlUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.baseservice.utils.eye.EyeHelper
import app.parentcenter.ContactView
import app.support.ErrorReportBuilder

/**
 * 家长中心，设置中心
 */
class HomeSettingFragment : BaseFragment<ContactView, BasePresenter<ContactView>?>(), ContactView {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PcFragmentHomeSettingBinding

    /**
     * Expects child 0 to be a TextView and child 1 an ImageView, or the casts throw
     * ClassCastException; a null group does nothing. Enabled gives the normal text colour and the
     * checked image, disabled gives gray text and the unchecked image.
     */
    private fun setChecked(mViewGroup: ViewGroup?, mEnable: Boolean) {
        if (mViewGroup == null) {
            return
        }
        val tvText = mViewGroup.getChildAt(0) as TextView
        val ivChecked = mViewGroup.getChildAt(1) as ImageView
        if (mEnable) {
            tvText.setTextColor(UIUtil.getColor(R.color.pc_text_color))
            ivChecked.setImageResource(R.mipmap.pc_select_checked)
        } else {
            tvText.setTextColor(UIUtil.getColor(R.color.pc_gray2_color))
            ivChecked.setImageResource(R.mipmap.pc_select_unchecked)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // 流量与验证码
        val useVerify = UserManager.getTrafficVerifySettingValue()
        // The two layouts act as a radio pair: the UI is updated through setIsVerify and the
        // choice is then saved.
        binding.downloadVerifyLayout.setOnClickListener {
            setIsVerify(true)
            UserManager.setSwitchTrafficVerify(true)
        }
        binding.downloadNoVerifyLayout.setOnClickListener {
            setIsVerify(false)
            UserManager.setSwitchTrafficVerify(false)
        }
        // Shows the stored choice when the screen opens, before any click.
        setIsVerify(useVerify)
        // 打开音效
        binding.soundLayout.visibility = View.VISIBLE
        binding.googleBgmLayout.visibility = View.VISIBLE
        binding.soundIcon.isSelected = UserManager.isSoundOn()
        binding.googleBgmIcon.isSelected = UserManager.isBgmOn()
        binding.soundLayout.setOnClickListener {
            // Flips the stored value, not the icon state, so the screen follows the saved setting.
            // For example, stored true gives a deselected icon and saves false.
            var isOnSound = UserManager.isSoundOn()
            isOnSound = !isOnSound
            binding.soundIcon.isSelected = isOnSound
            UserManager.turnOnSound(isOnSound)
        }
        binding.googleBgmLayout.setOnClickListener {
            var isOpenBgm = UserManager.isBgmOn()
            isOpenBgm = !isOpenBgm
            binding.googleBgmIcon.isSelected = isOpenBgm
            UserManager.openBgm(isOpenBgm)
        }
        // 保护眼睛
        binding.eyeIcon.isSelected = EyeHelper.getInstance().isEnable
        binding.eyeLayout.setOnClickListener {
            // Flips the flag, reads it back into the icon, then attaches or detaches the filter on
            // this fragment's activity to match the new state.
            EyeHelper.getInstance().isEnable = !EyeHelper.getInstance().isEnable
            binding.eyeIcon.isSelected = EyeHelper.getInstance().isEnable
            if (binding.eyeIcon.isSelected) {
                EyeHelper.getInstance().attach(activity)
            } else {
                EyeHelper.getInstance().detach(activity)
            }
        }
        // 内容设置
        val contentSettingsLayout = binding.contentSettingsLayout
        binding.contentSettingsLayout.visibility = View.VISIBLE
        binding.contentSettingsLayout.setOnClickListener {
            // Opens the age screen from the activity ActivityManager reports as current; onResume
            // relabels the row when the user returns.
            WorldPao.toSetAge(ActivityManager.getDefault().curAct)
        }
        binding.autoPlayLayout.visibility = View.VISIBLE
        // 自动播放
        binding.autoPlayIcon.isSelected = UserManager.isAuto()
        binding.autoPlayLayout.setOnClickListener {
            var isAuto = UserManager.isAuto()
            isAuto = !isAuto
            binding.autoPlayIcon.isSelected = isAuto
            UserManager.setAutoPlay(isAuto)
            //开启了auto，重启游戏的时候自动开始自动播放
            if (UserManager.isAuto()) {
                UserManager.setAutoStartGameOnAppLife(true)
            }
        }
        // 删除账号
        binding.deleteAccountLayout.setOnClickListener {
            // Offline taps show a toast and return before the click event is reported.
            if (!KidsNetUtil.isConnect()) {
                ToastUtil.showToastShort(R.string.setting_net)
                return@setOnClickListener
            }
            AiolosPoint(AiolosEvent.SETTING_DELETE_ACCOUNT_CLICK).report()
            if (!AccountPao.isLogin()) {
                // A user who is not logged in logs in first and goes straight to the web page from
                // the login callback, without the verification step.
                AccountPao.toLoginByPassword {
                    openDeleteAccountWeb()
                }
                return@setOnClickListener
            }
            // Logged-in users must pass verification first; only onSuccess is overridden, so any
            // other result leaves the screen as it is.
            VerifyPao.showVerify(1, 0, true, null, object : IVerify.Callback() {
                override fun onSuccess() {
                    openDeleteAccountWeb()
                }
            })
        }

        // 隐私政策
        binding.userPrivacyAgreementLayout.setOnClickListener {
            WebAgreementManager.showPrivacyPolicyFolder()
        }
        // 服务协议
        binding.memberRightsAgreementLayout.setOnClickListener {
            WebAgreementManager.showServiceFolder()
        }
        // 联系开发者
        binding.versionForKidsText.text = "Version V" + KidsAppUtil.getAppVersionName()
        binding.emailLayout.setOnClickListener {
            // The mail body is built from the current error report each time the row is tapped.
            KidsUrlUtil.openEmail(
                "contact@parents.example",
                ErrorReportBuilder.buildErrorReport()
            )
        }
        // On this channel only, the extra agreement links and the channel-tagged version text are
        // shown.
        if (ChannelUtil.isHuaweiInternational()) {
            binding.agreementContent.visibility = View.VISIBLE
            binding.termsOfService.setOnClickListener {
                WebAgreementManager.showServiceFolder()
            }
            // Assigning flags replaces every existing paint flag, leaving only underline and
            // anti-aliasing.
            binding.termsOfService.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            binding.privacyPolicy.setOnClickListener {
                WebAgreementManager.showPrivacyPolicyFolder()
            }
            binding.privacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            binding.versionText.visibility = View.VISIBLE
            binding.versionText.text = "version:V" + KidsAppUtil.getAppVersionName() + " channel:" +  ChannelUtil.getModificationChannel()
        }
    }

    /**
     * This screen has no presenter, so null is returned.
     */
    override fun initPresenter(): BasePresenter<ContactView>? {
        return null
    }

    /**
     * Keeps exactly one of the two options shown as checked.
     */
    private fun setIsVerify(useVerify: Boolean) {
        setChecked(binding.downloadVerifyLayout, useVerify)
        setChecked(binding.downloadNoVerifyLayout, !useVerify)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set and shown as content before initializationData, so later setup finds
        // the views.
        binding = PcFragmentHomeSettingBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        initializationData()
    }

    override fun onResume() {
        super.onResume()
        // A null age, or any value other than "0" to "3", leaves the label's current text
        // unchanged.
        val age = UserManager.getAge()
        if (age != null) {
            when (age) {
                "0" -> binding.contentSettingsSelect.setText(R.string.world_set_age_second_view_all_kids)
                "1" -> binding.contentSettingsSelect.setText(R.string.world_set_age_second_view_baby)
                "2" -> binding.contentSettingsSelect.setText(R.string.world_set_age_second_view_preschool)
                "3" -> binding.contentSettingsSelect.setText(R.string.world_set_age_second_view_schooler)
            }
        }
    }

    fun openDeleteAccountWeb() {
        // The network is checked again because this method is also reached from the login
        // callback, possibly after the connection has dropped.
        if (!KidsNetUtil.isConnect()) {
            ToastUtil.showToastShort(R.string.setting_net)
            return
        }
        // The default address is used unless a non-empty configured address exists. In both cases
        // the email is URL-encoded and appended as a query parameter.
        var url = UrlUtil.getDefaultDeleteAccount() + "?email=" + Uri.encode(AccountPao.getUserBean()?.email, "@")
        // The config may be null; the safe calls then leave the default URL in use.
        val entity =
            ConfigInitHelper.getInstance().deleteAccountConfig
        // 配置了删除账号地址时使用配置地址
        if (!TextUtils.isEmpty(entity?.deleteAccountUrl)) {
            url = entity?.deleteAccountUrl + "?email=" + Uri.encode(AccountPao.getUserBean()?.email, "@")
        }
        // Opens the final URL in the in-app browser with the title "KidsApp".
        WebViewManager.get().openPbcBrowser(url, "KidsApp", true, true)
    }
}
