/*
 * Describes one fill option as a type, a start color, an end color and optional image paths, with
 * pay and ad flags that decide unlocking through UnlockHelper. The path-only constructor sets type
 * 3 and the single-color one type 1 with an equal gradient color. The two-color one sets type 2,
 * and the others take the type as given. Constructors that receive no gradient color store
 * Integer.MAX_VALUE, the same marker PaintRecord's texture factories treat as unset.
 */
package com.ralbetec.jalnoren.color.core.bean;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.color.util.helper.UnlockHelper;

/**
 * 纹理的数据模型
 */
public class Texture {
    /**
     * Stays transparent only when a constructor does not set it, as with the path-only
     * constructor.
     */
    public int color = Color.TRANSPARENT; // 代表固定颜色,也代表渐变时的开始颜色
    public final int gradientColor; // 代表渐变的结束颜色
    public String name;
    public String path = null;
    public String decPath;
    public String reportTag;
    public boolean pay = false; //是否需支付后才能使用
    public boolean ad = false; //是否需广告解锁后才能使用
    public final int type;

    public Texture(String path) {
        this.gradientColor = Integer.MAX_VALUE;
        this.type = 3;
        this.path = path;
    }

    public String getAssetPath() {
        // Adds the same asset URL prefix that PaintRecord strips from online material paths.
        return "file:///android_asset/" + path;
    }

    public int getColor() {
        return color;
    }

    public String getDecAssetPath() {
        return "file:///android_asset/" + decPath;
    }

    @Nullable
    public String getDecPath() {
        // Falls back to path when decPath is null or empty, while getDecAssetPath uses decPath as
        // it is, with no fallback.
        return TextUtils.isEmpty(decPath) ? path : decPath;
    }

    public int getGradientColor() {
        return gradientColor;
    }

    @NonNull
    public String getName() {
        // A null name reads as "unknown" here, but isUnlock passes the raw field.
        return name == null ? "unknown" : name;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public String getReportTag() {
        return reportTag;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isPay() {
        return pay;
    }

    /**
     * 是否被解锁了，只有需要付费的材质可以调用这个方法，
     * 所以如果非pay的不涉及到是否解锁的场景，直接返回true兼容
     */
    public boolean isUnlock() {
        // A paid texture asks UnlockHelper with a fixed category, its name, the fixed "4" and its
        // ad flag.
        if (pay) {
            return UnlockHelper.isUnlock("princess_texture", name, "4", ad);
        } else {
            return true;
        }
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    @Override
    public String toString() {
        return "Texture{" +
                "type=" + type +
                ", color=" + Integer.toHexString(color) +
                ", gradientColor=" + Integer.toHexString(gradientColor) +
                ", path='" + path + '\'' +
                ", reportTag='" + reportTag + '\'' +
                ", isPay=" + pay +
                ", isAd=" + ad +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * 纯色
     */
    public Texture(int color) {
        this.type = 1;
        this.color = color;
        this.gradientColor = color;
    }

    /**
     * 渐变色
     */
    public Texture(int color, int gradientColor) {
        this.type = 2;
        this.color = color;
        this.gradientColor = gradientColor;
    }

    /**
     * 贴图类型或者色块类型
     */
    public Texture(int type, int color, String path) {
        // No gradient color is given, so the Integer.MAX_VALUE unset marker is stored.
        this.gradientColor = Integer.MAX_VALUE;
        this.type = type;
        this.color = color;
        this.path = path;
    }

    /**
     * 贴图类型或者色块类型
     *
     * @param gradientColor 仅仅只有渐变类型才需要这个
     */
    public Texture(int type, int color, int gradientColor, String path) {
        // Leaves decPath null, so getDecPath returns path.
        this.type = type;
        this.color = color;
        this.gradientColor = gradientColor;
        this.path = path;
    }

    /**
     * @param decPath 贴图使用的是材质大图，然后装饰是单独一张图，例如内容背景类型
     */
    public Texture(int type, int color, int gradientColor, String path, String decPath) {
        this.type = type;
        this.color = color;
        this.gradientColor = gradientColor;
        this.path = path;
        this.decPath = decPath;
    }
}
