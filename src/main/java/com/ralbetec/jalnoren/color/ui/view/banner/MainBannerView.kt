/*
 * Extends the library Banner to share touch gestures with an enclosing ThemeRecyclerView and to
 * keep the banner's page-change callback across destroy and recreate. onInterceptTouchEvent
 * records the down point. On each move, it asks the parent not to intercept only while the drag
 * follows the pager's orientation beyond half the system touch slop. The superclass's private
 * mPageChangeCallback is read by reflection in destroy and recreate and kept in
 * pageChangeCallback. recreate then re-registers it on viewPager2.
 */
package com.ralbetec.jalnoren.color.ui.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent

import androidx.viewpager2.widget.ViewPager2

import com.jalnoren.color.app.inithelper.config.DiyIndexBannerConfigBean
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView
import com.youth.banner.Banner

import java.lang.reflect.Field

import kotlin.math.abs

import com.jalnoren.color.utils.log.KidsLogUtil

class MainBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Banner<DiyIndexBannerConfigBean.BannerConfig, ImageAdapter>(context, attrs) {

    // 通过反射保存父类的页面回调，recreate 时重新注册到 ViewPager2

    private var touchDownX = 0f

    private var touchDownY = 0f

    /**
     * The threshold is half the system slop; for example, a slop of 16 px gives 8 px.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop / 2

    private var pageChangeCallback: Any? = null

    /**
     * The field is looked up once per instance. If the lookup fails, the error is logged and the
     * field stays null, so destroy and recreate skip the reflective steps.
     */
    private val pageChangeCallbackField: Field? = kotlin.runCatching {
        Banner::class.java.getDeclaredField("mPageChangeCallback").apply {
            isAccessible = true
        }
    }.onFailure {
        KidsLogUtil.printException(it)
    }.getOrNull()

    /**
     * The walk up the parent chain runs on first access, and its result, including null, is cached
     * after that.
     */
    private val themeRecyclerViewLazy = lazy {
        var parent: ViewParent? = this@MainBannerView.parent
        while (parent != null && parent !is ThemeRecyclerView) {
            parent = parent.parent
        }
        parent as? ThemeRecyclerView
    }

    private val themeRecyclerView: ThemeRecyclerView? by themeRecyclerViewLazy

    override fun destroy() {
        try {
            // The callback is captured before super.destroy runs. A null read keeps the previously
            // stored value.
            val callback = pageChangeCallbackField?.get(this)
            if (callback != null) {
                this.pageChangeCallback = callback
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.destroy()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With user input disabled, there is no negotiation with the parent.
        if (!viewPager2.isUserInputEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                themeRecyclerView?.allowInterrupt = false
                // On touch down, the parent is blocked from intercepting until a move decides the
                // direction.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchDownX
                val dy = event.y - touchDownY
                val adx = abs(dx)
                val ady = abs(dy)
                // For example, on a horizontal pager with dx 20, dy 5 and a threshold of 8, the
                // result is true, so the parent stays blocked and allowInterrupt becomes true.
                val canAllowParent = if (viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    adx > ady && adx > touchSlop
                } else {
                    ady > adx && ady > touchSlop
                }
                themeRecyclerView?.allowInterrupt = canAllowParent
                parent.requestDisallowInterceptTouchEvent(canAllowParent)
            }

            // On release or cancel, both flags are reset so the parent can intercept the next
            // gesture.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                themeRecyclerView?.allowInterrupt = false
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> Unit
        }
        return super.onInterceptTouchEvent(event)
    }

    fun recreate() {
        val callback = pageChangeCallbackField
        try {
            val result = callback?.get(this)
            if (result != null) {
                pageChangeCallback = result
            }
            val storeCallback = pageChangeCallback
            // The callback is unregistered before it is registered, so it is not added twice. Then
            // it is written back into the superclass field.
            if (storeCallback is ViewPager2.OnPageChangeCallback) {
                viewPager2?.unregisterOnPageChangeCallback(storeCallback)
                viewPager2?.registerOnPageChangeCallback(storeCallback)
                callback?.set(this, storeCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
