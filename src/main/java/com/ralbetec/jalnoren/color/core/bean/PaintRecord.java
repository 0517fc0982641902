/*
 * Holds the brush settings for one fill: a type (1 for color, 2 for gradient, 3 for texture, as
 * the factories assign), colors, texture path and fill id. Beside them it keeps mutable animation
 * state (center point, radius, start and end time) and a lazily created OpenGL texture id.
 * Equality and hashing use only the final brush fields. The time and texture fields are transient,
 * so Java serialization and Gson's default settings skip them.
 */
package com.ralbetec.jalnoren.color.core.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Keep;

import com.jalnoren.color.utils.AssetsUtil;
import com.ralbetec.jalnoren.color.core.base.IRecord;
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteResourceConst;
import com.ralbetec.jalnoren.color.util.BitmapUtil;

import java.util.Objects;

@Deprecated
@Keep
public class PaintRecord implements IRecord {
    public final int drawColor;
    public final int type;
    public final int maskColor;
    public final int gradientColor;
    public final String path;

    public final int fillId;

    private float[] centerPoint;
    private float radius;

    /**
     * 不需要记录到文件
     */
    private transient long startTime;
    private transient long endTime;
    private transient int textureId = -1;


    @Override
    public long fillId() {
        return fillId;
    }

    @Override
    public int maskColor() {
        return maskColor;
    }

    /**
     * 构建笔刷模型
     *
     * @param drawColor 绘图颜色。当为渐变的时候，代表了主色。当为贴图时，是边缘部分的颜色
     */
    public static PaintRecord createColorRecord(int drawColor, int maskColor) {
        // For a solid color, gradientColor copies drawColor, the path is null and fillId is 0.
        return new PaintRecord(1, drawColor, maskColor, drawColor, null, 0);
    }

    /**
     * 构建笔刷模型
     *
     * @param drawColor 绘图颜色。当为渐变的时候，代表了主色。当为贴图时，是边缘部分的颜色
     */
    public static PaintRecord createColorRecord(int drawColor, int maskColor, int fillId) {
        return new PaintRecord(1, drawColor, maskColor, drawColor, null, fillId);
    }

    /**
     * 构建笔刷模型
     *
     * @param drawColor 主色
     */
    public static PaintRecord createGradientRecord(int drawColor, int gradientColor, int maskColor) {
        return new PaintRecord(2, drawColor, maskColor, gradientColor, null, 0);
    }

    /**
     * 构建笔刷模型
     *
     * @param drawColor     主色
     */
    public static PaintRecord createGradientRecord(int drawColor, int gradientColor, int maskColor, int fillId) {
        return new PaintRecord(2, drawColor, maskColor, gradientColor, null, fillId);
    }

    /**
     * 构建笔刷模型
     *
     * @param path          笔刷材质路径
     * @param drawColor     绘图颜色，为贴图时，是边缘部分的颜色。
     */
    public static PaintRecord createTextureRecordPic(int maskColor, String path, int drawColor, int gradientColor) {
        // Integer.MAX_VALUE marks a color as unset. If both colors are unset, drawColor becomes
        // Color.YELLOW, and gradientColor then copies that yellow.
        drawColor = drawColor == Integer.MAX_VALUE ? Color.YELLOW : drawColor;
        gradientColor = gradientColor == Integer.MAX_VALUE ? drawColor : gradientColor;
        return new PaintRecord(3, drawColor, maskColor, gradientColor, path, 0);
    }

    /**
     * 构建笔刷模型
     *
     * @param path          笔刷材质路径
     * @param drawColor     绘图颜色，为贴图时，是边缘部分的颜色。
     */
    public static PaintRecord createTextureRecordPic(int maskColor, String path, int drawColor, int gradientColor, int fillId) {
        // Integer.MAX_VALUE means not set. gradientColor then copies the already replaced drawColor.
        drawColor = drawColor == Integer.MAX_VALUE ? Color.YELLOW : drawColor;
        gradientColor = gradientColor == Integer.MAX_VALUE ? drawColor : gradientColor;
        return new PaintRecord(3, drawColor, maskColor, gradientColor, path, fillId);
    }

    public PaintRecord(int type, int drawColor, int maskColor, int gradientColor, String path, int fillId) {
        this.type = type;
        this.drawColor = drawColor;
        this.maskColor = maskColor;
        this.gradientColor = gradientColor;
        this.path = path;
        this.fillId = fillId;
    }

    private static double odDistance(float x, float y, float targetX, float targetY) {
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow(x - targetX, 2) + Math.pow(y - targetY, 2));
    }

    public float[] getCenterPoint() {
        // When no center is set, a fresh {0, 0} array is returned and not stored, so writes to it
        // are not kept.
        return centerPoint == null ? new float[2] : centerPoint;
    }

    public int getDecorateTextureId(Context context) {
        if (type != 3) {
            return -1;
        }
        // Both -1 and 0 count as "no texture yet". If the bitmap fails to load, textureId stays -1
        // and the next call tries again.
        if (textureId == -1 || textureId == 0x0000) {
            Bitmap textureFile;
            if (path.contains("OnlineMaterial")) {
                // Online material paths are read as files after the asset URL prefix is removed;
                // all other paths go through the assets loader via getCompatMaterial.
                textureFile = BitmapUtil.decodeBitmapFromFile(path.replace("file:///android_asset/", ""));
            } else {
                textureFile = AssetsUtil.loadBitmap(context, PaletteResourceConst.getCompatMaterial(path), null);
            }
            if (textureFile != null) {
                this.textureId = OpenGLHelper.createTexture(textureFile);
                // The bitmap is recycled once the texture exists, so only the GL texture id is
                // kept.
                textureFile.recycle();
            }
        }
        return textureId;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getRadius() {
        // An unset radius of 0 reads as 2.
        return radius == 0F ? 2F : radius;
    }

    public long getStartTime() {
        return startTime;
    }

    public double getTimeProgress() {
        long currentTime = System.currentTimeMillis();
        // After endTime the progress is clamped to 1.0. Otherwise it is the elapsed fraction; for
        // example, start 1000, end 1500 and now 1250 give 250 / 500 = 0.5.
        if (currentTime > endTime) {
            return 1.0;
        }
        return ((double) (currentTime - startTime)) / (endTime - startTime);
    }

    @Override
    public boolean isTheSame(IRecord record) {
        return equals(record);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaintRecord)) return false;
        PaintRecord that = (PaintRecord) o;
        // Center, radius, times and textureId are left out here and in hashCode, so two records
        // with the same brush settings stay equal and hash alike.
        return type == that.type && drawColor == that.drawColor && maskColor == that.maskColor && gradientColor == that.gradientColor && fillId == that.fillId && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, drawColor, maskColor, gradientColor, path, fillId);
    }

    public void setCenterPoint(float[] centerPoint) {
        this.centerPoint = centerPoint;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
