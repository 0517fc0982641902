/*
 * Draws a five-step seek bar by hand: a grey rounded track, a blue fill up to the current step, a
 * label under each step, and a dot for each step with a thumb bitmap at the current one. Labels
 * come from setStr, which must supply at least five strings before the first draw, because onDraw
 * reads str[0] through str[4]. Steps are spread evenly between two side margins, and each of the
 * steps 0 to 4 matches one progress value.
 */
package com.jalnoren.plugin.worldparentcenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

@SuppressLint("AppCompatCustomView")
public class BBSeekBar extends SeekBar {

    // 画笔
    private Paint paint = new Paint();
    /**
     * Reused for measuring each label on every draw.
     */
    private Rect textBounds = new Rect();
    private String[] str = new String[]{};// 五个文字

    // 拖动三角
    private Bitmap thumbBitmap;

    private float thumbMargin; // 拖动三角边距

    public BBSeekBar(Context context) {
        super(context);
        initResources(context, null);
    }

    private void initResources(Context context, AttributeSet attrs) {
        // 获取三角
        thumbBitmap = BitmapFactory.decodeResource(
                getResources(), R.mipmap.iv_thumb);
        // Horizontal gap from each edge to the first and last step, 40 units at the current
        // auto-layout scale.
        thumbMargin = AutoLayoutScale.getScale() * 40f;
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BBSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 宽高
        int w = this.getWidth();
        int h = this.getHeight();
        // 防锯齿
        paint.setAntiAlias(true);
        int progress = getProgress();
        // 圆点半径
        float margin = 20f * AutoLayoutScale.getScale();

        // 每一段的长度
        float unitLen = (w - 2 * thumbMargin - 2 * margin) / 4f;
        // 圆角
        float round = 25f * AutoLayoutScale.getScale();
        float allHeight = 50f * AutoLayoutScale.getScale();
        float top = 24f * AutoLayoutScale.getScale();
        float bottom = top + allHeight;

        // 底部白色
        paint.setColor(0xFFF5F5F5);
        canvas.drawRoundRect(new RectF(0, top, getWidth(), bottom), round, round, paint);

        // 蓝色进度
        paint.setColor(0xFF3FBCF6);
        // The fill ends at the centre of the current step's dot. At scale 1 and width 1000,
        // thumbMargin 40 and margin 20 give unitLen (1000-80-40)/4 = 220, so progress 2 ends the
        // fill at 40+20+440 = 500.
        canvas.drawRoundRect(new RectF(0, top, thumbMargin + margin + progress * unitLen, bottom), round, round, paint);

        // The inherited drawing runs after the custom track and before the labels, dots and thumb,
        // so those are painted over it.
        super.onDraw(canvas);

        // 五个文字放一起
        float textTop = 112f * AutoLayoutScale.getScale();
        float textSize = 40f * AutoLayoutScale.getScale();

        // 画五个文字（宽可变）
        for (int i = 0; i < 5; i++) {
            // 非当前进度文字（灰色）
            if (progress != i) {
                paint.setStrokeWidth(3);
                paint.setTextSize(textSize);
                paint.setColor(0xFFC0C0C0);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.getTextBounds(str[i], 0, str[i].length(), textBounds);
                // Labels start at i*unitLen without the side margins, and are pulled back to end 1
                // pixel inside the right edge when they would overflow.
                float x = i * unitLen;
                if (x + textBounds.width() > w) {
                    x = w - textBounds.width() - 1;
                }
                // The baseline sits half the text height, by integer division, below textTop.
                canvas.drawText(str[i], x, textBounds.height() / 2 + textTop, paint);

            } else { // 当前进度文字
                paint.setStrokeWidth(3);
                paint.setTextSize(textSize);
                paint.setColor(getResources().getColor(R.color.pc_text_color));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.getTextBounds(str[i], 0, str[i].length(), textBounds);
                // The selected last label is moved 8 pixels further left before the same clamp.
                if (i == 4) {
                    float x = i * unitLen - 8;
                    if (x + textBounds.width() > w) {
                        x = w - textBounds.width() - 1;
                    }
                    canvas.drawText(str[i], x, textBounds.height() / 2 + textTop, paint);
                } else {
                    float x = i * unitLen;
                    if (x + textBounds.width() > w) {
                        x = w - textBounds.width() - 1;
                    }
                    canvas.drawText(str[i], x, textBounds.height() / 2 + textTop, paint);
                }
            }
            // 画小圆点
            float h3 = 29f * AutoLayoutScale.getScale() + margin;
            int thumbSize = (int) (98f * AutoLayoutScale.getScale());
            if (i == progress) { // 当前进度画拖动图片
                // The thumb is a square of 98 units starting a third of its size left of the step;
                // at scale 1, step 2 with unitLen 220 starts it at 40+440-32 = 448.
                int startX = (int) (thumbMargin + i * unitLen) - thumbSize / 3;
                Rect src = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
                Rect dest = new Rect(startX, 0, startX + thumbSize, thumbSize);
                canvas.drawBitmap(thumbBitmap, src, dest, paint);
                // Skipping the dot leaves only the thumb at the current step.
                continue;
            } else if (i < progress) { // 蓝填充
                // Steps before the current one get blue dots and later steps white ones, centred
                // at height h3.
                paint.setColor(0xFF26A7E5);
                canvas.drawCircle(
                        thumbMargin + margin + i * unitLen, h3, margin, paint);
            } else { // 白填充
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(
                        thumbMargin + margin + i * unitLen, h3, margin, paint);
            }
        }
    }

    /**
     * Only the reference is stored; the labels change on the next draw.
     */
    public void setStr(String[] str) {
        this.str = str;
    }

}
