/*
 * Shows the parent-center account tab: it wires click handlers once, then draws the user details
 * and the VIP-dependent rows from AccountPao, MemberPao and GooglePayPao state. onFirstShow
 * installs the handlers, draws once, and registers for login, logout, refresh and VIP events, each
 * of which repeats the same two refresh calls on the main thread. Both refresh methods read
 * mBinding and do nothing while it is null. createBinding inflates the layout by hand and returns
 * null after an error report when a required child view is missing.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.analytics.point.parent.SharjahParentPoint
import com.jalnoren.plugin.base.base.BaseBindingFragment
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcFragmentAccountBinding
import com.jalnoren.plugin.parentcenter.ui.view.AccountUserDetailView
import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.account.event.AccountLoginEvent
import com.jalnoren.world.business.base.module.account.event.AccountLogoutEvent
import com.jalnoren.world.business.base.module.account.event.AccountRefreshEvent
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.drawable.DrawableBuilder
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import unnamed.ActivityClickListener
import unnamed.PopupKeys
import unnamed.TextJoiner
import unnamed.TimeUtil
import unnamed.VerifyCallback

class PcAccountFragment : BaseBindingFragment<PcFragmentAccountBinding>() {

    /**
     * Each click handler below first asks KidsClickUtils.isFastViewClick with a 600 ms window and
     * returns early when it reports a repeat, so the click sound, the action and the analytics
     * event run only for accepted clicks.
     */
    override fun onFirstShow() {
        mBinding?.run {
            logoutButton.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                AccountPao.toLogin()
                SharjahParentPoint.trackParentOperation("账户tab-登录")
            }

            saveButton.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                // AccountPao.instance is nullable here, so when it is absent the register call is
                // skipped with no message, but the analytics event is still sent.
                AccountPao.instance?.toRegister()
                SharjahParentPoint.trackParentOperation("账户tab-注册")
            }

            // One ActivityClickListener, built with this fragment and 25, is shared by the user
            // detail view and the logout container, so both paths reach the same handler.
            val logoutListener = ActivityClickListener(this@PcAccountFragment, 25)

            userDetailView.setBindClickListener(logoutListener)
            logoutContainer.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                // On this path the shared listener runs after this handler's own repeat guard and
                // sound; userDetailView is handed the listener itself.
                logoutListener.onClick(it)
            }

            // The nickname row and the bind row both open the subscribe page with the same
            // SubscribeFrom.EntryParent source.
            nicknameContainer.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                SubscribePao.openFrom(SubscribeFrom.EntryParent)
            }
            bindContainer.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                SubscribePao.openFrom(SubscribeFrom.EntryParent)
            }

            settingsContainer.setOnClickListener {
                if (KidsClickUtils.isFastViewClick(it, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                // The settings row opens VerifyPao's verification with a VerifyCallback; nothing
                // else happens in this handler.
                VerifyPao.showVerify(0, VerifyCallback(20))
            }

            // Initial draw; the four event handlers below repeat this same pair of calls.
            refreshUserInfo()
            refreshVipState()
        }

        // Each registration names this fragment as owner and delivers on the main thread, so the
        // view changes inside the handlers run on the UI thread.
        KidsEventBus.registerOnMain(
            this,
            AccountLoginEvent::class.java
        ) {
            refreshUserInfo()
            refreshVipState()
        }
        KidsEventBus.registerOnMain(
            this,
            AccountLogoutEvent::class.java
        ) {
            refreshUserInfo()
            refreshVipState()
        }
        KidsEventBus.registerOnMain(
            this,
            AccountRefreshEvent::class.java
        ) {
            refreshUserInfo()
            refreshVipState()
        }
        KidsEventBus.registerOnMain(
            this,
            AccountVipEvent::class.java
        ) {
            refreshUserInfo()
            refreshVipState()
        }
    }

    /**
     * Hands the current user, possibly null, to userDetailView and shows contentLayout only when
     * there is no user: a logged-out state yields null and makes it VISIBLE, any user makes it
     * GONE.
     */
    fun refreshUserInfo() {
        mBinding?.run {
            val userData = AccountPao.getUserBean()
            userDetailView.bindUser(userData)

            if (userData == null) {
                contentLayout.visibility = View.VISIBLE
            } else {
                contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * VIP hides the nickname row, shows the email row and chooses between an expiry-date row and a
     * product-name row. Non-VIP reverses the first two and resets the avatar styling.
     */
    fun refreshVipState() {
        mBinding?.run {
            val isVip = MemberPao.isVip()
            userDetailView.setVip(isVip)

            if (isVip) {
                nicknameContainer.visibility = View.GONE
                emailContainer.visibility = View.VISIBLE
                val userData = AccountPao.getUserBean()
                val accountVip = AccountPao.instance?.isAccountVip ?: false
                // The expiry row appears only for an account-level VIP whose vipEndTime is
                // positive; a missing AccountPao instance counts as not account VIP.
                if (accountVip && userData != null && userData.vipEndTime > 0) {
                    phoneContainer.visibility = View.VISIBLE
                    val purchase = GooglePayPao.getPurchase(true)
                    // The text is built by PopupKeys.joinWith from the "： " separator and the end
                    // time formatted with the yyyy/MM/dd pattern under Locale.CHINA.
                    val style = SpannableStringBuilder(
                        PopupKeys.joinWith(
                            "： ",
                            TimeUtil.formatDate(
                                userData.vipEndTime,
                                SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
                            )
                        )
                    )
                    // Only an auto-renewing purchase gets the renewal label. start is read before
                    // the append so the colour span covers exactly the appended text: a
                    // 12-character string plus a 4-character label gives a span from 12 to 16.
                    if (purchase != null && purchase.autoRenewing) {
                        val start = style.length
                        val autoRenewalText =
                            getString(com.jalnoren.plugin.base.R.string.subscribe_product_auto_renewal)
                        style.append(autoRenewalText)
                        style.setSpan(
                            ForegroundColorSpan(-0xf15005),
                            start,
                            style.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    phoneText.text = style

                    // Within the VIP branch the expiry row and the product row are never visible
                    // together: this path shows the first and hides the second.
                    bindContainer.visibility = View.GONE
                } else {
                    phoneContainer.visibility = View.GONE

                    val purchase = GooglePayPao.getPurchase(true)
                    // The name comes from looking up the purchase's productID in the subscribe
                    // product map; a missing purchase, a null AccountPao instance (which yields an
                    // empty map) or a missing entry all give an empty string.
                    val productName = if (purchase != null) {
                        val productId = purchase.productID
                        val productMap = GooglePayPao.instance?.allSubscribeProductMap
                            ?: HashMap<String, GoogleProductBean>()
                        val product = productMap[productId]
                        if (product != null) product.name else ""
                    } else
                        ""

                    // An empty or null name hides the product row, so no partial text is shown.
                    if (TextUtils.isEmpty(productName)) {
                        bindContainer.visibility = View.GONE
                    } else {
                        val style = SpannableStringBuilder(
                            TextJoiner.join(
                                productName,
                                getString(com.jalnoren.plugin.base.R.string.subscribe_product_active)
                            )
                        )
                        val span = ForegroundColorSpan(-0xf15005)
                        // productName is non-null here because TextUtils.isEmpty returned false
                        // for it. The span starts at the name's length, so with a 6-character name
                        // and a 14-character joined string the colour covers 6 to 14, which is the
                        // text TextJoiner places after the name when the name comes first.
                        style.setSpan(
                            span,
                            productName!!.length,
                            style.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        nameText.text = style
                        bindContainer.visibility = View.VISIBLE
                    }
                }

                // Builds the VIP avatar frame: a filled shape whose four corners use a radius of
                // 48 and whose stroke width is 6, both multiplied by AutoLayout's width scale and
                // truncated to whole numbers. At a scale of 0.5 this gives a radius of 24 and a
                // stroke width of 3.
                val builder = DrawableBuilder()
                builder.setSolidColor(-0x32150)
                val radius = (AutoLayout.getScaleWidth(null) * 48.0f).toInt().toFloat()
                builder.setTopRightRadius(radius)
                builder.setTopLeftRadius(radius)
                builder.setBottomRightRadius(radius)
                builder.setBottomLeftRadius(radius)
                builder.setStrokeWidth((AutoLayout.getScaleWidth(null) * 6.0f).toInt())
                builder.setStrokeColor(-0xf3c95)
                avatarContainer.background = builder.build()
                avatar.setImageResource(R.mipmap.pc_bg_account_login_vip)
                arrowIcon.setImageResource(R.mipmap.pc_ic_account_avatar_login_vip)

                // The logout row shows only when the user is logged in, RuPay is not active, the
                // order is not bound to another account, and AccountPao reports the order as
                // valid. A missing AccountPao instance counts as not bound.
                if (AccountPao.isLogin() && !RuPayPao.isRuPayActive) {
                    val haveBindOtherPlatform =
                        AccountPao.instance?.isOrderBindOtherAccount ?: false
                    if (!haveBindOtherPlatform && AccountPao.isOrderValid()) logoutContainer.visibility =
                        View.VISIBLE else logoutContainer.visibility = View.GONE
                } else {
                    logoutContainer.visibility = View.GONE
                }
            } else {
                // Undoes the VIP styling: a plain background colour, no avatar image, and an arrow
                // icon chosen by login state. The logout row is always hidden for non-VIP users.
                nicknameContainer.visibility = View.VISIBLE
                emailContainer.visibility = View.GONE

                avatarContainer.setBackgroundColor(-0x200a01)
                avatar.setImageDrawable(null)
                arrowIcon.setImageResource(
                    if (AccountPao.isLogin()) R.mipmap.pc_ic_account_avatar_login
                    else R.mipmap.pc_ic_account_avatar_un_login
                )
                logoutContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates the layout without a parent and looks up each required child in a fixed order. id
     * is set before each lookup, so when a lookup returns null, id still names the missing view
     * for the error report.
     */
    override fun createBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.pc_fragment_account, null, false)
        // 依次查找布局中必需的子 View，缺少任一个时报告其 ID
        var id = R.id.header_bg_layout
        // return@bind leaves only this run block and falls through to the report below; when every
        // view is found, the return inside the block returns from createBinding itself.
        run bind@{
            val headerBgLayout = ViewBindings.findChildViewById(view, id) as AutoRoundRelativeLayout? ?: return@bind
            id = R.id.header_bg_right_iv
            val headerBgRightIv = ViewBindings.findChildViewById(view, id) as AutoRoundImageView? ?: return@bind
            id = R.id.purchase_bind_layout
            val purchaseBindLayout = ViewBindings.findChildViewById(view, id) as AutoRoundLinearLayout? ?: return@bind
            id = R.id.purchase_empty_layout
            val purchaseEmptyLayout = ViewBindings.findChildViewById(view, id) as AutoRelativeLayout? ?: return@bind
            id = R.id.purchase_empty_subscribe_layout
            // Some views are only checked for presence and are not passed to the binding
            // constructor.
            if ((ViewBindings.findChildViewById(view, id) as AutoRelativeLayout?) == null) return@bind
            id = R.id.purchase_empty_tv_1
            if ((ViewBindings.findChildViewById(view, id) as AutoTextView?) == null) return@bind
            id = R.id.purchase_empty_tv_2
            if ((ViewBindings.findChildViewById(view, id) as AutoTextView?) == null) return@bind
            id = R.id.purchase_expire_date_layout
            val purchaseExpireDateLayout = ViewBindings.findChildViewById(view, id) as AutoLinearLayout? ?: return@bind
            id = R.id.purchase_expire_date_tv
            val purchaseExpireDateTv = ViewBindings.findChildViewById(view, id) as AutoTextView? ?: return@bind
            id = R.id.purchase_info_layout
            val purchaseInfoLayout = ViewBindings.findChildViewById(view, id) as AutoLinearLayout? ?: return@bind
            id = R.id.purchase_layout
            if ((ViewBindings.findChildViewById(view, id) as AutoRoundLinearLayout?) == null) return@bind
            id = R.id.purchase_manage_arrow_iv
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@bind
            id = R.id.purchase_manage_layout
            val purchaseManageLayout = ViewBindings.findChildViewById(view, id) as AutoRelativeLayout? ?: return@bind
            id = R.id.purchase_product_layout
            val purchaseProductLayout = ViewBindings.findChildViewById(view, id) as AutoRelativeLayout? ?: return@bind
            id = R.id.purchase_product_tv
            val purchaseProductTv = ViewBindings.findChildViewById(view, id) as AutoTextView? ?: return@bind
            id = R.id.purchase_title_layout
            if ((ViewBindings.findChildViewById(view, id) as AutoLinearLayout?) == null) return@bind
            id = R.id.subscribe_title_tv
            if ((ViewBindings.findChildViewById(view, id) as AutoTextView?) == null) return@bind
            id = R.id.un_login_avatar_iv
            val unLoginAvatarIv = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.un_login_btn_tv
            val unLoginBtnTv = ViewBindings.findChildViewById(view, id) as AutoRoundTextView? ?: return@bind
            id = R.id.un_login_layout
            val unLoginLayout = ViewBindings.findChildViewById(view, id) as AutoConstraintLayout? ?: return@bind
            id = R.id.un_login_register_tv
            val unLoginRegisterTv = ViewBindings.findChildViewById(view, id) as AutoRoundTextView? ?: return@bind
            id = R.id.user_detail_view
            val userDetailView = ViewBindings.findChildViewById(view, id) as AccountUserDetailView? ?: return@bind
            // The root view is cast with as, so a root of any other type throws ClassCastException
            // here instead of being reported.
            return PcFragmentAccountBinding(
                view as AutoRelativeLayout,
                headerBgLayout, headerBgRightIv, purchaseBindLayout, purchaseEmptyLayout,
                purchaseExpireDateLayout, purchaseExpireDateTv, purchaseInfoLayout, purchaseManageLayout,
                purchaseProductLayout, purchaseProductTv, unLoginAvatarIv, unLoginBtnTv, unLoginLayout,
                unLoginRegisterTv, userDetailView
            )
        }
        // Reports the resource name of the first missing view and returns null instead of
        // throwing.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }
}
