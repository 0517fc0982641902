/*
 * Runs a dress-up screen: a model is read from its model.json, drawn in a GL surface view, and
 * changed through parts picked in a palette. When saved, the result is handed to a model paint
 * screen. onCreate parses the parameters and shows a loading view. onActivityCreated then inflates
 * the real layout, builds the binding, wires the listeners through initView and runs initData on
 * IO, which loads the model, any saved record and the classify list. The binding stays null until
 * inflation, so asynchronous callbacks reach it through null checks. Reward ad events and window
 * insets go to lambdas registered in the companion, which find the activity or binding through
 * HostLambda.current().
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Space
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.point.color.AioDiyPoint
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.analytics.sharjah.point.DiySharjahPoint
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.app.inithelper.config.ModelCompClassifyConfigBean
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.base.activity.owner.LazyInflater
import com.jalnoren.color.download.ColorModelConfigHelper
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.color.utils.sp.key.SpKeyGroupFile
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.plugin.color.IActivityHolderController
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityModelDressUpBinding
import com.jalnoren.service.coloring.api.ad.AdBasePao
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.pay.GooglePayPao
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.dress.DressGLSurfaceView
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.bean.ModelResBean
import com.ralbetec.jalnoren.color.core.dress.data.CompResItemData
import com.ralbetec.jalnoren.color.core.dress.data.ModelData
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.popup.DressUpCleanPopup
import com.ralbetec.jalnoren.color.ui.popup.bgm.SelectBgmPopup
import com.ralbetec.jalnoren.color.ui.view.BgmPlayerView
import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView
import com.ralbetec.jalnoren.color.ui.view.dress.DressUpCompLayout
import com.ralbetec.jalnoren.color.util.EditBgmHelper
import com.ralbetec.jalnoren.color.util.helper.LifecycleTimeHelper
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import java.io.File
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdEventHandler
import unnamed.AdLoadedLogSupplier
import unnamed.HostLambda
import unnamed.ModelDataHelper
import unnamed.WindowInsetsListener

/**
 * 功能：模特换装
 */
class ModelDressUpActivity : BaseInitActivity(), IPageIdentify.IPaintPage {

    companion object {
        /**
         * A tab index equal to this value counts as unset, so the palette falls back to the
         * develop config's dressUpClassifyTabIndex.
         */
        const val DEFAULT_TAB_INDEX = 0

        /**
         * Runs once, when the class is first initialized, so each handler is registered a single
         * time however many instances are created.
         */
        init {
            // WindowInsetsListener 8 (kept: the binding): the top spacer takes the status bar's height, as on the dress-up mall.
            HostLambda.register(WindowInsetsListener::class.java, 8) { _, _, args ->
                val spTop = (HostLambda.current().arg(0) as ColorActivityModelDressUpBinding).spTop
                // Changing layoutParams in place does not trigger a new layout pass, so
                // requestLayout is called next.
                spTop.layoutParams.height = (args[0] as androidx.core.graphics.Insets).top
                spTop.requestLayout()
                null
            }
            // AdEventHandler (the page's AdEvent, posted by GraftRouteTable.rewardResult after the host's reward ad): a
            // reward earned for the dress-up part the subscribe popup asked about (PluginGraftSubscribe keeps its product
            // and classify as the pending unlock) unlocks that part, and the palette redraws its lock marks.
            HostLambda.register(AdEventHandler::class.java, -1) { _, _, args ->
                val compId = AppGlobal.getValue(AppGlobal.Keys.defaultString) as String
                if ((args[0] as AdEvent).isReward && UnlockHelper.inUnlockProcess("princess_stylestudio", compId)) {
                    UnlockHelper.onAdUnlock(compId)
                    val page = HostLambda.current().arg(0) as ModelDressUpActivity
                    page.lifecycleScope.launch {
                        val binding = page.binding ?: return@launch
                        // The palette gets the ids of the parts now on the model, so its selection
                        // and lock marks match the model after the unlock; nothing happens if the
                        // layout has not been inflated yet.
                        binding.layoutPalette.resetSelected(binding.glSurfaceView.componentResList().map { it.compId })
                    }
                }
                null
            }
        }
    }

    /**
     * Becomes true only at the very end of initData; onPause checks it so no snapshot is saved of
     * a model that is not fully loaded.
     */
    private var dataLoaded = false
    /**
     * Null until the inflation callback in onActivityCreated builds it; initData and
     * reportComplete return early while it is null.
     */
    private var binding: ColorActivityModelDressUpBinding? = null
    /**
     * Returned from createContentView, so it is shown while the real layout inflates; its progress
     * moves to 30 in onCreate and to 80 after inflation.
     */
    private val paintLoadingView by lazy { PaintLoadingView(this).apply { setShowProgressText(true) } }
    private val inflater = LazyInflater(this, true)
    /**
     * Replaced in onCreate by the value parsed from the intent or saved state, so this default is
     * only seen before then.
     */
    private var param = ModelDressUpParam()
    /**
     * Started in onCreate; its elapsed time becomes the speedTime parameter in reportComplete.
     */
    private val timeHelper = LifecycleTimeHelper(this)

    /**
     * Skips the ad entirely once the style studio feature is unlocked; otherwise asks the ad base,
     * which may be absent, whether a reward video is loaded.
     */
    private fun preloadRewardAd() {
        if (UnlockHelper.isUnlock("princess_stylestudio", null)) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.KIS_AD_LOG, "已经购买模特内购，跳过广告预加载")
            return
        }
        AdBasePao.getAdBase()?.isRewordVideoLoaded()
    }

    override fun createContentView(): View? = paintLoadingView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The callback runs once the layout is inflated; it can suspend, which lets it call
        // initData and withContext.
        inflater.inflateContentView(R.layout.color_activity_model_dress_up) { root ->
            // 逐一查找布局中的必需控件，缺失时抛出异常
            ViewBindings.findChildViewById<AutoConstraintLayout>(root, R.id.content_layout) ?: root.throwMissingView(R.id.content_layout)
            val glSurfaceView = ViewBindings.findChildViewById<DressGLSurfaceView>(root, R.id.gl_surface_view) ?: root.throwMissingView(R.id.gl_surface_view)
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_back) ?: root.throwMissingView(R.id.iv_back)
            val ivBgmPlayer = ViewBindings.findChildViewById<BgmPlayerView>(root, R.id.iv_bgm_player) ?: root.throwMissingView(R.id.iv_bgm_player)
            val ivClear = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_clear) ?: root.throwMissingView(R.id.iv_clear)
            val ivSave = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_save) ?: root.throwMissingView(R.id.iv_save)
            val layoutPalette = ViewBindings.findChildViewById<DressUpCompLayout>(root, R.id.layout_palette) ?: root.throwMissingView(R.id.layout_palette)
            ViewBindings.findChildViewById<Space>(root, R.id.sp_bottom_layout) ?: root.throwMissingView(R.id.sp_bottom_layout)
            val spTop = ViewBindings.findChildViewById<Space>(root, R.id.sp_top) ?: root.throwMissingView(R.id.sp_top)
            binding = ColorActivityModelDressUpBinding(
                root as CoordinatorLayout, glSurfaceView, ivBack, ivBgmPlayer,
                ivClear, ivSave, layoutPalette, spTop
            )
            setContentView(root)
            // initView runs before initData, so the palette callbacks and its starting tab index
            // are in place before setClassifyList fills it.
            binding!!.initView()
            paintLoadingView.animStartTo(80)
            // Any exception while loading, such as a model.json that cannot be read or a missing
            // install config, closes the screen and skips the analytics and product query below.
            try {
                initData()
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
                return@inflateContentView
            }
            paintLoadingView.waitModelAnimFrame(5000L)
            activityCreateInitHandler.removeHolderViewDelay(0)
            AioAdPoint.adLabel = "模特"
            // initData suspends, so the activity may no longer be in the foreground by this point;
            // the subscribe popup is shown only if it is resumed now.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                SubscribePao.showSubscribeInterstitialPopup(this@ModelDressUpActivity, SubscribePopupExtra.Type.DressUp)
            }
            // The in-memory counter is incremented when present; when it is null, the persisted
            // count (zero when absent) is incremented instead.
            DiySharjahPoint.counter = DiySharjahPoint.counter?.plus(1) ?: (((SpCacheUtils.getCached(SpKey.OpenDiyModelTimes) as Int?) ?: 0) + 1)
            // For example, with no in-memory counter and a stored count of 4, the counter becomes
            // 5, is saved back asynchronously and is reported as times "5".
            SpCacheUtils.putIntegerAsync(SpKey.OpenDiyModelTimes, DiySharjahPoint.counter)
            SharjahPoint(SharjahEvent.DiyEntryEnter).apply {
                addParam("模特", "function")
                addParam("" + DiySharjahPoint.counter, "times")
            }.report()
            // The product query runs on the Default dispatcher and only while the feature is still
            // locked.
            withContext(Dispatchers.Default) {
                if (!UnlockHelper.isUnlock("princess_stylestudio", null)) {
                    GooglePayPao.getGooglePay()?.startQueryProduct()
                }
            }
        }
    }

    /**
     * Returns Nothing, so the elvis expressions above yield non-null view types; the message names
     * the resource of the missing id.
     */
    private fun View.throwMissingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun isColorCreationActivity() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pairs with setupBundle in onSaveInstanceState, so a recreated activity keeps its model
        // path, draw ids and tab index.
        param = ModelDressUpParam.parse(intent, savedInstanceState)
        super.onCreate(savedInstanceState)
        paintLoadingView.setModelPainting()
        if (KidsAppUtil.isDebugMode) {
            // Debug builds only: one observer logs ad-loaded state and the subscribe provider is
            // looked up.
            KidsRxBus.observeEvent(
                this,
                KidsEvent.DEBUG_ACTION,
                AdLoadedLogSupplier(this, 22)
            )
            ARouteModuleManager.getInstance().getProvider("/Color_SydeTix/Subscribe")
        }
        // Delivers AdEvent on the main thread to the handler registered in the companion; the
        // subscription ends in onDestroy.
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java, AdEventHandler(this))
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the loading view is still attached the back key does nothing, so it cannot
                // interrupt loading; the loading view's own back icon is the way out then.
                if (!paintLoadingView.isAttachedToWindow) {
                    finish()
                }
            }
        })
        HomeBgmManager.getInstance()?.bindLifecycle(lifecycle)
        // Timing starts here, so speedTime also covers the loading phase.
        timeHelper.start()
        paintLoadingView.animStartTo(30)
    }

    override fun onDestroy() {
        super.onDestroy()
        KidsRxBus.unregister(this)
    }

    override fun onPause() {
        // The snapshot is taken before super.onPause, while the GL view is still active.
        if (dataLoaded) {
            binding?.glSurfaceView?.saveSnapshot()
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        param.setupBundle(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus in princess graft mode, the current VIP state is
        // broadcast so that unlock states can refresh.
        if (hasFocus && GraftColoringPao.isPrincessGraft()) {
            KidsRxBus.post(KidsEvent.UNLOCK_ITEM_SELECT, BBGraftManager.getInstance().isVip())
        }
    }

    private fun ColorActivityModelDressUpBinding.initView() {

        paintLoadingView.getIvBack().apply {
            visible(true)
            setOnClickListener { v ->
                if (ClickUtils.isFastClick(v, 800L)) return@setOnClickListener
                SoundManager.getInstance().playClick()
                finish()
            }
        }

        ivBack.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            finish()
            // finish only schedules the close, so the page report below still runs.
            AioDiyPoint.reportModelPage("模特阶段", "上一步")
        }

        ivClear.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            // The reset runs only if the user confirms in the popup; afterwards the palette is
            // re-synced with whatever parts remain on the model.
            DressUpCleanPopup.show(this@ModelDressUpActivity) {
                lifecycleScope.launch {
                    glSurfaceView.clean()
                    val list = glSurfaceView.componentResList().map {
                        it.compId
                    }
                    layoutPalette.resetSelected(list)
                }
            }
        }
        ivSave.setOnClickListener {
            lifecycleScope.launch {
                paintLoadingView.resetProgress()
                activityCreateInitHandler.showHolderViewWithDelay(10.seconds.inWholeMilliseconds)
                // A null result means the save failed: a retry toast is shown and the user stays
                // on this screen.
                val modelRecordData = glSurfaceView.onSave()
                if (modelRecordData == null) {
                    KidsToastUtil.showToastRes(R.string.net_try_again, Toast.LENGTH_SHORT)
                    return@launch
                }
                reportComplete(modelRecordData)
                AioDiyPoint.reportModelPage("模特阶段", "下一步")
                var hasDeleted = false
                // For example, if the screen was opened from paint with model draw id A and paint
                // draw id P, and the save returns draw id B different from A, the preview P under
                // A is deleted and the paint screen receives an empty paint draw id. If B equals
                // A, nothing is deleted and P is passed on.
                if (param.isFromPaint()) {
                    withContext(Dispatchers.Default) {
                        if (modelRecordData.modelDrawId != param.modelDrawId) {
                            DrawRecordManager.getInstance().getModelPaintRecord(param.modelDrawId).canvasPreviewList.forEach {
                                if (it.drawId != param.paintDrawId) return@forEach
                                DrawRecordManager.getInstance().deleteModelPaintRecord(param.modelDrawId, it, true)
                                hasDeleted = true
                            }
                        }
                    }
                }
                // A weak reference keeps the holder controller from holding this activity;
                // closeHolder finishes it only if it still exists.
                val activityRef = WeakReference(this@ModelDressUpActivity)
                ThemeHelper.openModelPaintAct(
                    this@ModelDressUpActivity, ModelPaintParam.Builder().withModelId(modelRecordData.modelId).withModelDrawId(modelRecordData.modelDrawId)
                        .withModelPath(param.modelPath).withPageFrom("模特换装").withPageRootFrom("模特换装")
                        .withPaintDrawId(if (hasDeleted) "" else param.paintDrawId)
                        .withHolderController(object : IActivityHolderController.Stub() {
                            override fun closeHolder() {
                                activityRef.get()?.finish()
                            }
                        })
                        .build()
                )
                // The screen closes two seconds after the paint screen is opened, unless
                // closeHolder has already closed it; if lifecycleScope is cancelled first, the
                // delay ends with it.
                delay(2000)
                finish()
            }
        }
        layoutPalette.apply {
            initClassifyTabIndex = param.tabIndex
            if (param.tabIndex == DEFAULT_TAB_INDEX) {
                initClassifyTabIndex = ConfigInitHelper.getInstance().getDevelopConfig().dressUpClassifyTabIndex
            }
            onClassifySelected = { item ->
                glSurfaceView.toggleFocusScale(item.focus)
            }
            // Parts stored under the princess storage path or in assets are built from the loaded
            // model's components whose id contains the item's classify as a substring; any other
            // part is read from config.json in its resDir.
            onItemSelected = { item ->
                glSurfaceView.toggleFocusScale(item.classifyFocus)
                lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                    val resDir = item.resDir
                    val storageDir = GraftColoringPao.getPrincessPath()
                    if (item.resDir.contains(storageDir) || KidsPathHelper.isAssetUrl(resDir)) {
                        val list = mutableListOf<ComponentResBean>()
                        // modelBean is set in initData, so a selection made before the model has
                        // loaded does nothing.
                        val modelData = ModelDataHelper.modelBean?.data ?: return@launch
                        modelData.components.forEach {
                            if (it.id.contains(item.item.classify)) {
                                list.add(ComponentResBean.ofComponent(item.resDir, it))
                            }
                        }
                        glSurfaceView.onComponentGroupChanged(list)
                    } else {
                        val configFilePath = item.resDir + "/config.json"
                        // A missing, empty or unparsable config.json leaves the model unchanged
                        // and gives no message.
                        if (!FileUtils.isFileExists(configFilePath)) return@launch
                        val configText = File(configFilePath).bufferedReader().use { it.readText() }
                        val data = if (configText.isEmpty()) null
                        else KidsGsonUtil.fromJson<CompResItemData>(configText, object : TypeToken<CompResItemData>() {}.type)

                        val list =
                            data?.toResBean(resDir) ?: return@launch
                        glSurfaceView.onComponentGroupChanged(list)
                    }
                }
            }
        }

        lifecycle.coroutineScope.launch {
            // Each emitted flag shows or hides the clear and save buttons together.
            glSurfaceView.stackFlow.collect {
                ivClear.visible(it)
                ivSave.visible(it)
            }
        }
        // Index 8 matches the insets handler registered in the companion, which sizes the top
        // spacer.
        windowInsetsOwner.insetsLiveData.observe(this@ModelDressUpActivity, WindowInsetsListener(this, 8))

        ivBgmPlayer.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            SelectBgmPopup(this@ModelDressUpActivity).show()
            // The name of the current background music is reported as the page name of the click
            // event.
            val bgmName = EditBgmHelper.getCurrentBgmEnum().name
            val fromPage = AioClickPoint.defaultSource
            AiolosPoint(AiolosEvent.COMMON_DRAW_BGM_BUTTON_CLICK).apply { pageName = bgmName }.report()
        }
    }

    /**
     * Runs on IO and throws on a bad model.json or a missing install config; onActivityCreated
     * catches the exception and finishes.
     */
    private suspend fun initData() = withContext(Dispatchers.IO) {
        val binding = this@ModelDressUpActivity.binding ?: return@withContext
        val startTime = System.currentTimeMillis()
        val graftStoragePath = GraftColoringPao.getPrincessPath() + File.separator
        val modelRootPath = KidsPathHelper.stripAssetPrefix(param.modelPath)
        // modelRealPath is the princess storage path, a separator and the model path with its
        // asset prefix stripped; for a stripped path m1 it is <princess path>/m1.
        val modelRealPath = graftStoragePath + modelRootPath
        // There are three sources: an asset path outside the princess app reads from the storage
        // copy, an asset path inside it reads from the APK assets, and any other path reads
        // model.json next to the model path. Empty text gives null, which triggers the error
        // below.
        val modelData: ModelData = if (KidsPathHelper.isAssetUrl(param.modelPath)) {
            if (GraftColoringPao.isNotPrincessApp()) {
                val modelJsonText = FileUtils.readFile(modelRealPath + File.separator + "model.json")
                if (modelJsonText.isNullOrEmpty()) null
                else KidsGsonUtil.fromJson<ModelData>(modelJsonText, object : TypeToken<ModelData>() {}.type)
            } else {
                val modelJsonText =
                    assets.open(KidsPathHelper.stripAssetPrefix(param.modelPath + "/model.json")).bufferedReader().use { it.readText() }
                if (modelJsonText.isEmpty()) null
                else KidsGsonUtil.fromJson<ModelData>(modelJsonText, object : TypeToken<ModelData>() {}.type)
            }
        } else {
            val modelJsonText = FileUtils.readFile(param.modelPath + File.separator + "model.json")
            if (modelJsonText.isNullOrEmpty()) null
            else KidsGsonUtil.fromJson<ModelData>(modelJsonText, object : TypeToken<ModelData>() {}.type)
        } ?: error("加载model.json文件失败")
        // Inside the princess app the root path is the model path itself; otherwise it is
        // modelRealPath.
        val modelResBean = ModelResBean(
            modelData.id, modelData,
            if (!GraftColoringPao.isNotPrincessApp()) param.modelPath else modelRealPath
        )
        binding.glSurfaceView.loadModel(modelResBean)
        // Stored globally so onItemSelected can match palette items against this model's
        // components.
        ModelDataHelper.modelBean = modelResBean
        val recordData = binding.glSurfaceView.checkRecord()
        // A saved record is applied only when it is non-empty, restoring the parts last put on the
        // model.
        if (!recordData.isNullOrEmpty()) {
            binding.glSurfaceView.loadRecord(recordData)
        }
        // Starts as model001; the server config saved for model001 replaces it only when that
        // config has at least one classify. The chosen type then picks the installed config and
        // its directory.
        var modelType = "model001"
        val serverConfigBean: ModelCompClassifyConfigBean? = KidsGsonUtil.fromJsonClass(
            KidsSpUtil.getValueBySuffix(SpKeyGroupFile.ModelConfigServerJson, "model001") as String,
            ModelCompClassifyConfigBean::class.java
        )
        if (serverConfigBean != null && serverConfigBean.classifyList.isNotEmpty()) {
            modelType = serverConfigBean.modelType
        }
        val modelCompClassifyConfigBean: ModelCompClassifyConfigBean? = KidsGsonUtil.fromJsonClass(
            KidsSpUtil.getValueBySuffix(SpKeyGroupFile.ModelConfigInstallJson, modelType) as String,
            ModelCompClassifyConfigBean::class.java
        )
        val configPath = ColorModelConfigHelper.getConfigPath(modelType)
        val classifyList = modelCompClassifyConfigBean!!.classifyList

        // Classifies without an id are skipped; each of the others gets its directory as
        // configPath/id.
        for (i in classifyList) {
            (i.id ?: continue).apply {
                i.classifyDir = configPath + "/" + this
            }
        }
        // Passing the part ids already on the model, for example from a restored record, lets the
        // palette mark them selected at start.
        binding.layoutPalette.setClassifyList(
            classifyList,
            binding.glSurfaceView.componentResList().map { it.compId })

        // 加载界面至少展示1秒
        val costTime = System.currentTimeMillis() - startTime
        // For example, if loading took 300 ms the coroutine waits 700 ms more; anything taking
        // 1000 ms or longer adds no delay.
        if (costTime < 1000) {
            delay(1000 - costTime)
        }
        // Set only after the minimum display time, just before ad preloading begins.
        dataLoaded = true
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.KIS_AD_LOG, "模特数据加载完成，进行预加载激励")
        preloadRewardAd()
    }

    private fun reportComplete(data: ModelRecordData) {
        val binding = binding ?: return
        // Every palette classify starts as "0"; records overwrite the ones they name, and when two
        // records share a classify the later name wins. For example, classifies a and b with one
        // record naming x for a give a=x and b=0.
        val record = binding.layoutPalette.classifyList.associate { it.id to "0" }.toMutableMap()
        data.records.forEach {
            record[it.classify] = it.name
        }
        SharjahPoint(SharjahEvent.DiyModelComplete).apply {
            addParam("" + timeHelper.time, "speedTime")
            // Each classify is sent as its own parameter, keyed by classify id, with the part name
            // or "0" as its value.
            record.forEach { (key, value) ->
                addParam(value, key)
            }
        }.report()
    }
}
