/*
 * Offers a one-time remove-ads purchase, started through showRemoveAd, which checks membership and
 * remote config before launching RemoveAdPopActivity in the chosen style. The popup subscribes to
 * three event-bus events at construction; their handlers call back into onHostCall, which closes
 * the offer once ads are removed, requests the in-app product list after billing connects, and
 * puts the loaded price on the buy button. Buying passes through parental verification, then looks
 * up the "remove_ads" product and starts an in-app payment, reporting each step to
 * SharjahRemoveAdPoint.
 */
package com.jalnoren.plugin.subscribe.view

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.base.analytics.point.subscribe.SharjahRemoveAdPoint
import com.jalnoren.plugin.base.globalconfig.RemoveAdPackageConfig
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.base.utils.sound.SoundType
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.plugin.subscribe.databinding.GpActivityRemoveAdBinding
import com.jalnoren.plugin.subscribe.databinding.GpPopupRemoveAdBinding
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleInAppProductBean
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayConnectEvent
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayInAppProductEvent
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.module.verify.VerifyCallBack
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.HostCall
import unnamed.PopupEventHandler
import unnamed.ProductUpdateHandler

/**
 * 去广告界面
 */
internal class RemoveAdPopup(activity: RemoveAdPopActivity, private val isPopupMode: Boolean) :
    BasePopup<RemoveAdPopup.PopupRemoveAdBinding>(activity), HostCall {

    companion object{
        /**
         * Shared by all instances and public so other code can update it; this file only reads it,
         * for show type "2".
         */
        @JvmField
        var showCount = 0
        @JvmStatic
        fun showRemoveAd(activity: Activity?, showType: String?, source: String, isPopup: Boolean) : Boolean{
            activity?.let { activity ->
                if (!MemberPao.isAdRemoved()) {
                    val config = GlobalConfig.getConfig(RemoveAdPackageConfig::class.java)
                    config?.let { config ->
                        // "0" 表示所有场景都展示，否则需要配置中包含该展示类型
                        if (showType == "0" || config.containShowType(showType ?: "")) {
                            // "2" 类型仅在计数为弹出间隔的整数倍时展示
                            if (showType == "2" && (showCount <= 0 || showCount % config.popCount != 0)) {
                                return false
                            }
                            // The source is tagged 去广告弹窗 or 去广告页面 to match the isPopup style.
                            SharjahRemoveAdPoint.setSource(source, "去广告" + if (isPopup) "弹窗" else "页面")
                            val intent = Intent(activity, RemoveAdPopActivity::class.java)
                            intent.putExtra("IS_POP", isPopup)
                            activity.startActivity(intent)

                            return true
                        }
                    }
                }
            }

            return false
        }
    }

    /**
     * Set when verification succeeds before the remove_ads product has been loaded; that click
     * then only requests the product list.
     */
    private var pendingPurchase = false

    init {
        // Touches outside do not close the offer; all three event registrations use this popup as
        // their owner.
        setCanceledOnTouchOutside(false)
        KidsEventBus.register(
            this,
            AccountVipEvent::class.java,
            PopupEventHandler(this, 0)
        )
        KidsEventBus.registerOnMain(
            this,
            GooglePayConnectEvent::class.java,
            PopupEventHandler(this, 1)
        )
        KidsEventBus.registerOnMain(
            this,
            GooglePayInAppProductEvent::class.java,
            ProductUpdateHandler(this)
        )
    }

    /**
     * The event handlers registered in init hand their calls here: a VIP change closes the offer
     * once ads are removed, billing's connection asks for the in-app list, and the list shows the
     * price on the buy button.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Index 0 is the AccountVipEvent handler and index 1 the billing-connect handler; calls
        // from ProductUpdateHandler fall through to the price update.
        if (from == PopupEventHandler::class.java && which == 0) {
            if (MemberPao.isAdRemoved()) dismiss()
        } else if (from == PopupEventHandler::class.java) {
            GooglePayPao.queryInAppProducts()
        } else {
            (GooglePayPao.getAllInAppProducts()["remove_ads"] as GoogleInAppProductBean?)?.let {
                binding.buyButton.text = it.formattedPrice
            }
        }
        return null
    }

    /**
     * Returns a new wrapper on each call, inflating the layout chosen by isPopupMode.
     */
    override fun getBinding(): ViewBinding {
        return PopupRemoveAdBinding(isPopupMode)
    }

    override fun initPopup() {
        binding.closeButton.setOnClickListener { view ->
            // 600ms 内的重复点击不处理
            if (KidsClickUtils.isFastViewClick(view, 600L)) {
                return@setOnClickListener
            }
            KidsSoundUtil.playClick()
            dismiss()
            SharjahRemoveAdPoint.report("点击关闭")
        }

        binding.buyButton.setOnClickListener { view ->
            if (KidsClickUtils.isFastViewClick(view, 600L)) {
                return@setOnClickListener
            }
            KidsSoundUtil.playClick()
            // Plays the parent-help subscribe prompt alongside the click sound.
            KidsSoundManager.playSoundInternal(null, SoundType.ParentHelpSubscribe, null)
            // Scene 2 puts the purchase behind parental verification; a failed check is reported
            // as a failed purchase.
            VerifyPao.showVerifyForScene(2, object : VerifyCallBack {
                override fun onSuccess(verifyType: Int) {
                    val product =
                        GooglePayPao.getAllInAppProducts().get("remove_ads") as GoogleInAppProductBean?
                    if (product == null) {
                        // No payment starts on this click.
                        pendingPurchase = true
                        GooglePayPao.queryInAppProducts()
                        return
                    }
                    product?.let { productBean ->
                        GooglePayPao.payInApp(productBean.id, object : PayListener {
                            override fun onStart() {

                            }

                            override fun onSuccess(purchaseBean: PurchaseBean, list: List<*>) {
                                SharjahRemoveAdPoint.report("购买成功")
                            }

                            override fun onError(payErrorType: PayErrorType, s: String?) {
                                SharjahRemoveAdPoint.report("购买失败")
                            }
                        })
                    }
                }

                override fun onFail() {
                    SharjahRemoveAdPoint.report("购买失败")
                }
            })

            // Reported on every click that passes the fast-click check, whatever the verification
            // result.
            SharjahRemoveAdPoint.report("点击购买")
        }

        // Shows the cached price when products are already loaded, otherwise the generic button
        // label until a product event updates it.
        val product = GooglePayPao.getAllInAppProducts().get("remove_ads") as GoogleInAppProductBean?
        binding.buyButton.text =
            product?.formattedPrice ?: context.getString(R.string.subs_remove_ad_btn)
        SharjahRemoveAdPoint.report("出现")
    }

    /**
     * Inner so the inflaters can use the popup's context. Only the lazy holder chosen by
     * isPopupMode is read, so one layout is inflated per wrapper, and closeButton and buyButton
     * come from that same instance.
     */
    inner class PopupRemoveAdBinding(isPopupMode: Boolean) : ViewBinding {
        private val popupBindingLazy =
            lazy { GpPopupRemoveAdBinding.inflate(LayoutInflater.from(context)) }
        private val activityBindingLazy =
            lazy { GpActivityRemoveAdBinding.inflate(LayoutInflater.from(context)) }

        private val binding: ViewBinding =
            if (isPopupMode) popupBindingLazy.value else activityBindingLazy.value

        override fun getRoot(): View = binding.root


        val closeButton: ImageView = if (isPopupMode) popupBindingLazy.value.closeButton else activityBindingLazy.value.closeButton

        /**
         * The buy control is the layout's message text view: messageText in the popup layout,
         * adMessageText in the activity layout.
         */
        val buyButton: AutoTextView = if (isPopupMode) popupBindingLazy.value.messageText else activityBindingLazy.value.adMessageText
    }
}
