/*
 * Draws the main screen's bottom tab bar and ties its tabs to a ViewPager2. bindViewPager builds
 * one ColorNavigationBar child per visible tab. Each tab click starts a 200 ms animation that
 * moves centerPoint.x toward that tab's center, and the pager switches page only when the
 * animation ends. Every animation frame moves indicatorRect and calls invalidate, and dispatchDraw
 * rebuilds the dipped clip path from centerPoint each time it draws. dispatchDraw also reads
 * contentRect and gradient, which stay empty and null until onSizeChanged runs, so the curved
 * layers appear only after the first layout.
 */
package com.ralbetec.jalnoren.color.ui.view.navigation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.graphics.withSave
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.app.inithelper.config.DiyGuideConfigBean
import com.jalnoren.color.app.inithelper.config.FirstEnterPageConfigBean
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.plugin.color.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.data.event.CreationPublishEvent
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.taldavex.magina.autolayout.AutoLayout
import kotlin.math.abs
import kotlin.math.max

/**
 * 主页面底部导航栏布局：用贝塞尔曲线裁剪出中间下凹的背景（阴影色、渐变、背景图三层），
 * 中间的选中图标随选中 Tab 的横坐标做动画平移。
 *
 * - Tab 本身是 [ColorNavigationBar] 子视图；
 * - 社区/DIY 的“小红点”状态缓存在 SP 中；
 * - 首次启动 App 时上报 Aiolos / Sharjah 首次进入统计。
 */
class ColorNavigationBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** 整块视图的边界。 */
    private val bounds = RectF()

    /** 实际内容区域（去掉顶部 barTop 后的区域），用于构造裁剪路径和绘制。 */
    private val contentRect = RectF()

    /** 裁剪用的贝塞尔路径（中间下凹）。 */
    private val clipPath = Path()

    /** 选中 Tab 在横坐标上的中心位置，选中切换时会被动画修改。 */
    private val centerPoint = PointF()

    /** 通用画笔：渐变与位图绘制共用。 */
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        style = Paint.Style.FILL
    }

    /** 导航背景图的实际尺寸，作为绘制源矩形。 */
    private val bitmapBounds = Rect()

    /** 中间选中图标绘制所需的目标矩形，X 坐标跟随 centerPoint 动画。 */
    private val indicatorRect = RectF()

    /** 中间选中图标的尺寸，作为 bitmap 源矩形。 */
    private val indicatorSourceRect = Rect()

    /** 曲线阴影层的颜色。 */
    private val shadowColor: Int = Color.argb(0.05f.times(255).toInt(), 0, 0, 0)

    /** 阴影与背景各向下偏移的像素（单元：autoSize）。 */
    private val shadowSize = 5f.toAutoSize()

    /** 曲线背景的顶部位置。 */
    private val barTop = 68f.toAutoSize()

    /** 中间弧的横向宽度，会影响贝塞尔路径的控制点位置。 */
    private val curveWidth = 60f.toAutoSize()

    /** 中间弧的深度，值越大，中间弧越深。 */
    private val curveHeight = 92f.toAutoSize()

    /** 背景左侧渐变起始色：蓝紫。 */
    private val gradientStartColor = Color.parseColor("#FF8D8FFF")

    /** 背景右侧渐变结束色：粉紫。 */
    private val gradientEndColor = Color.parseColor("#FFFFAFD1")

    /**
     * 社区 / DIY 红点的缓存：初始值读自 SP，值变化时异步写回 SP。
     */
    private val communityRedDotCache = CommunityRedDotCache(
        KidsSpUtil.getValueByType(SpKeyColor.CommunityNavRedDot, (object : TypeToken<Boolean>() {}.type)) as Boolean,
        SpKeyColor.CommunityNavRedDot
    )

    /**
     * Same pattern as the community cache: the starting value is read from the DIY SP key, and
     * later changes are written back to that same key.
     */
    private val diyRedDotCache = DiyRedDotCache(
        KidsSpUtil.getValueByType(SpKeyColor.DiyNavRedDot, (object : TypeToken<Boolean>() {}.type)) as Boolean,
        SpKeyColor.DiyNavRedDot
    )
    /**
     * Reads return the value held in the cache, and assignments go through the cache's
     * beforeChange. That queues a write to the SP key only when the new value differs from the old
     * one.
     */
    private var communityRedDot: Boolean by communityRedDotCache
    private var diyRedDot: Boolean by diyRedDotCache

    /** 背景渐变，在 onSizeChanged 中按宽度创建。 */
    private var gradient: LinearGradient? = null

    /** 当前选中 Tab 的 ordinal。 */
    private var selectedIndex = 0

    /** 已经打开过的页面，用于控制 ViewPager2 的 offscreenPageLimit。 */
    private val openNavSet = mutableSetOf<NavigationBarEnum>()

    /** 导航栏背景图。 */
    private val topBitmap: Bitmap?

    /** 中间的选中图标。 */
    private val selectBitmap: Bitmap?

    init {
        // 第一步：基础布局属性（水平排列+软件层级）。
        orientation = HORIZONTAL
        // A software layer makes every Path clip in dispatchDraw rasterize on the CPU for this
        // view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // 第二步：加载背景图并记录其尺寸。
        val topBitmap = BitmapFactory.decodeResource(resources, R.drawable.color_bg_nav_top)
        // The source rect covers the whole image, so dispatchDraw stretches all of it into
        // contentRect.
        bitmapBounds.set(0, 0, topBitmap.width, topBitmap.height)
        this.topBitmap = topBitmap

        // 第三步：设置指示器的初始位置，并按尺寸解码选中图标，后续直接 drawBitmap 即可。
        centerPoint.set(AutoLayout.screenWidth / 8f, barTop)

        // The same size is used for the decode and for the source rect, so the whole decoded image
        // maps onto indicatorRect.
        val sourceSize = 184.toAutoSize()
        indicatorSourceRect.set(0, 0, sourceSize, sourceSize)
        val selectBitmap = BitmapUtil.decodeBitmapWithSize(resources, R.drawable.color_ic_nav_select_empty, sourceSize, sourceSize)
        // The rect is centered horizontally on centerPoint.x and starts at the view's top. For
        // example, with a source width of 184 px and x = 135, it spans 43..227, because the
        // half-width uses integer division (184 / 2 = 92).
        indicatorRect.set(
            centerPoint.x - indicatorSourceRect.width() / 2,
            0f,
            centerPoint.x + indicatorSourceRect.width() / 2,
            indicatorSourceRect.height().toFloat()
        )
        this.selectBitmap = selectBitmap

        // 第四步：不裁剪子 View 与 padding 区域，并用空点击阻止点击穿透。
        clipChildren = false
        // Together with clipChildren = false, tab children may draw outside their own bounds and
        // over the padding.
        clipToPadding = false

        setOnClickListener {

        }
    }

    /**
     * 绑定 ViewPager2 与导航页面，并给所有 Tab 设置点击/滚动回调。
     * - 会先按配置与版本判断是否需要隐藏“社区”；
     * - 中间图标会按照 Tab 位置动画平移；
     * - 初始化后默认选中第一个 Tab，首次启动 App 时上报统计。
     */
    fun bindViewPager(activity: FragmentActivity, viewPager: ViewPager2, mainViewModel: ColorMainViewModel) {
        // The adapter always gets every enum entry, even when Community is hidden, so a page index
        // equals the enum's ordinal. setCurrentItem(it.ordinal) depends on this.
        viewPager.adapter = ColorMainPagerAdapter(activity, NavigationBarEnum.entries)
        // Swiping is off, so pages change only through tab clicks and the indicator cannot fall
        // out of step with the pager.
        viewPager.isUserInputEnabled = false
        // This is a mutable copy, so removing Community affects only the tabs built here and not
        // the adapter's pages.
        val navigationBarStages = NavigationBarEnum.entries.toMutableList()

        // 第一步：按配置判定是否支持“社区”页面，注意不同版本的兼容策略。
        val notSupportCommunity = when {
            // The branches are checked in order: the develop flag hides the tab outright, and
            // upgraded users see it and have the flag saved. When a remote config exists, the tab
            // shows only if it was shown before. Without a config, the tab shows and the flag is
            // saved, so a later config cannot hide it again.
            ConfigInitHelper.getInstance().developConfig.isHiddenCommunity -> true
            KidsAppUtil.getCurrentVersionCode() < KidsAppUtil.getUpgradeVersionCode() -> {
                SpKeyColor.communityEntryShow = true
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【社区展示】版本升级用户，强制展示社区入口")
                false
            }

            ConfigInitHelper.getInstance().communityConfig != null -> {
                // also logs the stored flag first, then ! turns it into the hide decision: true
                // means the tab was shown before and stays visible.
                !SpKeyColor.communityEntryShow.also {
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【社区展示】配置未展示社区，是否展示过 %s, 展示过强制展示，否则不展示", it)
                }
            }

            else -> {
                SpKeyColor.communityEntryShow = true
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【社区展示】未拿到配置用户，强制展示社区入口")
                false
            }
        }
        if (notSupportCommunity) {
            navigationBarStages.remove(NavigationBarEnum.Community)
        }

        // 第二步：定义统一的切换回调，保证背景反色、ViewPager 切页和 RxBus 事件一致。
        val onPageChangeListener: (NavigationBarEnum) -> Unit = {
            if (viewPager.currentItem != it.ordinal) {
                // The guard above skips all of this when the pager is already on the requested
                // page.
                mainViewModel.backgroundReverse.value = it.reverseBackground
                openNavSet.add(it)
                // The limit grows with the number of visited tabs and never drops below 1. For
                // example, with Main plus two other tabs visited, the set size is 3 and the limit
                // is 2.
                viewPager.offscreenPageLimit = max(1, openNavSet.size - 1)
                viewPager.setCurrentItem(it.ordinal, false)
                KidsRxBus.register(FollowUserTipsEvent(FollowUserTipsEvent.Dismiss))
            }
        }
        // With an empty list, no tabs are built and none of the selection or analytics setup below
        // runs.
        if (navigationBarStages.isNotEmpty()) {
            // Old children are cleared so that calling bind again does not duplicate tabs. Child
            // positions then follow navigationBarStages order, not enum ordinals.
            removeAllViews()

            // 第三步：逐个创建导航项，传入点击逻辑、红点状态与事件统计，并直接加入布局。
            navigationBarStages.forEachIndexed { index, stage ->
                val view = ColorNavigationBar(context)
                view.setNavigationBar(stage)
                when (stage) {
                    NavigationBarEnum.Community -> {
                        // The red dot's starting visibility comes from the persisted community
                        // flag.
                        if (communityRedDot) {
                            view.setRedDotVisible(true)
                        }
                    }

                    NavigationBarEnum.Diy -> {
                        if (diyRedDotEnable) {
                            view.setRedDotVisible(true)
                        }
                    }

                    else -> {}
                }
                view.setOnClickListener { v ->
                    if (ClickUtils.isFastClick(v, 800L)) {
                        // Clicks on the same view within 800 ms are dropped.
                        return@setOnClickListener
                    }
                    if (selectedIndex == stage.ordinal) {
                        // selectedIndex holds an ordinal, so it is compared with stage.ordinal
                        // rather than with the list index.
                        return@setOnClickListener
                    }

                    //第一步、添加点击打点
                    val tabName = stage.title
                    // The tab's autoClick flag selects the 自动 or 手动 label, which both analytics
                    // reports below use.
                    val pageShowValues = view.autoClick

                    // Aiolos 打点
                    AioClickPoint.defaultSource = tabName
                    // AioClickPoint.defaultSource is static, so it is set before this point is
                    // built and reported.
                    val point = AioClickPoint(AiolosEvent.COMMON_TAB_CLICK).apply {
                        pageName = tabName
                        extra = if (pageShowValues) "自动" else "手动"
                    }
                    point.report()

                    // Sharjah 打点
                    MainSharjahPoint.tabName = tabName
                    val tabPoint = SharjahPoint(SharjahEvent.MaintTabChanged)
                    tabPoint.addParam(tabName, "tab")
                    tabPoint.addParam(if (pageShowValues) "自动" else "手动", "type")
                    tabPoint.report()

                    //第二步、播放点击音效
                    SoundManager.getInstance().playClick()

                    // 第三步：开启动画，滑动中心点，进度达到 70% 时通知 Tab 动画结束，结束时切换 ViewPager。
                    val startValue = centerPoint.x
                    // The target is the clicked tab's center in this layout's coordinates. For
                    // example, left 300 and right 500 give 400.
                    val endValue = (view.left + view.right).times(0.5f)
                    // Taking the absolute value keeps progress running from 0 to 1 whichever way
                    // the indicator moves.
                    val totalDistance = abs(centerPoint.x - endValue)
                    val centerAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
                        interpolator = FastOutSlowInInterpolator()
                        addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            // These capture the values for this one animation. animEnd makes
                            // onScrollAnimEnd fire only once per slide.
                            private val startValue: Float = startValue
                            private val totalDistance: Float = totalDistance
                            private var animEnd = false

                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                val value = animation.getAnimatedValue() as Float
                                // Progress is the fraction of the distance covered. For example,
                                // start 100, end 400 and value 310 give 210 / 300 = 0.7, which
                                // triggers the tab callback.
                                val progress = abs(value - startValue) / totalDistance
                                if (progress >= 0.7 && !animEnd) {
                                    animEnd = true
                                    view.onScrollAnimEnd()
                                }
                                // centerPoint and indicatorRect are shared with dispatchDraw,
                                // which rebuilds the curve at the new x after invalidate.
                                centerPoint.x = value
                                indicatorRect.set(
                                    centerPoint.x - indicatorSourceRect.width() / 2,
                                    0f,
                                    centerPoint.x + indicatorSourceRect.width() / 2,
                                    indicatorSourceRect.height().toFloat()
                                )
                                invalidate()
                            }
                        })
                    }
                    // Red dots are cleared when the slide begins, not when it ends. Clearing
                    // through the delegated property also queues the persisted write.
                    centerAnimator.doOnStart {
                        when (stage) {
                            NavigationBarEnum.Community -> {
                                if (communityRedDot) {
                                    communityRedDot = false
                                    view.setRedDotVisible(false)
                                }
                            }

                            NavigationBarEnum.Diy -> {
                                // This assignment is unconditional, but the cache queues a write
                                // only when the value actually changes.
                                diyRedDot = false
                                view.setRedDotVisible(false)
                            }

                            else -> {}
                        }
                    }
                    // selectedIndex and the page switch both wait for the end of the slide, 200 ms
                    // after start.
                    centerAnimator.doOnEnd {
                        selectedIndex = stage.ordinal
                        onPageChangeListener.invoke(stage)
                    }
                    centerAnimator.duration = 200
                    // start() returns at once, so the setActive loop below marks the clicked tab
                    // active while the indicator is still moving.
                    centerAnimator.start()

                    // 第四步：遍历所有 Tab，只有被点击的 Tab 设为选中。
                    forEach {
                        (it as ColorNavigationBar).setActive(it == view)
                    }
                }
                // With weight 1, every tab gets an equal share of the padded width.
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                // A weight of 1 on every child gives all tabs the same width, which the
                // centerPoint formula below relies on.
                layoutParams.weight = 1f
                layoutParams.gravity = Gravity.CENTER
                addView(view, layoutParams)
            }
            // 第五步：左右各留 3% 屏幕宽度的内边距。
            val widthPadding = (AutoLayout.screenWidth * 0.03).toInt()
            // For example, a 1080 px screen gives 32 px on each side, since 32.4 is truncated.
            setPadding(widthPadding, 0, widthPadding, 0)

            // 第六步：初始化首次进入页面配置。
            val helper = ConfigInitHelper.getInstance()
            // The config is parsed only once and kept on the shared helper.
            if (helper.firstEnterPageConfig == null) {
                helper.firstEnterPageConfig = helper.parseConfig(FirstEnterPageConfigBean::class.java, "firstEnterPage") as FirstEnterPageConfigBean?
            }
            // If parsing yields null, an empty default bean is stored, so later readers of
            // firstEnterPageConfig get a non-null value.
            if (helper.firstEnterPageConfig == null) {
                helper.firstEnterPageConfig = FirstEnterPageConfigBean()
            }
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【DIY展示】是否首次进入社区 %s", false)
            // 第七步：默认选中第一个 Tab。
            openNavSet.add(NavigationBarEnum.Main)
            // Child 0 is the first entry of navigationBarStages, because children were added in
            // list order.
            val firstChild = getChildAt(0) as ColorNavigationBar
            // This is the center of the first equal-width tab inside the padding. For example, a
            // screen of 1080 with padding 32 and 4 tabs gives (1080 - 64) / 4 / 2 + 32 = 159.
            centerPoint.x = (AutoLayout.screenWidth - widthPadding * 2) / navigationBarStages.size / 2f + widthPadding
            indicatorRect.set(
                centerPoint.x - indicatorSourceRect.width() / 2,
                0f,
                centerPoint.x + indicatorSourceRect.width() / 2,
                indicatorSourceRect.height().toFloat()
            )
            // The first tab is marked active directly, with no click and no animation, so no click
            // analytics are sent for it.
            firstChild.setActive(true)
            firstChild.onScrollAnimEnd(false)
            // If the pager already shows this page, the listener's guard skips it, which is why
            // Main was added to openNavSet by hand just above.
            onPageChangeListener.invoke(navigationBarStages[0])

            // 第八步：第一次进入 App 时上报启动统计（Aiolos/Sharjah）。
            if (KidsAppUtil.userFirstStartApp == null) {
                // The first-start flag is read from storage once and then cached on KidsAppUtil
                // for later calls.
                KidsAppUtil.userFirstStartApp = KidsSpUtil.getAvatars("WorldPrefsFile").get("global.user_first_start_app", false)
            }
            // Both first-enter reports are sent only when the cached flag is exactly true.
            if (KidsAppUtil.userFirstStartApp == true) {
                val point = AiolosPoint(AiolosEvent.COMMON_START_FIRST_ENTER)
                point.pageName = "涂色主页"
                point.report()

                val sharjahPoint = SharjahPoint(SharjahEvent.StartMainEnter)
                sharjahPoint.addParam("主页", "tab")
                sharjahPoint.report()
            }
        }
    }

    // 是否展示 DIY 红点：会先确保 DIY 引导配置已加载
    private val diyRedDotEnable: Boolean
        get() {
            // This uses the same parse-once, fall-back-to-default pattern as firstEnterPageConfig
            // in bindViewPager.
            val helper = ConfigInitHelper.getInstance()
            if (helper.diyGuideConfig == null) {
                helper.diyGuideConfig = helper.parseConfig(DiyGuideConfigBean::class.java, "diyGuideConfig") as DiyGuideConfigBean?
            }
            if (helper.diyGuideConfig == null) {
                helper.diyGuideConfig = DiyGuideConfigBean()
            }
            return false
        }

    /**
     * 绘制顺序不能动：阴影色 → 渐变背景 → 背景图（三层曲线依次下移 shadowSize）→ 选中图标 → 各 Tab（children）。
     */
    override fun dispatchDraw(canvas: Canvas) {

        // Each layer rebuilds the same dip around centerPoint.x. For example, with x = 400,
        // curveHeight 92 and curveWidth 60, the dip spans 248..552 and reaches y = barTop + 92.
        canvas.withSave {
            //绘制曲线
            // 第一步：用贝塞尔构造中间下凹的区域并裁剪，填充阴影色。
            val left = centerPoint.x - curveHeight - curveWidth
            val midTop = centerPoint.x
            val midLeft = midTop + curveHeight
            val mixRight = midLeft + curveWidth
            var top = barTop + 0
            clipPath.reset()
            clipPath.moveTo(0f, top)
            clipPath.lineTo(left, top)
            // The two cubics meet at the lowest point (centerPoint.x, centerPoint.y +
            // curveHeight). The control points on the top line make each side leave the straight
            // edge tangentially.
            clipPath.cubicTo(centerPoint.x - curveWidth, top, left + curveWidth, centerPoint.y + curveHeight + 0, centerPoint.x, centerPoint.y + curveHeight + 0)
            clipPath.cubicTo(midTop + curveHeight, centerPoint.y + curveHeight + 0, centerPoint.x + curveWidth, top, mixRight, top)
            // Closing along contentRect's right and bottom edges needs onSizeChanged to have run
            // first, since before that those edges are 0.
            clipPath.lineTo(contentRect.right, top)
            clipPath.lineTo(contentRect.right, contentRect.bottom)
            clipPath.lineTo(0f, contentRect.bottom)
            clipPath.lineTo(0f, top)
            // The clip keeps only the area below the top line, minus the dip, and lasts only
            // inside this withSave block.
            clipPath(clipPath)
            // This translucent black fill becomes the shadow band, because the next layer starts
            // shadowSize lower.
            drawColor(shadowColor)
        }

        canvas.withSave {
            // 第二步：同样的曲线下移 shadowSize，绘制渐变背景。
            val left = centerPoint.x - curveHeight - curveWidth
            val midTop = centerPoint.x
            val midLeft = midTop + curveHeight
            val mixRight = midLeft + curveWidth
            // Only the top line and the bottom of the dip shift down, so each later layer covers
            // the earlier one except for a strip shadowSize high.
            var top = barTop + shadowSize
            clipPath.reset()
            clipPath.moveTo(0f, top)
            clipPath.lineTo(left, top)
            clipPath.cubicTo(centerPoint.x - curveWidth, top, left + curveWidth, centerPoint.y + curveHeight + shadowSize, centerPoint.x, centerPoint.y + curveHeight + shadowSize)
            clipPath.cubicTo(midTop + curveHeight, centerPoint.y + curveHeight + shadowSize, centerPoint.x + curveWidth, top, mixRight, top)
            clipPath.lineTo(contentRect.right, top)
            clipPath.lineTo(contentRect.right, contentRect.bottom)
            clipPath.lineTo(0f, contentRect.bottom)
            clipPath.lineTo(0f, top)
            clipPath(clipPath)

            // gradient stays null until the first onSizeChanged, so this layer is skipped before
            // layout.
            if (gradient != null) {
                paint.shader = gradient
                drawRect(contentRect, paint)
            }
        }

        // The bitmap layer sits two shadowSize steps down, leaving a gradient strip visible above
        // it.
        val double = shadowSize * 2
        canvas.withSave {
            //绘制导航条背景
            val left = centerPoint.x - curveHeight - curveWidth
            val midTop = centerPoint.x
            val midLeft = midTop + curveHeight
            val mixRight = midLeft + curveWidth
            var top = barTop + double
            clipPath.reset()
            clipPath.moveTo(0f, top)
            clipPath.lineTo(left, top)
            clipPath.cubicTo(centerPoint.x - curveWidth, top, left + curveWidth, centerPoint.y + curveHeight + double, centerPoint.x, centerPoint.y + curveHeight + double)
            clipPath.cubicTo(midTop + curveHeight, centerPoint.y + curveHeight + double, centerPoint.x + curveWidth, top, mixRight, top)
            clipPath.lineTo(contentRect.right, top)
            clipPath.lineTo(contentRect.right, contentRect.bottom)
            clipPath.lineTo(0f, contentRect.bottom)
            clipPath.lineTo(0f, top)
            clipPath(clipPath)

            if (topBitmap != null) {
                // The full image is scaled into contentRect, and the path clip cuts away the dip
                // and everything above the top line.
                drawBitmap(topBitmap, bitmapBounds, contentRect, paint)
            }
        }

        // The indicator is drawn with no clip, after the three layers and before the children, so
        // the tabs appear on top of it.
        if (selectBitmap != null) {
            //绘制当前选中
            canvas.drawBitmap(selectBitmap, indicatorSourceRect, indicatorRect, paint)
        }
        //绘制各 Tab
        super.dispatchDraw(canvas)
    }

    /**
     * 订阅 RxBus 事件；按需设置窗口 insets 监听。
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both subscriptions are keyed by this view, and KidsRxBus.unregister(this) in
        // onDetachedFromWindow releases them.
        KidsRxBus.observeEvent(this, KidsEvent.NAVIGATION_HOME) {

        }
        KidsRxBus.subscribeClassOnMain(this, CreationPublishEvent::class.java) {

        }
        if (WindowInsetsOwner.compatGestureWithPixel) {
            // The listener returns the insets unchanged, so no padding is applied here.
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                insets
            }
        }
    }

    /**
     * 反注册 RxBus 与 insets 监听。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KidsRxBus.unregister(this)
        if (WindowInsetsOwner.compatGestureWithPixel) {
            ViewCompat.setOnApplyWindowInsetsListener(this, null)
        }
    }

    /**
     * 尺寸变化后更新 bounds、contentRect 与渐变。
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // bounds is kept up to date here, while dispatchDraw works from contentRect.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())

        // 更新内容区域并按新宽度重建渐变。
        contentRect.set(0f, barTop, w.toFloat(), h.toFloat())
        // The gradient runs horizontally across the full width at mid-height, and CLAMP holds the
        // end colors beyond it. It is rebuilt on every size change because its end point depends
        // on w.
        gradient = LinearGradient(0f, h / 2f, w.toFloat(), h / 2f, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
    }
}
