/*
 * Settings screen of the coloring home. onBindViewAttachedRoot draws the card background and binds
 * the avatar, nickname and widget to UserManager's LiveData. onViewCreated wires the setting rows:
 * music, vibration, contact, dress-up mall, privacy options and account. Some rows get helper
 * listener objects built with this fragment and a number, and onHostCall handles those numbers by
 * the calling class. The Play Games account row is filled once on creation, again on each
 * GoogleGameBindStateChangeEvent, and the RxBus subscription is dropped in onDestroyView.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.UserProfileSharjahPoint
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.managers.UserManager
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.GoogleGameBindStateChangeEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKeyAccount
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentMainSettingBinding
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.service.coloring.api.playgames.GooglePlayGamesPao
import com.jalnoren.service.coloring.api.playgames.IGooglePlayGames
import com.jalnoren.service.coloring.api.verify.UmpPao
import com.jalnoren.service.coloring.api.verify.VerifyPao
import com.jalnoren.service.coloring.api.webview.WebViewManager
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.color.ui.activity.personal.DressUpMallActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.DressUpMallOpenParam
import com.ralbetec.jalnoren.color.ui.popup.NicknameEditPopup
import com.ralbetec.jalnoren.color.util.getPx
import unnamed.ActivityClickListener
import unnamed.CancelListenerFactory
import unnamed.ClickRunnable
import unnamed.ClickSoundPlayer
import unnamed.LongClickHandler
import unnamed.VerifyCallback

class ColorMainSettingFragment: BaseOnceBindingFragment<ColorFragmentMainSettingBinding>(), unnamed.HostCall {

    override fun onBindViewAttachedRoot() {
        // Card background: white fill with a border getPx(4) wide in translucent black (alpha
        // 0x26).
        binding.vContentBg.background = BorderDrawable().apply {
            setFillColor(Color.WHITE)
            setBorder(getPx(4), 0x26000000)
            setDefaultInsets()
        }
        // Assigning flags replaces the paint's existing flags, so only underline and anti-aliasing
        // stay set on the two link texts.
        binding.agreementTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.privacyTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.versionTv.text = "v${KidsAppUtil.getAppVersion()}"

        //昵称点击
        val nicknameListener = View.OnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) return@OnClickListener
            // One listener serves both the nickname text and its edit frame. Clicks within 800 ms
            // are dropped, and the source is set on UserProfileSharjahPoint before the popup
            // opens.
            ClickSoundPlayer.play(v)
            UserProfileSharjahPoint.source = "设置"
            NicknameEditPopup(requireActivity(), lifecycle.coroutineScope).show()
        }
        binding.tvNickname.setOnClickListener(nicknameListener)
        binding.flEditNickname.setOnClickListener(nicknameListener)

        binding.avatarView.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            UserProfileSharjahPoint.source = "设置"
            val activity = requireActivity()
            try {
                // A failing launch is logged rather than thrown, so a missing activity does not
                // crash the settings screen.
                activity.startActivity(Intent(activity, DressUpMallActivity::class.java))
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
        }

        //设置昵称、头像、挂件
        UserManager.nicknameLiveData.observe(this) {
            binding.tvNickname.text = it
        }
        UserManager.avatarLiveData.observe(this) {
            // The avatar is drawn together with the widget current at that moment; later widget
            // changes arrive separately through avatarWidgetLiveData.
            binding.avatarView.load(it, UserManager.getAvatarWidget())
        }

        UserManager.avatarWidgetLiveData.observe(this) {
            binding.avatarView.setWidget(it)
        }

    }

    /**
     * 刷新账号同步相关信息
     */
    fun refreshAccountInfo() {
        //账号与同步
        if (UserManager.isGamePlayerBound()) {
            // Bound: the sign-in button is hidden and the cached display name is shown, or an
            // empty string when nothing is cached.
            binding.imgGoogleSign.visibility = View.GONE
            binding.llGooglePlayGamesInfo.setVisible(true)
            binding.imgGooglePlayUserName.text = SpCacheUtils.getCached(SpKeyAccount.GamePlayDisplayName) as String? ?: ""
        } else {
            // Not bound: only the sign-in button shows.
            binding.imgGoogleSign.setVisible(true)
            binding.llGooglePlayGamesInfo.visibility = View.GONE
        }
    }


    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentMainSettingBinding {
        // Inflated without a parent; the base class decides where the root is attached.
        return ColorFragmentMainSettingBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the subscribeClassOnMain call in onViewCreated, which runs again for each new
        // view.
        KidsRxBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //协议等
        binding.agreementTv.setOnClickListener(ClickRunnable(this, 2))
        binding.privacyTv.setOnClickListener(ClickRunnable(this, 3))
        //联系我们
        binding.settingContact.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            // Offline: show a long network-error toast and open nothing.
            if (!KidsNetUtil.isConnected()) {
                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_LONG)
                return@setOnClickListener
            }
            val title = requireContext().getString(R.string.rb_contact)
            // Deferred so it can run either directly or after verification. Release builds use the
            // production contact page, debug builds the overseas or domestic test page. The click
            // is reported after the browser opens.
            val showFunc: () -> Unit = {
                val url: String
                if (!KidsAppUtil.isDebug()) {
                    url = "https://cdn.kidsapp.example/customer/v2"
                } else {
                    if (KidsAppUtil.isOverSeas()) {
                        url = "https://h5-sim.kidsapp.example/customer/v2"
                    } else {
                        url = "https://h5-beta.kidsapp.example/customer/v2"
                    }
                }
                WebViewManager.getWebView().openPbcBrowser(url, title, true, true)
                AioClickPoint(AiolosEvent.COMMON_SETTING_LINK_CLICK).apply {
                    pageName = "联系我们"
                }.report()
            }
            val iVerify = VerifyPao.iVerify
            // When a verifier is registered, the page opens only through its VerifyCallback;
            // otherwise it opens at once.
            if (iVerify != null) {
                iVerify.show(VerifyCallback(showFunc))
            } else {
                showFunc()
            }
        }
        binding.versionTv.setOnLongClickListener(LongClickHandler())


        //音乐
        binding.settingMusic.setChecked(UserManager.isSoundOn()) {
            // Updates the in-memory flag, writes SP_SOUND to WorldPrefsFile on this thread, posts
            // MUSIC_SWITCH with the new value, and reports the switch with an on/off extra.
            UserManager.setSoundOn(it)
            SpUtil.getInstance("WorldPrefsFile").putBoolean("SP_SOUND", it)
            KidsRxBus.post(KidsEvent.MUSIC_SWITCH, it)
            AioClickPoint(AiolosEvent.COMMON_SETTING_SWITCH_CLICK).apply {
                pageName = "音乐"
                extra = if (it) "开" else "关"
            }.report()
        }
        //震动
        UserManager.getVibrateEnabled() ?: UserManager.setVibrateEnabled(SpUtil.getInstance("WorldPrefsFile").getBoolean("SP_VIBRATE", true))
        binding.settingShock.setChecked(UserManager.getVibrateEnabled()!!) {
            UserManager.setVibrateEnabled(it)
            // Unlike the music switch, the vibration write to WorldPrefsFile goes through
            // executeMmkvOpt under the tag "setVisible"-style label "setVibrate".
            KidsThreadUtil.executeMmkvOpt({
                SpUtil.getInstance("WorldPrefsFile").putBoolean("SP_VIBRATE", it)
            }, "setVibrate")
            AioClickPoint(AiolosEvent.COMMON_SETTING_SWITCH_CLICK).apply {
                pageName = "震动"
                extra = if (it) "开" else "关"
            }.report()
        }
        //服饰工坊
        binding.settingDressUpMall.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            val activity = requireActivity()
            // Opens the mall on tab index 1 with this page as the source. The extra key is the
            // param class's full name, and it is added only when build() returns a value.
            val openParam = DressUpMallOpenParam.CREATOR
                    .newBuilder()
                    .withTabIndex(1)
                    .withSource("首页-设置页")
                    .build()
            try {
                val intent = Intent(activity, DressUpMallActivity::class.java)
                if (openParam != null) {
                    intent.putExtra(DressUpMallOpenParam::class.java.name, openParam)
                }
                activity.startActivity(intent)
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            AioClickPoint(AiolosEvent.DRESS_UP_MALL_ENTER_CLICK).report()
        }
        //隐私选项
        binding.settingUmp.setVisible(UmpPao.iUmp?.isPrivacySettingsButtonEnabled ?: false)
        binding.settingUmp.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            val activity = requireActivity()
            UmpPao.iUmp?.showPrivacyOptionsForm(activity)
        }

        //状态栏 insets
        WindowInsetsOwner.getOwner(requireActivity())?.insetsLiveData?.observe(viewLifecycleOwner) {
            // The top spacer takes the status-bar inset height. requestLayout is needed because
            // changing layoutParams in place does not trigger a new layout pass.
            binding.spTop.layoutParams.height = it.top
            binding.spTop.requestLayout()
        }
        //导航栏 insets
        WindowInsetsOwner.getOwner(requireActivity())?.observeGestureInsets(viewLifecycleOwner) {
            // Bottom padding keeps the card content clear of the gesture navigation inset. Both
            // inset observers are skipped when the activity has no WindowInsetsOwner.
            binding.vContentBg.setPadding(0, 0, 0, it.bottom)
        }
        //设置页登录按钮
        binding.imgGoogleSign.setOnClickListener(ActivityClickListener(this,10)
        )
        //账号与同步
        refreshAccountInfo()
        //切换google绑定账号
        KidsRxBus.subscribeClassOnMain(this,
                GoogleGameBindStateChangeEvent::class.java,CancelListenerFactory(this, 0)
        )
    }

    /** 服务协议（2）与隐私政策（3）行的点击：打开宿主的协议页 */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        if (from == ClickRunnable::class.java) when (which) {
            2 -> WebAgreementManager.showServiceFolder()
            3 -> WebAgreementManager.showPrivacyPolicyFolder()
        }
        // CancelListenerFactory 0 (GoogleGameBindStateChangeEvent): the account row shows the new binding.
        if (from == CancelListenerFactory::class.java) refreshAccountInfo()
        // ActivityClickListener 10 (the Play Games sign-in button): the home's Play Games bind (GooglePlayGamesPao);
        // the host has no /Color_GooglePlayGames provider, so then nothing happens.
        if (from == ActivityClickListener::class.java) {
            // args[0] is the clicked view; it gets the same 800 ms debounce and click sound as the
            // other rows.
            if (ClickUtils.isFastClick(args[0] as View, 800L)) return null
            ClickSoundPlayer.play(args[0] as View)
            if (GooglePlayGamesPao.googlePlayGames == null) {
                // The provider is looked up by route only while none is cached. A null result
                // stays null, so the lookup is tried again on the next click.
                GooglePlayGamesPao.googlePlayGames = ARouteModuleManager.getInstance()
                    .getProvider("/Color_GooglePlayGames/GooglePlayGames") as IGooglePlayGames?
            }
            GooglePlayGamesPao.googlePlayGames?.bindGooglePlayId(requireActivity(), false)
        }
        // Every branch returns null.
        return null
    }
}
