/*
 * A framed close button with two modes. In click mode it shows an image and passes taps to
 * clickAction. In countdown mode it shows a number that CountTimeHelp ticks down, then calls
 * countdownOverAction. Construction inflates the layout, reads the XML attributes into fields, and
 * gives the inner linear layout a ShapeBuilder background. Reassigning radiusArray or solid
 * rebuilds that background, while setting closeType switches the visible child and stops any
 * timer. Callers start with startCountTime, can pause or stop, and resume from tempCountdownTime.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.IntDef
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.ralbetec.jalnoren.autolayout.extensions.utils.collectRadius
import com.ralbetec.jalnoren.autolayout.extensions.utils.initAutoWidthAndHeight
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import autolayout.AutoLayoutUtil

/**
 * Description :
 *
 * 超级关闭按钮
 *
 *
 */

typealias CountDownOverAction = () -> Unit
typealias ClickAction = () -> Unit

class BBUISuperCloseView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {
    /**
     * The inner container that carries the shape background and whose size comes from the AutoView
     * attributes.
     */
    private lateinit var parentFl: AutoLinearLayout

    private lateinit var iv: ImageView

    private lateinit var tv: AutoTextView

    /**
     * Null until a countdown is prepared. It is replaced on every prepare and cleared on detach or
     * when no time is left.
     */
    private var countTimeHelper: CountTimeHelp? = null

    //FloatArray(left,top, right, bottom)
    var radiusArray: FloatArray = floatArrayOf(0F, 0F, 0F, 0F)
        set(value) {
            // This compares array references, so editing the current array in place never
            // rebuilds the shape. Assigning a new array rebuilds the shape background.
            if (field != value) {
                field = value
                rebuildShape()
            }
        }

    var solid: Int = defaultSolidColor
        set(value) {
            if (field != value) {
                field = value
                rebuildShape()
            }
        }

    /**
     * Auto units, converted by AutoLayoutUtil in updateCloseImage.
     */
    private var closeImageWidth: Float = defaultCloseImageWidth

    private var closeImageHeight: Float = defaultCloseImageHeight

    private var closeImageDrawable: Drawable? = null

    private var countdownTextSize: Float = defaultCountdownTextSize

    private var countdownTextColor: Int = defaultCountdownTextColor

    /**
     * Passed to CountTimeHelp.newCountDownHelp by startCountTime and shown as the initial
     * countdown text.
     */
    var countdownTime: Long = defaultCountdownTime

    /**
     * The remaining count that resumeCountTime uses. It is set from countdownTime at load, then
     * from each tick's second value truncated to a Long, and to 0 when a prepare finds no time
     * left.
     */
    var tempCountdownTime = 0L

    /**
     * Reassigning this always stops the current timer, so a countdown must be started again after
     * a mode change. A value other than the two constants only stops the timer.
     */
    @CloseType var closeType: Int = CloseType.CLICK
        set(value) {
            field = value
            when (value) {
                CloseType.COUNTDOWN -> {
                    updateCountdownText()
                    tv.visibility = View.VISIBLE
                    iv.visibility = View.GONE
                }
                CloseType.CLICK -> {
                    updateCloseImage()
                    tv.visibility = View.GONE
                    iv.visibility = View.VISIBLE
                }
            }
            stopCountTime()
        }

    var countdownOverAction: CountDownOverAction? = null

    var clickAction: ClickAction? = null

    /**
     * A source-only IntDef that limits closeType to CLICK or COUNTDOWN for lint checks.
     */
    @IntDef(CloseType.CLICK, CloseType.COUNTDOWN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseType {
        companion object {
            //点击关闭
            const val CLICK = 0x0010

            //倒计时
            const val COUNTDOWN = 0x0001
        }
    }

    init {
        init()
    }

    private fun init() {
        View.inflate(mContext, R.layout.bbui_super_close_view, this)
        parentFl = findViewById(R.id.parentFl)
        iv = findViewById(R.id.iv)
        tv = findViewById(R.id.tv)

        // This must run after the findViewById calls, because the property setters used while
        // loading touch parentFl, iv and tv.
        loadAttributes()
        initView()
    }

    private fun loadAttributes() {
        mContext.obtainStyledAttributes(mAttrs, R.styleable.BBUISuperCloseView)?.apply {
            //初始化父布局
            parentFl.initAutoWidthAndHeight(mAttrs, 20, 20)
            //收集圆角
            radiusArray = collectRadius(mAttrs)
            //背景
            solid = getColor(R.styleable.BBUISuperCloseView_bbui_solid, defaultSolidColor)

            closeImageWidth = getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_width, defaultCloseImageWidth)
            closeImageHeight = getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_height, defaultCloseImageHeight)
            closeImageDrawable = getDrawable(R.styleable.BBUISuperCloseView_bbui_colose_image_drawable)

            countdownTextSize = getFloat(R.styleable.BBUISuperCloseView_bbui_countdown_text_size, defaultCountdownTextSize)
            countdownTextColor = getColor(R.styleable.BBUISuperCloseView_bbui_countdown_text_color, defaultCountdownTextColor)
            // Read as an int attribute and widened to Long; the default 5 applies when the
            // attribute is absent.
            countdownTime = getInt(R.styleable.BBUISuperCloseView_bbui_countdown_time, defaultCountdownTime.toInt()).toLong()

            // Resume starts from the full time until a tick updates this value.
            tempCountdownTime = countdownTime

            // This is set last so that its setter applies the image and text values loaded above
            // to the children.
            closeType = getInt(R.styleable.BBUISuperCloseView_bbui_close_type, CloseType.CLICK)

            recycle()
        }
    }

    /**
     * The shape is built again here with the loaded values. Taps reach clickAction only in click
     * mode; in countdown mode they are ignored.
     */
    private fun initView() {
        //设置shape
        ShapeBuilder.create()
            .radius(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3])
            .solidArgb(solid)
            .build(parentFl)

        setOnClickListener {
            if (closeType == CloseType.CLICK) {
                clickAction?.invoke()
            }
        }
    }

    private fun rebuildShape() {
        ShapeBuilder.create()
            .radius(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3])
            .solidArgb(solid)
            .build(parentFl)
    }

    /**
     * Sizes the image only if it already has layout params. Example: 20 becomes
     * AutoLayoutUtil.getUnitSize(20f), truncated. Without a drawable attribute, the inflated image
     * stays.
     */
    private fun updateCloseImage() {
        iv.apply {
            layoutParams?.apply {
                width = AutoLayoutUtil.getUnitSize(closeImageWidth).toInt()
                height = AutoLayoutUtil.getUnitSize(closeImageHeight).toInt()
            }
            closeImageDrawable?.let {
                setImageDrawable(it)
            }
        }
    }

    /**
     * Shows the full countdownTime, not the remaining value, with an auto-scaled text size.
     */
    private fun updateCountdownText() {
        tv.apply {
            setUnitTextSize(countdownTextSize)
            setTextColor(countdownTextColor)
            text = countdownTime.toString()
        }
    }

    /**
     * With no time left, it shows 0, drops the helper and fires countdownOverAction at once, so
     * the following start call does nothing. Otherwise it stops any earlier helper, creates a new
     * one and wires its listener without starting it.
     */
    private fun prepareCountdown(time: Long) {
        if (time <= 0) {
            tv.text = "0"
            tempCountdownTime = 0
            countTimeHelper?.stop()
            countTimeHelper = null
            countdownOverAction?.invoke()
            return
        }
        countTimeHelper?.stop()
        countTimeHelper = CountTimeHelp.newCountDownHelp(time)
        countTimeHelper?.apply {
            setOnCountListener(object: CountTimeHelp.OnCountListener{
                override fun onCount(millis: Long, hour: Long, minute: Long, second: Float) {
                    // post queues the update on the UI thread, so tv is only touched there. The
                    // text shows the float as is, for example 3.0.
                    post {
                        tv.text = second.toString()
                        tempCountdownTime = second.toLong()
                    }
                }

                // Runs directly in the helper's callback, without posting.
                override fun onFinish() {
                    countdownOverAction?.invoke()
                }

            })
        }
    }

    /**
     * Stops and drops the helper when the view leaves the window. A later resume builds a new one
     * from tempCountdownTime.
     */
    override fun onDetachedFromWindow() {
        countTimeHelper?.stop()
        countTimeHelper = null
        super.onDetachedFromWindow()
    }

    /**
     * Example: after a tick of 3.0 and a pause, the countdown continues from 3.
     */
    fun resumeCountTime() {
        //恢复倒计时
        prepareCountdown(tempCountdownTime)
        countTimeHelper?.start()
    }

    fun startCountTime() {
        //开始倒计时
        prepareCountdown(countdownTime)
        countTimeHelper?.start()
    }

    /**
     * Pause and stop only stop the helper and keep tempCountdownTime, so either one can be
     * followed by resumeCountTime.
     */
    fun pauseCountTime() {
        //暂停
        stopCountTime()
    }

    fun stopCountTime() {
        //停止
        countTimeHelper?.stop()
    }

    /**
     * The image sizes and text size are in auto units.
     */
    companion object {
        private const val defaultCountdownTime = 5L
        private const val defaultSolidColor = Color.WHITE
        private const val defaultCloseImageWidth = 20f
        private const val defaultCloseImageHeight = 20f
        private const val defaultCountdownTextSize = 48F
        private const val defaultCountdownTextColor = Color.BLACK
    }
}
