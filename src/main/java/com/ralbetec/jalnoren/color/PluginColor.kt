/*
 * Exposes the coloring module to other modules as a routed provider behind IColorMain, mostly
 * delegating account binding, user initialisation, unlock checks, navigation and the data-check
 * interceptor to managers and helpers. permissionAgreeInit is the setup entry point: it registers
 * Gson adapters and a draw-record type factory, queues record and random-profile work, starts
 * domain lookup on an IO coroutine, wires web routes, and reruns user initialisation on each
 * device-init event. submitAppRight reaches ColorMainViewModel through the module context, so it
 * acts only when that context owns a ViewModelStore.
 */
package com.ralbetec.jalnoren.color

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.json.RuntimeTypeAdapterFactory
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.key.SpKeyAccount
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider
import com.jalnoren.service.coloring.api.color.IColorMain
import com.jalnoren.service.coloring.api.webview.WebViewManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.DataCheckInterceptor
import com.ralbetec.jalnoren.color.api.DomainRequestManager
import com.ralbetec.jalnoren.color.api.bean.FieldDataBeanWrap
import com.ralbetec.jalnoren.color.api.bean.StyleFieldDataBeanWrap
import com.ralbetec.jalnoren.color.api.req.BindAccountReq
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.core.v2.records.BrushPaintRecord
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import com.ralbetec.jalnoren.color.util.route.PaintRouteTable
import com.ralbetec.jalnoren.color.util.route.RouteHelper
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import com.ralbetec.jalnoren.color.work.ThemeWorkHandler

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Interceptor

/**
 * ARouter registers this provider under the given path, so other modules obtain it by path lookup
 * instead of referencing the class.
 */
@Route(path = "/Color_Color/Color")
class PluginColor : IColorMain, IARouteBaseProvider {

    suspend fun bindAccount(accountID: String) =
        CommunityRequestManager.bindAccount(
            BindAccountReq(bindAccountID = accountID)
        )


    /**
     * Each call builds a new interceptor instance.
     */
    override fun getDataCheckInterceptor(): Interceptor {
        return DataCheckInterceptor()
    }

    fun showRate(from: String) {
    }

    override fun init(context: Context?) {
    }

    override fun gotoMainActivity(activity: Activity): Boolean {
        activity?.let {
            val mainIntent = Intent(it, ColorMainActivity::class.java)
            try {
                // Because the exception is only logged, the method still applies the transition
                // and returns true when the start fails.
                it.startActivity(mainIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Passing 0 for both animations disables the enter and exit transition.
            it.overridePendingTransition(0, 0)
            return true
        }
        return false
    }

    /**
     * 查询是否已经解锁了
     * @param productId 产品ID
     * @param compId 内容ID
     * @return true 表示已经解锁
     */
    fun isUnlock(productId: String, compId: String): Boolean {
        return UnlockHelper.isUnlock(productId, compId)
    }

    fun mainItemWidth(): Int {
        return MainThemeListHelper.getMainItemWidth()
    }

    override suspend fun userInit() = CommunityRequestManager.userInit()

    override fun permissionAgreeInit() {
        KidsGsonUtil.registerTypeAdapter(
            FieldDataBeanWrap::class.java,
            FieldDataBeanWrap.Deserializer()
        )
        KidsGsonUtil.registerTypeAdapter(
            FieldDataBeanWrap::class.java,
            FieldDataBeanWrap.Serializer()
        )

        KidsGsonUtil.registerTypeAdapter(
            StyleFieldDataBeanWrap::class.java,
            StyleFieldDataBeanWrap.Deserializer()
        )

        KidsGsonUtil.registerTypeAdapter(
            StyleFieldDataBeanWrap::class.java,
            StyleFieldDataBeanWrap.Serializer()
        )


        // Registers each draw-record subtype under a label, "bucket" or "brush", so serialized
        // records can be read back as the right class.
        val drawRecordTypeFactory = RuntimeTypeAdapterFactory<Any>()
        drawRecordTypeFactory.registerSubtype(BucketPaintRecord::class.java, "bucket")
        drawRecordTypeFactory.registerSubtype(BrushPaintRecord::class.java, "brush")
        // The factory list is created lazily, so the add below never runs on a null list.
        if (KidsGsonUtil.typeAdapterFactories == null) {
            KidsGsonUtil.typeAdapterFactories = ArrayList<Any>()
        }
        KidsGsonUtil.typeAdapterFactories.add(drawRecordTypeFactory)
        KidsGsonUtil.gson = null

        // Draw-record initialisation is handed to KidsThreadUtil under the "initRecord" tag
        // instead of running inline.
        KidsThreadUtil.executeMmkvOpt(DrawRecordManager.getInstance()::initThemeDrawRecords, "initRecord")

        val key: ISpKey = SpKeyAccount.RandomUserInfo

        // 首次使用时生成随机头像和昵称
        if (!KidsSpUtil.getAvatars(key.getFileName()).has(key.getKey())) {
            KidsThreadUtil.executeMmkvOpt(
                {
                    // The nickname is "Princess" plus a six-digit number, since nextInt(100000,
                    // 1000000) yields 100000 to 999999, for example "Princess482913".
                    val random = AvatarDataEnum.avatarDataList.random()
                    UserManager.setAvatar(random.id)
                    UserManager.setNickname("Princess${Random.nextInt(100000, 1000000)}")
                    // Writing the flag under the key the check above tests makes this a one-time
                    // step, and it is written only after avatar and nickname are set.
                    KidsSpUtil.putValue(SpKeyAccount.RandomUserInfo, true)
                }, "setRandomUserInfo"
            )
        }

        // The launched lookup is not awaited, so this method returns before domains are
        // initialised.
        CoroutineScope(Dispatchers.IO).launch {
            DomainRequestManager.initAreaDomain()
        }

        val webView = WebViewManager.getWebView()
        // A null WebView skips the route-table registration, but RouteHelper.init still runs.
        webView?.registerBBRouteTable(PaintRouteTable())
        RouteHelper.init()

        // 收到设备初始化事件后重新执行用户初始化
        KidsRxBus.subscribeEvent(
            this, KidsEvent.DEVICE_INIT
        ) { _ ->
            CoroutineScope(Dispatchers.IO).launch {
                CommunityRequestManager.userInit()
            }
        }

    }

    fun submitAppRight() {
        val context: Context? = BBModuleManager.getContext()
        // Only a context that is both a ViewModelStoreOwner and has a default factory works here;
        // otherwise the call does nothing. The provider returns the ColorMainViewModel already
        // held by that owner, or creates one.
        if (context is ViewModelStoreOwner && context is HasDefaultViewModelProviderFactory) {
            ViewModelProvider(context, context.defaultViewModelProviderFactory)[ColorMainViewModel::class.java]
                .submitAppRight()
        }
    }

    fun testScheduleWork(immediate: Boolean) {
        // The immediate flag is passed straight to ThemeWorkHandler.
        ThemeWorkHandler.createScheduleTask(immediate)
    }
}
