/*
 * A RecyclerView that switches frame-animation playback through the shared MagicHelper singleton,
 * based on its scroll state. Every constructor reaches init, which registers the only added
 * behavior, a scroll listener.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.utils.imageloader.MagicHelper;

import org.jetbrains.annotations.NotNull;

public class WorldRecyclerView extends RecyclerView {
    public WorldRecyclerView(@NonNull @NotNull Context context) {
        this(context, null);
    }

    public WorldRecyclerView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WorldRecyclerView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                // SCROLL_STATE_SETTLING changes nothing. So when a drag turns into a fling,
                // playback stays off until the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**
                     * 列表滑动完毕后，如果手指没有点击/触摸列表，会立即启动帧动画，开始播放
                     */
                    MagicHelper.getInstance().setPlayEnable(true);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    /**
                     * 列表滑动的时候，停止帧动画
                     */
                    MagicHelper.getInstance().setPlayEnable(false);
                }
            }
        });
    }
}
