/*
 * Pauses all image work in ImageController while the user drags the list and resumes it when
 * scrolling stops.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.world.component.util.image.ImageController;

public class WorldRecyclerView extends RecyclerView {

    public WorldRecyclerView(Context context) {
        this(context, null);
    }

    public WorldRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING; settling (2) changes
                // nothing, so images stay paused through a fling until the list comes to rest.
                if (newState == 0) {
                    ImageController.INSTANCE.resumeAll();
                } else if (newState == 1) {
                    ImageController.INSTANCE.pauseAll();
                }
            }
        });
    }

}
