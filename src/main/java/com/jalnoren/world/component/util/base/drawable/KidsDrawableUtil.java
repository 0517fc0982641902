/*
 * Drawable utility holder with only an empty DrawableCallBack interface.
 */
package com.jalnoren.world.component.util.base.drawable;

/**
 * 描述：Drawable相关工具类
 */
public class KidsDrawableUtil {

    public interface DrawableCallBack {
    }

}
