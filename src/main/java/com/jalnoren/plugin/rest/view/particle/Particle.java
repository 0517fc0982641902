/*
 * Models one sprite that moves in a straight line from a random start to a random target inside a
 * maxWidth by maxHeight area, fading in and out as it goes. The owner calls advance once per frame
 * to update position and alpha, and draw to paint the bitmap into destRect. When progress reaches
 * 1, reset picks a new size, start, target and starting progress.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class Particle {
    // 粒子的图片
    protected Bitmap image;
    // 绘制图标的画笔
    private Paint paint;
    // 绘制图标的透明度
    private int alpha = 0;
    // 绘制图片的源矩形、目标矩形
    Rect srcRect, destRect;
    // 粒子移动的范围
    int maxWidth, maxHeight;
    // 粒子的图标的高，宽
    int height, width;
    // 粒子的当前位置
    float x, y;
    // 粒子的当前移动进度
    float speed;
    // 粒子要去的目标位置
    float toX, toY;
    Random random = new Random();

    /**
     * @param image     粒子图片
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     */
    public Particle(Bitmap image, int maxWidth, int maxHeight, float maxScale, float minScale) {
        this.image = image;
        this.paint = new Paint();
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.srcRect = new Rect(0, 0, this.image.getWidth(), this.image.getHeight());
        this.destRect = new Rect(0, 0, 0, 0);
        reset();
    }

    float maxScale, minScale;

    /**
     * @return 返回true则说明已经进行了reset
     */
    public boolean advance() {
        // Progress grows by 0.002 per call while x and y stay fixed, so the position is a linear
        // interpolation toward toX, toY; going from 0 to 1 takes 500 calls.
        speed = (float) (speed + 0.002);
        int tmpX = (int) (x + (toX - x) * speed);
        int tmpY = (int) (y + (toY - y) * speed);
        int tmpX2 = tmpX + width;
        int tmpY2 = tmpY + height;
        destRect.set(tmpX, tmpY, tmpX2, tmpY2);
        // Alpha ramps up over the first fifth and down over the last fifth, and both ramps meet
        // the middle value 153 at their edges: speed 0.1 gives 76, 0.2 gives 153, and 0.9 gives
        // 76.
        if (speed <= 0.2) {
            paint.setAlpha((int) (speed * 3 * 255));
        } else if (speed >= 0.8) {
            paint.setAlpha((int) ((1 - speed) * 3 * 255));
        } else {
            paint.setAlpha(153);
        }
        if (speed >= 1) {
            speed = 0;
            reset();
            return true;
        }
        return false;
    }

    public void reset() {
        paint.setAlpha(0);
        speed = random.nextFloat();
        // Scale is uniform in [minScale, maxScale): with a 100 px wide bitmap, min 0.2, max 0.6
        // and a draw of 0.5, scale is 0.4 and width is 40.
        float scale = minScale + (maxScale - minScale) * random.nextFloat();
        width = (int) (image.getWidth() * scale);
        height = (int) (image.getHeight() * scale);
        // nextInt needs a positive bound, so maxWidth and maxHeight must exceed the scaled size;
        // the offsets keep the whole icon inside the area.
        toX = random.nextInt(maxWidth - width);
        toY = random.nextInt(maxHeight - height);
        x = random.nextInt(maxWidth - width);
        y = random.nextInt(maxHeight - height);
        destRect.left = (int) x;
        destRect.top = (int) y;
        destRect.right = (int) (x + width);
        destRect.bottom = (int) (y + height);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(image, srcRect, destRect, paint);
    }

    @Override
    public String toString() {
        return "Particle{" +
                "mImage=" + image +
                ", mPaint=" + paint +
                ", mAlpha=" + alpha +
                ", mSrcRect=" + srcRect +
                ", mDestRect=" + destRect +
                ", mMaxWidth=" + maxWidth +
                ", mMaxHeight=" + maxHeight +
                ", mHeight=" + height +
                ", mWidth=" + width +
                ", x=" + x +
                ", y=" + y +
                ", speed=" + speed +
                ", toX=" + toX +
                ", toY=" + toY +
                ", rand=" + random +
                '}';
    }
}
