/*
 * Shows a loading indicator, an image plus a text label inflated from view_world_loading into this
 * layout. The image is chosen once, in a task posted on the first attach to a window. That task
 * sets a static mipmap when memory use must be limited or animation is off, and otherwise loads an
 * SVGA asset.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.baseservice.R;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.magiciv.MagicImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

public class WorldLoadingView extends AutoConstraintLayout {

    private MagicImageView loadingIv;
    private TextView loadingTv;
    private boolean animEnable = true;
    /**
     * Set on the first attach and never cleared, so reattaching does not reload the image. If the
     * view is not shown when the posted task runs, no image is set at all.
     */
    private boolean loaded = false;

    public WorldLoadingView(Context context) {
        this(context, null);
    }

    private void init() {
        ViewGroup.inflate(getContext(), R.layout.view_world_loading, this);
        loadingIv = findViewById(R.id.loading_iv);
        loadingTv = findViewById(R.id.loading_tv);
        loadingIv.setClearsAfterDetached(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            return;
        }
        loaded = true;
        loadingIv.post(() -> {
            if (!isShown()) {
                return;
            }
            if (UIUtil.needLimitMemoryUsage() || !animEnable) {
                //内存限制或关闭动画的时候用图片
                loadingIv.setImageResource(R.mipmap.base_img_world_loading);
            } else {
                loadingIv.load("world_main/common_loading.svga");
            }
        });
    }

    public WorldLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only takes effect if called before the first attach, since the image is chosen once.
     */
    public void setAnimEnable(boolean animEnable) {
        this.animEnable = animEnable;
    }

    public void setLoadingColor(int color) {
        loadingTv.setTextColor(color);
    }

    public void setText(String text) {
        loadingTv.setText(text);
    }

    /**
     * Like setLoadingColor, this passes the int to TextView.setTextColor, which reads it as a
     * color value, not a resource id.
     */
    public void setTextColor(int loadingColorId) {
        loadingTv.setTextColor(loadingColorId);
    }
}
