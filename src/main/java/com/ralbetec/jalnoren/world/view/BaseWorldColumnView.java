package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.interfaces.OnWorldItemClickListener;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;

/**
 * Description: World主界面列相关View的基类
 */
public abstract class BaseWorldColumnView extends AutoConstraintLayout {

    /**
     * Null until setOnItemClickListener is called. Subclasses read it inside setData, so set the
     * listener before setData or the content keeps the old value.
     */
    protected OnWorldItemClickListener onWorldItemClickListener;

    public BaseWorldColumnView(Context context) {
        this(context, null);
    }

    public BaseWorldColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets children draw beyond this view's bounds and into its padding. Without this,
        // anything drawn past the edges would be cut off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * 设置OnWorldItemClickListener
     *
     * @param onWorldItemClickListener OnWorldItemClickListener
     */
    public void setOnItemClickListener(OnWorldItemClickListener onWorldItemClickListener) {
        this.onWorldItemClickListener = onWorldItemClickListener;
    }

    /**
     * 设置数据
     *
     * @param tagInfo      标签数据
     * @param data         数据
     * @param columnSum    列数
     * @param columnIndex  当前列数
     * @param itemSum      Item总个数
     * @param itemPosition 当前Item位置
     */
    public abstract void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem data, int columnSum, int columnIndex, int itemSum, int itemPosition);

    /**
     * 设置RecycledItemViewPool
     *
     * @param recycledItemViewPool RecycledItemViewPool
     */
    public void setRecycledItemViewPool(RecycledItemViewPool recycledItemViewPool) {

    }

    /**
     * ViewHolder 被回收时调用
     */
    public void onViewHolderRecycled() {

    }

    /**
     * 加载Bitmap图片
     *
     * @param iconView ImageView
     * @param iconUrl  url
     */
    protected void loadBitmapUrl(ImageView iconView, String iconUrl) {
        // Uses the default placeholder and the non-fit crop type.
        loadBitmapUrl(iconView, iconUrl, R.drawable.replaceable_default_icon_bg, false);
    }

    /**
     * 加载Bitmap图片
     *
     * @param iconView ImageView
     * @param iconUrl  url
     * @param isFit    icon图是否适配控件边界
     */
    protected void loadBitmapUrl(ImageView iconView, String iconUrl, boolean isFit) {
        loadBitmapUrl(iconView, iconUrl, R.drawable.replaceable_default_icon_bg, isFit);
    }

    /**
     * 加载Bitmap图片
     *
     * @param iconView        ImageView
     * @param iconUrl         url
     * @param loadingDrawable 占位图
     */
    protected void loadBitmapUrl(ImageView iconView, String iconUrl, int loadingDrawable) {
        loadBitmapUrl(iconView, iconUrl, loadingDrawable, false);
    }

    /**
     * 加载Bitmap图片
     *
     * @param iconView        ImageView
     * @param iconUrl         url
     * @param loadingDrawable 占位图
     * @param isFit           icon图是否适配控件边界
     */
    protected void loadBitmapUrl(ImageView iconView, String iconUrl, int loadingDrawable, boolean isFit) {
        // iconUrl must be non-null. URLs ending in .webp go to loadWebp and all others to
        // loadImage. The placeholder is also used as the error image, and isFit true maps to crop
        // type 0, false to 1.
        if (iconUrl.endsWith(".webp")) {
            ImageLoaderManager.getInstance().loadWebp(iconView, iconUrl, new ImageLoadConfig.Builder().setPlaceHolderResId(loadingDrawable).setErrorResId(loadingDrawable).setCropType(isFit ? 0 : 1).build());
        } else {
            ImageLoaderManager.getInstance().loadImage(iconView, iconUrl, new ImageLoadConfig.Builder().setPlaceHolderResId(loadingDrawable).setErrorResId(loadingDrawable).setCropType(isFit ? 0 : 1).build());
        }
    }

    /**
     * 加载 Gif 图片
     *
     * @param iconView        ImageView
     * @param iconOldUrl      原始 url
     * @param iconGifUrl      gif url
     * @param loadingDrawable 占位图
     * @param isFit           icon图是否适配控件边界
     */
    protected void loadGifUrl(ImageView iconView, String iconOldUrl, String iconGifUrl, int loadingDrawable, boolean isFit) {
        // Falls back to the static image when there is no GIF URL (null or empty) or
        // UIUtil.needLimitMemoryUsage() is true. In that case iconOldUrl must be non-null.
        if (TextUtils.isEmpty(iconGifUrl) || UIUtil.needLimitMemoryUsage()) {
            loadBitmapUrl(iconView, iconOldUrl, loadingDrawable, isFit);
            return;
        }
        loadGifUrl(iconView, iconGifUrl, loadingDrawable, isFit);
    }

    private void loadGifUrl(ImageView iconView, String iconUrl, int loadingDrawable, boolean isFit) {
        // A .webp URL goes to loadWebp even on the GIF path. Every other URL goes to loadGif.
        if (iconUrl.endsWith(".webp")) {
            ImageLoaderManager.getInstance().loadWebp(iconView, iconUrl, new ImageLoadConfig.Builder().setPlaceHolderResId(loadingDrawable).setErrorResId(loadingDrawable).setCropType(isFit ? 0 : 1).build());
        } else {
            ImageLoaderManager.getInstance().loadGif(iconView, iconUrl, new ImageLoadConfig.Builder().setPlaceHolderResId(loadingDrawable).setErrorResId(loadingDrawable).setCropType(isFit ? 0 : 1).build());
        }
    }

}
