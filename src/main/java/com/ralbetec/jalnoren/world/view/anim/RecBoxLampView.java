/*
 * Draws a column of five round lamps, each over an orange shadow shifted to its right, and makes
 * them twinkle according to status. setStatus picks a color cycle from Type and, when animation is
 * enabled, posts a runnable that redraws and reposts itself at the status's interval. Each
 * animated frame moves every lamp one step along the cycle and adds a white rim highlight. Drawing
 * and status changes share the lamp colors in imageResArr and the layout values set in
 * onSizeChanged.
 */
package com.ralbetec.jalnoren.world.view.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class RecBoxLampView extends View {
    private static final int LAMP_COUNT = 5;

    private int x;
    /**
     * Half the height of one lamp band, set in onSizeChanged; it is 0 before layout.
     */
    private int deltaY;
    private Paint paint;
    private Paint shadowPaint;
    private Paint lightPaint;
    private int radius;
    private int shadowOffset;
    private int lightOffset;
    /**
     * Highlight shaders cached per lamp; each one bakes in its lamp's coordinates, so
     * onSizeChanged drops them.
     */
    private RadialGradient[] lightGradientArr;
    private Runnable twinkRun;

    private Status status = Status.STOP;
    private Type currType;
    private int location;
    /**
     * Holds ARGB color values, not resources; onDraw both reads and rewrites it.
     */
    private int[] imageResArr = new int[LAMP_COUNT];

    private static int blue = 0xFF6BE1FF;
    private static int green = 0xFF74F5A2;
    private static int oringe = 0xFFFFC674;
    private static int purple = 0xFFDA83FE;
    private static int red = 0xFFFF7084;
    private static int yellow = 0xFFFFE325;
    private static int white = 0xFFFFFFFF;

    /**
     * With no positions given, the stops spread evenly at 0, 1/3, 2/3 and 1, so the gradient is
     * transparent through two thirds of the radius and rises to opaque white at the edge.
     */
    private int[] lightColor = new int[]{0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xFFFFFFFF};

    public RecBoxLampView(Context context) {
        this(context, null);
    }

    public RecBoxLampView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecBoxLampView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public RecBoxLampView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecBoxLampView);
        location = typedArray.getInt(R.styleable.RecBoxLampView_location, 0);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//灯
        paint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0xFFFF7E00);

        shadowOffset = (int) (7 * AutoLayoutScale.getScale());
        initialLamp();

        radius = (int) (14.5 * AutoLayoutScale.getScale());

        // Floored at 1 px, since a scale under 0.5 would otherwise truncate this to 0.
        lightOffset = (int) Math.max(2 * AutoLayoutScale.getScale(), 1);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setStrokeWidth(lightOffset);
        lightPaint.setColor(0xDFFFFFFF);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // deltaY is height / 5 / 2 in integer math, so any height under 10 px draws nothing.
        if (deltaY <= 0) return;

        // STOP, ERROR and disabled animation take this static path, so only an animated status
        // goes through the shifting branch below.
        if (currType == null || status == Status.ERROR || status == Status.STOP || !RecBoxAniControl.isPlayAnimEnable()) {
            for (int i = 0; i < LAMP_COUNT; i++) {
                // Lamp centers sit at odd multiples of deltaY: a height of 500 gives centers at
                // 50, 150, 250, 350 and 450.
                int y = (i * 2 + 1) * deltaY;

                // The shadow is drawn first so the lamp covers most of it, and it is offset right
                // by shadowOffset minus lightOffset.
                canvas.drawCircle(x + shadowOffset - lightOffset, y, radius, shadowPaint);

                paint.setColor(imageResArr[i]);//imageResArr已经有了值
                canvas.drawCircle(x, y, radius, paint);
            }
            return;
        }

        int indexOf = ArrayUtils.indexOf(currType.resArr, imageResArr[0]);
        // The shift is one past the first lamp's current color in the cycle, floored at 0, and is
        // read before the loop overwrites that color. With SSR and lamp 0 on green (index 2) the
        // shift is 3, so lamps 0, 1 and 2 become yellow, red and blue; in a two-color cycle each
        // lamp flips every frame.
        int offset = indexOf + 1;
        if (offset < 0) {
            offset = 0;
        }
        if (lightGradientArr == null) {
            lightGradientArr = new RadialGradient[LAMP_COUNT];
        }
        for (int i = 0; i < LAMP_COUNT; i++) {
            int y = (i * 2 + 1) * deltaY;
            canvas.drawCircle(x + shadowOffset - lightOffset, y, radius, shadowPaint);

            //颜色整体移动一位，形成闪烁
            imageResArr[i] = currType.resArr[(i + offset) % currType.resArr.length];
            paint.setColor(imageResArr[i]);//imageResArr已经有了值
            canvas.drawCircle(x, y, radius, paint);

            // Built on the first animated frame after a size change, centered lightOffset up and
            // left of the lamp, with its radius grown by lightOffset.
            if (lightGradientArr[i] == null) {
                lightGradientArr[i] = new RadialGradient(x - lightOffset, y - lightOffset, radius + lightOffset, //最大的圆
                        lightColor, null, Shader.TileMode.CLAMP);
            }
            lightPaint.setShader(lightGradientArr[i]);
            canvas.drawCircle(x, y, radius, lightPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //  1*deltaY,3*deltaY,5*deltaY,7*deltaY,9*deltaY
        //  deltaY=h/5/2
        x = (getWidth() - shadowOffset) / 2;
        // x centers the lamp and its shadow together: a width of 100 with shadowOffset 7 gives x
        // 46.
        deltaY = getHeight() / LAMP_COUNT / 2;
        lightGradientArr = null;
    }

    /**
     * Null and the current type are ignored, so repeating a call keeps the running cycle.
     */
    public void setLampType(Type type) {
        if (type == null) return;
        if (currType == type) return;
        currType = type;
        //按位置错开每个灯的初始颜色
        for (int i = 0; i < LAMP_COUNT; i++) {
            // Staggers each lamp's starting color by the location attribute: location 1 on a
            // two-color cycle puts lamp 0 on the second color.
            imageResArr[i] = currType.resArr[(location + i) % currType.resArr.length];
        }
    }

    /**
     * 初始化闪烁灯
     */
    private void initialLamp() {
        // Sets every lamp to orange; used at construction and for ERROR.
        imageResArr = new int[]{oringe, oringe, oringe, oringe, oringe,};
    }

    public void setStatus(Status status) {
        // The pending runnable is removed first so that only the new status's loop stays queued.
        if (this.status == status) return;
        if (this.twinkRun != null) {
            removeCallbacks(twinkRun);
        }
        this.status = status;

        // STOP only ends the loop; the last colors stay and are drawn unshifted on the next
        // redraw.
        if (status == Status.STOP) return;

        if (status == Status.ERROR) {
            initialLamp();
            invalidate();
            return;
        }

        if (status == Status.CALM || status == Status.WIN) {
            setLampType(RecBoxUtil.get().getLampType());
        } else if (status == Status.DRAWING) {
            setLampType(Type.DRAWING);
        }

        if (RecBoxAniControl.isPlayAnimEnable()) {
            twinkRun = getTwinkRun();
            post(this.twinkRun);
        } else {
            invalidate();
        }
    }

    /**
     * 获取闪烁的Runnable
     *
     * @return Runnable
     */
    private Runnable getTwinkRun() {
        return new Runnable() {
            @Override
            public void run() {
                // Stops on STOP; any other status redraws and reposts after status.duration ms,
                // for example every 125 ms for WIN.
                if (status == Status.STOP) return;

                invalidate();
                postDelayed(twinkRun, status.duration);
            }
        };
    }

    /**
     * Color cycles for the lamps; only the color array is stored.
     */
    public enum Type {
        DRAWING(0, new int[]{oringe, yellow}, "抽奖中"),
        NORMAL(1, new int[]{white, yellow}, "普通"),
        RARE(2, new int[]{green, yellow}, "稀有"),
        SR(3, new int[]{purple, yellow}, "传奇"),
        SSR(4, new int[]{blue, purple, green, yellow, red}, "神话");

        private int[] resArr;

        Type(int location, int[] resArr, String desc) {
            this.resArr = resArr;
        }
    }

    /**
     * duration is the frame interval in ms; STOP and ERROR return before any loop is posted.
     */
    public enum Status {
        CALM(500, "正常闪烁"),
        DRAWING(250, "快速闪烁"),
        WIN(125, "急速闪烁"),
        STOP(0, "停止闪烁"),
        ERROR(0, "故障");

        private int duration;

        Status(int duration, String desc) {
            this.duration = duration;
        }
    }
}
