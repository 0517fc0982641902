/*
 * Base screen for the paint editors. onCreate reads openParam from the intent or saved state,
 * subscribes to bus events and installs the back handler. onActivityCreated inflates the layout,
 * builds the binding and wires the toolbar. Click, inset and bus listeners report back through
 * onHostCall, which sends each event to PaintActivityHelper, starts RevokePopTipsTask or moves the
 * toolbar. Subclasses supply the layout id, binding factory and surface view, and can add setup in
 * onViewReady.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.base.activity.owner.LazyInflater
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.core.sticker.StickerPaintGLSurfaceView
import com.ralbetec.jalnoren.color.ui.view.MessageBubbleView
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout
import com.taldavex.magina.autolayout.AutoLayout
import kotlinx.coroutines.launch
import unnamed.ActionClickListener
import unnamed.AgeInputListener
import unnamed.EditClickListener
import unnamed.GuideDebugListener
import unnamed.ClickSoundPlayer
import unnamed.WindowInsetsListener

abstract class BasePaintEditActivity<VB : ViewBinding> : BaseInitActivity(), IPageIdentify.IPaintPage, unnamed.HostCall {

    /**
     * Set only inside the inflate callback. onPause and onResume check isInitialized so that
     * surface calls are skipped until that callback has run.
     */
    lateinit var binding: VB
    private val lazyInflater by lazy { LazyInflater(this, false) }

    /**
     * onCreate replaces this default. The helpers read it through lambdas, so they see the parsed
     * value rather than this initial instance.
     */
    var openParam = EditPageOpenParam()

    val paintGuideHelper by lazy {
        PaintGuideHelper(this) {
            openParam.pageFrom
        }
    }

    val paintActivityHelper by lazy {
        // The lambdas defer reading the surface view and the save button until the helper needs
        // them, because those views exist only after setContentView.
        PaintActivityHelper(this, { openParam.themeId }, { openParam.drawId }, { paintSurfaceView }, { ivSave })
    }

    /**
     * Each lazy lookup caches its first findViewById result, so it must not be touched before
     * setContentView runs in onActivityCreated.
     */
    val ivSave: ImageView by lazy { findViewById(R.id.iv_save) }
    val layoutPalette: PaletteLayout by lazy { findViewById(R.id.layout_palette) }
    val tvMsgBubble: MessageBubbleView by lazy { findViewById(R.id.tv_msg_bubble) }

    abstract val paintSurfaceView: StickerPaintGLSurfaceView
    abstract fun getLayoutId(): Int
    abstract fun createViewBinding(contentView: View): VB

    open fun onViewReady() {}
    open fun initWindowInsets() {
        windowInsetsOwner.insetsLiveData.observe(this, WindowInsetsListener(this, 0))
    }

    private val topLayout: ViewGroup by lazy { findViewById(R.id.top_layout) }

    val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    val ivScale: ImageView by lazy { findViewById(R.id.iv_scale) }
    val ivClear: ImageView by lazy { findViewById(R.id.iv_clear) }
    val ivgRevoke: ImageView by lazy { findViewById(R.id.ivg_revoke) }
    val ivForward: ImageView by lazy { findViewById(R.id.iv_forward) }
    val ivRandomFill: ImageView by lazy { findViewById(R.id.iv_random_fill) }
    val ivBgmPlayer: ImageView by lazy { findViewById(R.id.iv_bgm_player) }

    final override fun isColorCreationActivity(): Boolean {
        return true
    }

    /**
     * setContentView must come before any lazy view is read. onViewReady runs last, so subclasses
     * see fully wired views.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        lazyInflater.inflateContentView(getLayoutId()) {
            binding = createViewBinding(it)
            setContentView(it)
            initWindowInsets()

            ivBack.setOnClickListener(ActionClickListener(this, 0))
            ivScale.setOnClickListener(ActionClickListener(this, 1))
            paintActivityHelper.setScaleStateListener(ivScale)
            paintActivityHelper.setGlStackListener(ivClear, ivgRevoke, ivForward)

            // The cast requires the inflated root to be a ViewGroup. Any other root type throws
            // ClassCastException here.
            paintGuideHelper.checkAndSetClickAnim(it as ViewGroup, paintSurfaceView)
            paintActivityHelper.setNextAnimHelper()

            ivgRevoke.setOnClickListener(ActionClickListener(this, 2))
            ivForward.setOnClickListener(ActionClickListener(this, 3))
            ivClear.setOnClickListener(ActionClickListener(this, 4))
            ivRandomFill.setOnClickListener(EditClickListener(this, 0))
            layoutPalette.onPaintResourceSelected = {
                paintSurfaceView.onResourceSelected(it)
            }
            ivBgmPlayer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A second tap on the same view within 800 ms returns before the click sound
                    // plays or the BGM toggles.
                    if (ClickUtils.isFastClick(v, 800L)) {
                        return
                    }
                    ClickSoundPlayer.play(v)
                    paintActivityHelper.handleBgmPlayer()
                }
            })
            onViewReady()
        }
    }

    /**
     * RxGuideTask calls this for guide type 3. Here it does nothing.
     */
    suspend fun showEffectGuide() {}

    /**
     * The toolbar clicks (ActionClickListener 0..4, EditClickListener 0) go to the paint helper; the window's insets
     * (WindowInsetsListener 0) put the toolbar below half the top inset, as the colouring page's notch update does.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Dispatches first on the listener class, then on its which index. Unmatched classes or
        // indices do nothing, and the method returns null in every case.
        when (from) {
            ActionClickListener::class.java -> when (which) {
                0 -> paintActivityHelper.handleBack()
                1 -> paintActivityHelper.handleScale()
                2 -> paintActivityHelper.handleRevoke()
                3 -> paintActivityHelper.handleForward()
                4 -> paintActivityHelper.handleClear()
            }
            // The which index is ignored, so any EditClickListener triggers random fill.
            EditClickListener::class.java -> paintActivityHelper.handleRandomFill()
            WindowInsetsListener::class.java -> (topLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Insets.top / 2 is integer division. For example, with scale 1.5 and top inset
                // 49, the margin is 81 + 24 = 105.0, which truncates to 105.
                topMargin = (AutoLayout.getScale(null) * 54f + (args[0] as Insets).top / 2).toInt()
                topLayout.requestLayout()
            }
            // Triggered by the DRAW_SAME_COLOR observer registered in onCreate. Running in
            // lifecycleScope cancels the task when the activity is destroyed.
            AgeInputListener::class.java -> lifecycleScope.launch { RevokePopTipsTask(this@BasePaintEditActivity as BasePaintEditActivity<ViewBinding>).run() }
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lazy helpers are first used, since their lambdas read openParam.
        openParam = EditPageOpenParam.CREATOR.parse(intent, savedInstanceState)
        KidsRxBus.observeEvent(this, KidsEvent.DRAW_SAME_COLOR, AgeInputListener(this, 19))
        // The guide debug event is observed only in debug builds.
        if (KidsAppUtil.isDebug) {
            KidsRxBus.observeEvent(this, KidsEvent.SHOW_GUIDE_DEBUG, GuideDebugListener(this, 0))
        }

        // Replaces the default back handling: the exit event runs first, then the activity
        // finishes.
        onBackPressedDispatcher.addCallback {
            paintActivityHelper.paintDrawExitEvent.run()
            finish()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Drops the bus observers registered with this activity in onCreate.
        KidsRxBus.unregister(this)
        paintGuideHelper.releaseClickAim()
    }

    final override fun onPause() {
        if (::binding.isInitialized) {
            paintSurfaceView.onActivityPause()
        }
        super.onPause()
    }

    final override fun onResume() {
        if (::binding.isInitialized) {
            paintSurfaceView.onActivityResume()
        }
        super.onResume()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key parse reads, so the next onCreate can restore the param.
        openParam.setupBundle(outState)
    }

    override fun finish() {
        super.finish()
        // The click animation is released as soon as finish is called, and onDestroy releases it
        // again.
        paintGuideHelper.releaseClickAim()
    }
}
