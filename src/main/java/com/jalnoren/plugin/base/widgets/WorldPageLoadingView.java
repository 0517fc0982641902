/*
 * Inflates view_world_page_loading into itself over a loading background with left-to-right
 * layout. Low-end devices get only a static loading image. Other devices post a LoadingLayoutTask
 * to the animation layout. getPagProgress reports the PAG animation's progress, or 0 while no
 * PAGView is set.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.base.R;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

import org.libpag.PAGView;

import unnamed.LoadingLayoutTask;

public class WorldPageLoadingView extends AutoConstraintLayout {

    public static final int DEFAULT_VALUE = 0;
    public final ImageView loadingImage;
    public final ViewGroup animLayout;
    /**
     * Left null by the constructor; getPagProgress treats null as no progress.
     */
    public PAGView pagView;

    public WorldPageLoadingView(Context context) {
        this(context, null);
    }

    public WorldPageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldPageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_world_page_loading, this);
        setBackgroundResource(R.drawable.base_img_world_loading_bg);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        animLayout = findViewById(R.id.anim_layout);
        loadingImage = findViewById(R.id.loading_iv);
        TextView textView = findViewById(R.id.loading_tv);
        if (UIUtil.isLowEndDevice()) {
            // 低端设备只显示静态的loading图
            loadingImage.setVisibility(VISIBLE);
            loadingImage.setImageResource(R.drawable.base_img_world_loading_content);
        } else {
            // post queues the task on the UI thread, so it runs after the constructor returns, not
            // during it.
            animLayout.post(new LoadingLayoutTask(this, 23));
        }
    }

    public double getPagProgress() {
        if (pagView != null) {
            return pagView.getProgress();
        }
        return 0;
    }
}
