/*
 * Returns its item views to a shared RecycledItemViewPool and takes them back by view type. With
 * no pool set, lookups return null and recycling leaves the children in place.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * Description: 用来回收列表Item View的GridLayout
 */
public class RecycledContentGridLayout extends GridLayout {

    private RecycledItemViewPool recycledItemViewPool;

    public RecycledContentGridLayout(Context context) {
        super(context);
    }

    public RecycledContentGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycledContentGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when no pool is set or when no view of this type is free.
     */
    protected BaseItemView getRecycledView(int viewType) {
        RecycledItemViewPool pool = recycledItemViewPool;
        if (pool != null) {
            RecycledItemViewPool.ViewHolder viewHolder = pool.getRecycledView(viewType);
            if (viewHolder != null && viewHolder.itemType == viewType) {
                return viewHolder.itemView;
            }
        }
        return null;
    }

    public void onViewHolderRecycled() {
        RecycledItemViewPool pool = recycledItemViewPool;
        if (pool == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to BaseItemView and wrapped in a new holder, and the pool drops
            // any holder past the type's cap.
            BaseItemView itemView = (BaseItemView) getChildAt(i);
            RecycledItemViewPool.ViewHolder viewHolder = new RecycledItemViewPool.ViewHolder(itemView);
            pool.putRecycledView(viewHolder);
        }
        // Removing the children afterwards is what lets the pool hand them out, because it skips
        // views that still have a parent.
        removeAllViews();
    }

    public void setRecycledItemViewPool(RecycledItemViewPool recycledItemViewPool) {
        this.recycledItemViewPool = recycledItemViewPool;
    }

}
