/*
 * Text view that draws its text over up to two outlined copies. Two private AutoTextView children
 * are never added to the view tree. This view measures, lays out and draws them itself on its own
 * canvas. Each child fattens its glyphs with FILL_AND_STROKE, so the ring around each glyph forms
 * an outline. The view's own text is painted last, on top, with an optional vertical gradient.
 * Text, padding, spacing, gravity and line settings are mirrored into the children so their glyphs
 * line up. The outer child only takes part when strokeNum is above 2.
 */
package com.jalnoren.color.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup
import com.jalnoren.R
import com.jalnoren.color.utils.kt.scaleFloat
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 支持描边+渐变的自适应文本
 */
class AutoStroke3TextView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AutoTextView(context, attrs, defStyleAttr) {
    // Draws the nearer outline, directly under the main text, using the inner stroke color and
    // width.
    private val innerTextView: AutoTextView
    // Draws the wider outline beneath the inner one; it is skipped entirely when strokeNum is 2 or
    // less.
    private val outerTextView: AutoTextView
    // Gradient ends; while both stay white, no shader is installed and the plain text color is
    // used.
    private var startColor = Color.WHITE
    private var endColor = Color.WHITE
    // Read from textStrokeNum, default 3. Only values above 2 enable the outer outline.
    private var strokeNum = 3

    init {
        // Both children get the same attrs, so XML text size, font and similar settings match this
        // view.
        innerTextView = AutoTextView(context, attrs)
        outerTextView = AutoTextView(context, attrs)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoStroke3TextView)
        strokeNum = typedArray.getInt(R.styleable.AutoStroke3TextView_textStrokeNum, 3)
        // The XML float passes through scaleFloat before it becomes the paint's stroke width.
        val strokeWidth1 = scaleFloat(
            typedArray.getFloat(
            R.styleable.AutoStroke3TextView_innerStrokeWidth, 0F
        )
        )
        innerTextView.setTextColor(typedArray.getColor(R.styleable.AutoStroke3TextView_innerStrokeColor, Color.WHITE))
        innerTextView.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
        innerTextView.gravity = gravity
        innerTextView.paint.strokeWidth = strokeWidth1
        innerTextView.paint.style = Paint.Style.FILL_AND_STROKE

        val strokeWidth2 = scaleFloat(
            typedArray.getFloat(
            R.styleable.AutoStroke3TextView_outerStrokeWidth, 0F
        )
        )
        outerTextView.setTextColor(typedArray.getColor(R.styleable.AutoStroke3TextView_outerStrokeColor, Color.WHITE))
        outerTextView.setPaintFlags(Paint.ANTI_ALIAS_FLAG)
        outerTextView.gravity = gravity
        outerTextView.paint.strokeWidth = strokeWidth2
        outerTextView.paint.style = Paint.Style.FILL_AND_STROKE
        startColor = typedArray.getColor(R.styleable.AutoStroke3TextView_textColorStart, Color.WHITE)
        endColor = typedArray.getColor(R.styleable.AutoStroke3TextView_textColorEnd, Color.WHITE)
        typedArray.recycle()

        // Each value is assigned to itself so the overridden setters below copy it into the
        // children. Calls made from the super constructor happen before the children exist and are
        // skipped.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        maxLines = maxLines
        letterSpacing = letterSpacing
    }

    // The children get the same measure specs as this view, so their text wraps the same way.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec)
        if (strokeNum > 2) {
            // 两级描边就没必要 激活描边视图
            outerTextView.measure(widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val endColor = endColor
        val startColor = startColor
        // Example: start red, end yellow, h = 100. The top row is red, y = 50 is the midpoint
        // blend and y = 100 is yellow, with CLAMP holding the end colors beyond that range.
        if (startColor != Color.WHITE || endColor != Color.WHITE) {
            paint.setShader(
                LinearGradient(
                width / 2F,
                0F,
                width / 2F,
                h.toFloat(),
                intArrayOf(startColor, endColor),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            ))
        }
    }

    // Children are drawn directly with draw(canvas), which does not translate by left and top, so
    // only the width and height these bounds produce affect drawing.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        innerTextView.layout(left, top, right, bottom)
        if (strokeNum > 2) {
            // 两级描边就没必要 激活描边视图
            outerTextView.layout(left, top, right, bottom)
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    // Order sets the stacking: outer outline first, then inner outline, then super draws the main
    // text on top. Text and fake-bold are re-synced each frame, so setText alone is enough.
    override fun onDraw(canvas: Canvas) {
        if (strokeNum > 2) {
            val outerText = outerTextView.text
            if (outerText != text) {
                outerTextView.text = text
            }
            outerTextView.paint.setFakeBoldText(paint.isFakeBoldText)
            outerTextView.gravity = gravity
            outerTextView.draw(canvas)
        }

        val innerText = innerTextView.text
        if (innerText != text) {
            innerTextView.text = text
        }
        innerTextView.paint.setFakeBoldText(paint.isFakeBoldText)
        innerTextView.gravity = gravity
        innerTextView.draw(canvas)
        super.onDraw(canvas)
    }

    // During the superclass constructor this override can run before the child fields are
    // assigned, so they can be null despite their type.
    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        if (innerTextView == null) return
        innerTextView.maxLines = maxLines
        if (strokeNum > 2) {
            outerTextView.maxLines = maxLines
        }
        requestLayout()
    }

    // This setter and the ones below it follow the same pattern: apply to this view, then to the
    // children if they exist yet.
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (innerTextView != null) {
            innerTextView.setTextSize(unit, size)
            if (strokeNum > 2) {
                outerTextView.setTextSize(unit, size)
            }
        }
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        if (innerTextView != null) {
            innerTextView.gravity = gravity
            if (strokeNum > 2) {
                outerTextView.gravity = gravity
            }
        }
    }

    override fun setLetterSpacing(letterSpacing: Float) {
        super.setLetterSpacing(letterSpacing)
        if (innerTextView != null) {
            innerTextView.letterSpacing = letterSpacing
            if (strokeNum > 2) {
                outerTextView.letterSpacing = letterSpacing
            }
        }
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        if (innerTextView != null) {
            innerTextView.setLineSpacing(add, mult)
            if (strokeNum > 2) {
                outerTextView.setLineSpacing(add, mult)
            }
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        if (innerTextView != null) {
            innerTextView.setPadding(left, top, right, bottom)
            if (strokeNum > 2) {
                outerTextView.setPadding(left, top, right, bottom)
            }
        }
    }

    // Sets all three at once, so the children are current before the next draw instead of being
    // synced inside onDraw.
    fun setStrokeText(text: CharSequence) {
        setText(text)
        innerTextView.text = text
        if (strokeNum > 2) {
            outerTextView.text = text
        }
    }

    // The children share the same params object, so later changes to it affect all three.
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        innerTextView.layoutParams = params
        if (strokeNum > 2) {
            outerTextView.layoutParams = params
        }
    }
}
