/*
 * Shared setup for the home page theme lists. It covers grid sizing, item clicks, exposure
 * tracking, debug labels and pausing MagicHelper playback during drags. Sizes come from
 * AutoLayout.curWidth and toAutoSize: list padding, item padding and column count together give
 * getMainItemWidth. Clicks open either a record-picking popup or the editor, depending on whether
 * drawing records exist for the theme. Exposure tracking keeps one HomePageExposeUtil per list in
 * the home_explore_listener tag, and each setup path reuses or replaces it. createDebugText must
 * run before setupDebugText, because the latter only fills the label the former adds, and both act
 * only in debug mode.
 */
package com.ralbetec.jalnoren.color.util.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.widgets.magiciv.MagicHelper
import com.jalnoren.plugin.color.R
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.HomePageExposeUtil
import com.ralbetec.jalnoren.color.ui.popup.ThemeDrawSelectPopup
import com.ralbetec.jalnoren.color.util.toAutoSize
import unnamed.ExploreExposeListener
import unnamed.ThemeLastTimeConsumer

/**
 * <b>描述：首页 绘画主题、兴趣班 item 帮助</b>
 *
 */
internal object MainThemeListHelper {


    /**
     * Adds a hidden label at the bottom centre of the item; itemView must be a ViewGroup, or the
     * cast throws.
     */
    @JvmStatic
    fun createDebugText(viewHolder: RecyclerView.ViewHolder) {
        if (KidsAppUtil.isDebugMode) {
            val textView = AutoTextView(viewHolder.itemView.context)
            textView.id = R.id.theme_title_tv
            textView.visibility = View.GONE
            textView.setTextColor(Color.BLACK)
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            (viewHolder.itemView as ViewGroup).addView(textView, layoutParams)
        }
    }

    /**
     * 主类型题材列数（大分类）
     *
     * @return
     * */
    @JvmStatic
    fun getMainColumnCount(): Int {
        // Long screens get 3 columns, others 2, and any width of 800 or less forces 2, e.g. a long
        // screen at curWidth 800 still gives 2.
        var mainClassifyListColumnCount = if (KidsUIUtil.isLongScreen()) 3 else 2
        if (AutoLayout.curWidth <= 800) {
            mainClassifyListColumnCount = 2
        }
        return mainClassifyListColumnCount
    }

    @JvmStatic
    fun getMainItemHorizontalPadding(): Int {
        return toAutoSize(20)
    }

    @JvmStatic
    fun getMainItemWidth(): Int {
        val mainClassifyListColumnCount = getMainColumnCount()
        val mainListHorizontalPadding = getMainListHorizontalPadding()
        // Example, if toAutoSize returned its input: curWidth 1080, 3 columns gives (1080 − 20) /
        // 3 − 40 = 353 − 40 = 313, using integer division.
        return (AutoLayout.curWidth - mainListHorizontalPadding * 2) / mainClassifyListColumnCount - getMainItemHorizontalPadding() * 2
    }

    @JvmStatic
    fun getMainListHorizontalPadding(): Int {
        return toAutoSize(10)
    }

    @JvmStatic
    fun handleMainThemeItemClick(
        activity: Activity,
        colorThemeItem: ColorThemeItem?,
        selectMenuRate: Float,
        index: Int,
        title: String?,
        tab: String,
        categoryId: Int = 0
    ) {
        // The shared lastClickTime is updated before the check, so a rejected tap also restarts
        // the one-second window; taps are only throttled while the network is connected.
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - ClickUtils.lastClickTime
        ClickUtils.lastClickTime = currentTime
        if (interval < 1000 && KidsNetUtil.isConnected()) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG, "点击太快！")
            return
        }

        SoundManager.getInstance().play(SoundType.ClickTheme)
        // The click sound plays before the null checks, so a tap on an item with no theme still
        // sounds but opens nothing.
        val item = colorThemeItem ?: return
        val themeId = item.themeId ?: return
        AioClickPoint(AiolosEvent.COMMON_ITEM_CLICK).apply {
            this.pageName = themeId
            this.extra = AioClickPoint.defaultSource
        }.report()
        // Order is 1-based, e.g. index 0 reports "1".
        val sort = (index + 1).toString()
        val paramBuilder = EditPageOpenParam.Builder().setThemeId(themeId)
            .setSort(title).setOrder(sort).setCategoryId(categoryId).setTab(tab).setPageFrom("首页")

        val imageDrawInfo = DrawRecordManager.instance.loadImageDrawInfo(themeId)
        // When drawing records exist, the popup gets the raw markTag as the label. Otherwise the
        // editor opens with cover "动图" only if a dynamic cover URL exists and there is no local
        // picture, and with label "新" only for new themes.
        if (imageDrawInfo.recordListDesc.isNotEmpty()) {
            ThemeDrawSelectPopup(
                activity,
                imageDrawInfo.recordListDesc,
                selectMenuRate,
                paramBuilder.setLabel(item.markTag)
            ).show()
        } else {
            ThemeHelper.startThemeEdit(
                activity,
                paramBuilder.setCover(if (!TextUtils.isEmpty(item.coverDynamicUrl) && TextUtils.isEmpty(item.localPicPath)) "动图" else "静态图")
                    .setLabel(if (item.isNewTheme) "新" else "")
                    .build())
        }
    }

    /**
     * Same popup-or-editor choice as the click path, but with a builder supplied by the caller and
     * with no throttling, sound or click report.
     */
    @JvmStatic
    fun openTheme(
        activity: Activity,
        selectMenuRate: Float,
        paramBuilder: EditPageOpenParam.Builder
    ) {
        val imageDrawInfo = DrawRecordManager.instance.loadImageDrawInfo(paramBuilder.themeId)
        if (imageDrawInfo.recordListDesc.isNotEmpty()) {
            ThemeDrawSelectPopup(
                activity,
                imageDrawInfo.recordListDesc,
                selectMenuRate,
                paramBuilder
            ).show()
        } else {
            ThemeHelper.startThemeEdit(
                activity,
                paramBuilder.build()
            )
        }
    }

    @JvmStatic
    fun setExploreListener(
        classifyItem: MainClassifyItem,
        sharjahPaintShownSet: MutableSet<String>,
        rv: RecyclerView,
        isClassifyExplore: Boolean = false
    ) {
        // Any util stored earlier is detached as a scroll listener before a fresh one replaces it
        // in the tag, so repeated binds do not stack listeners.
        val existListener = rv.getTag(R.id.home_explore_listener)
        if (existListener is HomePageExposeUtil) {
            rv.removeOnScrollListener(existListener)
        }
        val exploreUtil =
            HomePageExposeUtil().also { rv.setTag(R.id.home_explore_listener, it) }

        //设置item 曝光监听
        exploreUtil.setRecyclerItemExposeListener(
            rv,
            ExploreExposeListener(
                classifyItem, sharjahPaintShownSet, rv, isClassifyExplore
            )
        )
    }

    /**
     * Every existing decoration is removed first so repeated calls do not add up offsets. The loop
     * runs from the last index down, so each removal leaves the lower indices unchanged.
     */
    @JvmStatic
    fun setMainRvItemDecoration(rv: RecyclerView) {
        //item 间距
        if (rv.itemDecorationCount > 0) {
            for (i in rv.itemDecorationCount - 1 downTo 0) {
                rv.removeItemDecorationAt(i)
            }
        }
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The vertical gaps scale with AutoLayout height. The horizontal gaps match
                // getMainItemHorizontalPadding, which getMainItemWidth subtracts twice per item.
                outRect.top = (AutoLayout.getScaleHeight(null) * 20).toInt()
                outRect.bottom = (AutoLayout.getScaleHeight(null) * 25).toInt()
                outRect.left = getMainItemHorizontalPadding()
                outRect.right = getMainItemHorizontalPadding()
            }
        })
    }

    @JvmStatic
    fun setMainRvPadding(rv: RecyclerView, topPadding: Int = getListPaddingTop()) {
        //列表边距
        val mainListHorizontalPadding = getMainListHorizontalPadding()
        // The scaled bottom padding of 200 leaves space below the last row; the top defaults to
        // getListPaddingTop.
        rv.setPadding(
            mainListHorizontalPadding,
            topPadding,
            mainListHorizontalPadding,
            (AutoLayout.getScaleHeight(null) * 200).toInt()
        )
    }

    @JvmStatic
    fun setupDebugText(h: RecyclerView.ViewHolder, title: String) {
        //debug 模式下 标题展示
        if (KidsAppUtil.isDebugMode) {
            // Finds the label added by createDebugText; if it was never added, nothing happens.
            val debugTextView: TextView? = h.itemView.findViewById(R.id.theme_title_tv)
            debugTextView?.let {
                it.visibility = View.VISIBLE
                it.text = title
            }
        }
    }

    @JvmStatic
    fun setupMainThemeScrollListener(rv: RecyclerView, position: Int) {
        // Clears every scroll listener on the list, not only earlier InterruptScrollAnimation
        // instances.
        rv.clearOnScrollListeners()
        rv.addOnScrollListener(InterruptScrollAnimation(position))
    }

    /**
     * Acts only when a HomePageExposeUtil is already stored in the tag; otherwise it does nothing.
     */
    fun RecyclerView.checkFirstExplore() {
        val existListener = getTag(R.id.home_explore_listener)
        if (existListener is HomePageExposeUtil) {
            existListener.setupListFistShow()
        }
    }

    /**
     * themeId 图画id
     * */
    fun MainClassifyItem?.checkSetCommunityPaintExplore(
        sharjahPaintShownSet: MutableSet<String>,
        themeId: String,
        position: Int
    ) {
        val data = this
        data?.let {
            // Each themeId is reported at most once per shown set, and a null receiver reports
            // nothing. The last argument is true only when categoryId is 0.
            if(!sharjahPaintShownSet.contains(themeId)){
                sharjahPaintShownSet.add(themeId)
                MainSharjahPoint.reportMainThemeShow(
                    data.title, "静态图",
                    themeId, "", position.toString(), data.categoryId == 0
                )
            }
        }

    }

    fun getListPaddingTop(): Int {
        // Scaled 210 plus the notch height, so the list starts below any screen cutout.
        return toAutoSize(210) + NotchScreenUtil.getNotchHeight(
            BBModuleManager.getContext()
        )
    }

    /**
     * Returns the stored util or creates one bound to this list and stores it. setExploreListener
     * instead always builds a new util with the no-argument constructor.
     */
    fun RecyclerView.requireExploreUtil(): HomePageExposeUtil {
        val existListener = getTag(R.id.home_explore_listener)
        return if (existListener is HomePageExposeUtil) {
            existListener
        } else {
            HomePageExposeUtil(this).also {
                setTag(R.id.home_explore_listener, it)
            }
        }
    }

    //设置列表 item 曝光监听
    fun RecyclerView.setItemExploreListener(
        block: (Int) -> Unit
    ) {
        requireExploreUtil()
            .setRecyclerItemExposeListener(
                ThemeLastTimeConsumer(
                    23,
                    this,
                    block
                )
            )
    }

    // Call forms of the three list extensions above for callers outside this object.
    @JvmName("setItemExploreListenerOf")
    fun setItemExploreListener(rv: RecyclerView, block: (Int) -> Unit) = rv.setItemExploreListener(block)

    /**
     * Each extension compiles to the same JVM signature as its plain form, so distinct JVM names
     * are needed for both to coexist.
     */
    @JvmName("requireExploreUtilOf")
    fun requireExploreUtil(rv: RecyclerView): HomePageExposeUtil = rv.requireExploreUtil()

    @JvmName("checkSetCommunityPaintExploreOf")
    fun checkSetCommunityPaintExplore(item: MainClassifyItem?, shownSet: MutableSet<String>, themeId: String, position: Int) =
        item.checkSetCommunityPaintExplore(shownSet, themeId, position)

    /**
     * Disables MagicHelper playback keyed "MainViewPager" plus position when a drag starts and
     * re-enables it at idle; the settling state changes nothing.
     */
    class InterruptScrollAnimation(
        private val position: Int
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                MagicHelper.getInstance().setPlayEnabled("MainViewPager$position", false)
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                MagicHelper.getInstance().setPlayEnabled("MainViewPager$position", true)
            }
        }
    }

}
