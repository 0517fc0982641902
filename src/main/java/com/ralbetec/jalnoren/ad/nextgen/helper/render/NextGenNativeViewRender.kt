/*
 * Renders a Google Mobile Ads next-gen NativeAd into an app-supplied layout. It wraps that layout
 * in a NativeAdView, maps the layout's title, body, call-to-action, icon and source views onto the
 * ad view's asset slots, and registers the ad with a MediaView. The public prepare checks its
 * inputs, runs the base class flow, picks a context and passes the view pieces plus the base
 * class's click and close view lists to the private prepare. The size fields are shared state:
 * they are set in init or from an operable container bean, and otherwise stay -1.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper.render

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.ralbetec.jalnoren.ad.admob_next_gen.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil

class NextGenNativeViewRender(private val mParam: AdParam.Native) : BaseNativeViewRender(mParam) {

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so unless init or the container bean sets a
     * size, the wrapping NativeAdView and its content fill their parent.
     */
    private var nativeAdViewWidth: Int = -1
    private var nativeAdViewHeight: Int = -1

    init {
        //banner或指定广告位使用固定尺寸
        if (mParam.parentParam is AdParam.Banner || mParam.placementId == "53") {
            nativeAdViewWidth = ScreenUtil.dip2px(
                BBAdPlatform.getInstance().context, mParam.specialWidth.toFloat()
            )
            nativeAdViewHeight = ScreenUtil.dip2px(
                BBAdPlatform.getInstance().context, mParam.specialHeight.toFloat()
            )
        }
    }

    /**
     * Moves each visible close view out of its parent and into container, keeping its on-screen
     * position by turning the screen offset into left and top margins. A null or empty list
     * returns at once, null entries are skipped, and views that are not yet visible are retried
     * later.
     */
    internal fun changeCloseView(container: ViewGroup, tempCloseViewList: List<View?>?) {
        if (tempCloseViewList == null || tempCloseViewList.isEmpty()) {
            return
        }
        //遍历需要处理盖住off区域的view 不可见的view存放到新的列表用于延迟处理
        val postponeShowList: MutableList<View> = ArrayList()
        for (view in tempCloseViewList) {
            //view销毁判空
            if (view == null) {
                continue
            }
            // INVISIBLE or GONE views have no reliable screen position yet, so they are deferred
            // instead of moved.
            if (view.visibility != View.VISIBLE) {
                //添加到延迟处理的列表中去
                postponeShowList.add(view)
                continue
            }
            //取出view在屏幕上的位置
            val viewLocation = IntArray(2)
            view.getLocationOnScreen(viewLocation)
            //取出容器在屏幕上的位置
            val containerLocation = IntArray(2)
            container.getLocationOnScreen(containerLocation)
            //拷贝原始的布局
            val layoutParams: FrameLayout.LayoutParams =
                if (view.layoutParams is FrameLayout.LayoutParams) {
                    // Copying keeps the view's own FrameLayout params object unchanged while
                    // margins are set on the copy.
                    FrameLayout.LayoutParams(view.layoutParams as FrameLayout.LayoutParams)
                } else {
                    // For other param types, only a positive width or height is kept;
                    // MATCH_PARENT, WRAP_CONTENT or 0 all fall back to WRAP_CONTENT.
                    val newFrameLayout = FrameLayout.LayoutParams(
                        if (view.layoutParams.width > 0) view.layoutParams.width else FrameLayout.LayoutParams.WRAP_CONTENT,
                        if (view.layoutParams.height > 0) view.layoutParams.height else FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    newFrameLayout
                }
            //修改margin
            layoutParams.leftMargin = viewLocation[0] - containerLocation[0]
            layoutParams.topMargin = viewLocation[1] - containerLocation[1]

            //先移除当前view
            val parent = view.parent
            // A view whose parent is not a ViewGroup cannot be detached, so it stays where it is.
            if (parent !is ViewGroup) {
                continue  // The parent of our child is an unknown Object, continue
            }
            (view.parent as ViewGroup).removeView(view)
            //修改margin
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                // The old params lose their margins; addView below then installs the copied params
                // carrying the computed offsets.
                marginLayoutParams.setMargins(0, 0, 0, 0)
                view.layoutParams = marginLayoutParams
            }
            //重新添加
            container.addView(view, layoutParams)
        }

        //处理完毕后 延迟重新处理不可见的view
        if (!postponeShowList.isEmpty()) {
            // Only the deferred views are checked again after 1000 ms, and this repeats every
            // second while any of them stays not visible.
            container.postDelayed({ changeCloseView(container, postponeShowList) }, 1000)
        }
    }

    /**
     * When no custom ad container is given, it wraps the app's content in a new NativeAdView, then
     * binds the asset views, cleans the click list and attaches a MediaView. With no custom
     * container and a null or childless container, it reports 50014 and stops.
     */
    private fun prepare(
        context: Context,
        nativeAdObject: Any,
        container: ViewGroup?,
        mode: Int,
        customAdContainer: ViewGroup?,
        clickViewList: MutableList<View>?,
        videoLayout: ViewGroup?,
        imageViewList: List<ImageView>?,
        nativeViewCallback: IBaseNativeViewListener?,
        baseNativeView: BaseNativeView
    ) {
        // A content object that is not a NativeAd throws here, and the public prepare reports that
        // as 50004.
        val nativeAd = nativeAdObject as NativeAd
        var resultCustomAdContainer = customAdContainer
        // 获取自定义的广告容器
        if (resultCustomAdContainer == null) {
            //手动包裹内容
            if (container == null || container.childCount < 1) {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50014, "")
                }
                return
            }
            var isDataBinding = false
            //优先包裹可操作容器的根布局
            baseNativeView.operableViewContainerBean?.apply {
                // The bean's pixel size overwrites the instance fields, so it also applies to any
                // later wrapping this render does.
                nativeAdViewWidth = this.containerWidthPx
                nativeAdViewHeight = this.containerHeightPx
                val view = this.getmRootView()
                if (view != null) {
                    // A root view whose parent is not a ViewGroup throws here, which is caught
                    // upstream as 50004.
                    val viewParent: ViewGroup = view.parent as ViewGroup
                    //先找到子view在布局中的位置
                    val viewIndex = viewParent.indexOfChild(view)
                    //把子view先从父布局中移除
                    viewParent.removeView(view)
                    //customAdContainer的布局参数
                    val nativeParams = ViewGroup.LayoutParams(
                        nativeAdViewWidth,
                        nativeAdViewHeight
                    )
                    //子view的布局参数
                    val insideParams = ViewGroup.LayoutParams(
                        nativeAdViewWidth,
                        nativeAdViewHeight
                    )
                    // The wrapper goes back in at the root's old index, so sibling order in the
                    // parent is kept.
                    val nativeAdView = NativeAdView(context)
                    //把子view包裹到NativeAdView
                    nativeAdView.addView(view, insideParams)
                    //把包裹好的view添加到父布局
                    viewParent.addView(nativeAdView, viewIndex, nativeParams)
                    resultCustomAdContainer = nativeAdView
                    isDataBinding = true
                }
            }
            // Without a usable operable root, only child 0 of container is wrapped; any other
            // children stay outside the NativeAdView.
            if (!isDataBinding) {
                val contentView = container.getChildAt(0)
                container.removeViewAt(0)

                //customAdContainer的布局参数
                val nativeParams = ViewGroup.LayoutParams(
                    nativeAdViewWidth,
                    nativeAdViewHeight
                )
                //子view的布局参数
                val insideParams = ViewGroup.LayoutParams(
                    nativeAdViewWidth,
                    nativeAdViewHeight
                )
                val nativeAdView = NativeAdView(context)
                //把子view包裹到NativeAdView
                nativeAdView.addView(contentView, insideParams)
                //把包裹好的view添加到父布局
                container.addView(nativeAdView, 0, nativeParams)
                resultCustomAdContainer = nativeAdView

                // Close views are handled only on this path. The listener removes itself on the
                // first layout pass so it runs once, then waits 1000 ms before repositioning.
                if (!mCloseViewList.isNullOrEmpty()) {
                    container.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            container.postDelayed({ changeCloseView(container, mCloseViewList) },
                                1000)
                        }
                    })
                }
            }
        }

        //处理显示区域和点击区域
        var adView: NativeAdView? = null
        if (resultCustomAdContainer != null) {
            // A caller-supplied ad container must already be a NativeAdView, or this cast throws
            // and is reported as 50004.
            adView = resultCustomAdContainer as NativeAdView
            //设置各类广告布局的对应控件
            if (baseNativeView.titleView != null) {
                // Each asset slot is assigned only when the layout provides that view, so absent
                // views leave the slot unset.
                adView.headlineView = baseNativeView.titleView
            }
            if (baseNativeView.descView != null) {
                adView.bodyView = baseNativeView.descView
            }
            if (baseNativeView.creativeView != null) {
                adView.callToActionView = baseNativeView.creativeView
            }
            if (baseNativeView.iconView != null) {
                adView.iconView = baseNativeView.iconView
            }
            if (baseNativeView.sourceView != null) {
                adView.advertiserView = baseNativeView.sourceView
            }
        }

        var tempMediaView : MediaView? = null
        if (clickViewList != null) {
            // Null entries are removed in place from the base class's mClickViewList, so other
            // code holding that list sees the cleaned version.
            val iterator = clickViewList.iterator()
            while (iterator.hasNext()){
                val next = iterator.next()
                if (next == null) {
                    iterator.remove()
                }
            }
        }

        if (videoLayout != null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true)
            // If no click views remain, the media container becomes the click area; a null list is
            // left null.
            if (clickViewList != null && clickViewList.isEmpty()) {
                //没有点击区域时使用媒体容器
                clickViewList.add(videoLayout)
            }
            // An existing MediaView is reused directly. Any other layout is cleared and given a
            // new MediaView sized -1, -1, which is MATCH_PARENT in both directions.
            if (videoLayout is MediaView) {
                tempMediaView = videoLayout
            } else {
                videoLayout.removeAllViews()
                val tempMediaView1 = MediaView(context)//容器自己创建MediaView
                tempMediaView = tempMediaView1
                videoLayout.addView(tempMediaView1, -1, -1)
            }
            tempMediaView.mediaContent = nativeAd.mediaContent //把广告商主图素材媒体给到MediaView容器
            if (adView != null) {
                adView.registerNativeAd(nativeAd, tempMediaView) //adView是自渲染所对应的容器View，给到其媒体数据MediaView
            }
        } else {
            // Without a videoLayout, no MediaView is created and registerNativeAd is never called,
            // so the ad is not registered for display and 50010 is reported.
            LogUtil.eP(mPlacementId) { "AdMob广告需要videolayout容器存放指定的广告商View, 否则展示将无效" }
            if (nativeViewCallback != null) {
                nativeViewCallback
                    .onAdRenderFail(
                        50010,
                        "AdMob广告需要videolayout容器存放指定的广告商View, 否则无法展示"
                    )
            }
        }
    }


    /**
     * Supplies the ad-mark drawable the base render shows for this platform.
     */
    override fun getLogoRes(): Int {
        return R.drawable.ad_admob_ad_logo
    }

    /**
     * Entry point for rendering. It stops silently when checkNull reports a missing argument, runs
     * the base class prepare before anything else, and turns any exception into a 50004 failure.
     */
    override fun prepare(
        activity: Activity,
        baseNativeView: BaseNativeView,
        adNativeBean: AdNativeBean,
        container: ViewGroup, nativeViewCallback: IBaseNativeViewListener?,
        wrappedAdFormat: Int
    ) {
        try {
            //入参判空，如果有空参数则直接终止执行
            if (checkNull(activity, baseNativeView, adNativeBean, container, nativeViewCallback)) {
                return
            }

            //走父类流程
            super.prepare(activity, baseNativeView, adNativeBean, container, nativeViewCallback, wrappedAdFormat)

            //上下文
            val context: Context = if (BBAdPlatform.getInstance().context != null) {
                // The platform-wide context is preferred, and the container's context is used only
                // when that is null.
                BBAdPlatform.getInstance().context
            } else {
                container.context
            }

            //广告数据
            val content = adNativeBean.content
            //渲染类型
            val mode = adNativeBean.mode
            //媒体容器
            val videoLayout = baseNativeView.getVideoLayout()
            //自定义广告容器
            val adContainer = baseNativeView.getAdContainer()

            val imageViews = baseNativeView.getImageViewList()

            // The raw ad object is passed on untyped and is cast to NativeAd in the private
            // prepare.
            val nativeAdObject = content.`object`
            //执行显示
            prepare(
                context,
                nativeAdObject,
                container, mode, adContainer, mClickViewList, videoLayout, imageViews,
                getNativeViewCallback(nativeViewCallback), baseNativeView
            )

        } catch (e: Exception) {
            // The failure goes to the caller's original listener, not to the wrapped one from
            // getNativeViewCallback that the private prepare uses.
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(
                    50004,
                    CoreErrorCode.getErrorMessage(
                        50004,
                        StackTraceUtil.getString(e)
                    )
                )
            }
        }
    }
}
