/*
 * A recently-played column cell that wraps one content view. It stores the tag, column data and
 * position, sets horizontal padding from the position, and hands the data and click listener to
 * the content view. Attaching to a window replays the stored values, so padding and content are
 * reapplied. Recycling and the shared view pool are forwarded to the content view, and subclasses
 * change only the inflated layout.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class WorldRecentlyColumnView extends BaseWorldColumnView {
    int columnSum;
    WorldClassifyColumnItem data;
    ClassifyTagInfo tagInfo;
    int columnIndex;
    int itemSum;
    int itemPosition;
    WorldNormalContentView contentView;

    public WorldRecentlyColumnView(Context context) {
        this(context, null);
    }

    public WorldRecentlyColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called from the constructor, before subclass fields are initialised, so
        // an override must return a constant.
        inflate(getContext(), getLayoutId(), this);
        contentView = findViewById(R.id.classify_content_item);
    }

    protected int getLayoutId() {
        return R.layout.world_main_column_recently;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first setData, tagInfo and data are null, so this call returns without
        // effect.
        setData(tagInfo, data, columnSum, columnIndex, itemSum, itemPosition);
    }

    @Override
    public void onViewHolderRecycled() {
        super.onViewHolderRecycled();
        contentView.onViewHolderRecycled();
    }

    @Override
    public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem data, int columnSum, int columnIndex, int itemSum, int itemPosition) {
        if (tagInfo == null || data == null) {
            return;
        }
        this.tagInfo = tagInfo;
        this.data = data;
        this.columnSum = columnSum;
        this.columnIndex = columnIndex;
        this.itemSum = itemSum;
        this.itemPosition = itemPosition;

        //设置item的左右padding
        int left = 0, right = 0;
        // Uses 45 design units scaled; at scale 2.0 that is 90 px. Column index 1 gets left
        // padding unless its view type is 10002, and the last item gets right padding.
        if (columnIndex == 1 && data.getViewType() != 10002) {
            left = (int) (AutoLayoutScale.getScale() * 45);
        }
        if (itemPosition == itemSum - 1) {
            right = (int) (AutoLayoutScale.getScale() * 45);
        }
        // Skips setPaddingRelative when both sides already match.
        if (left != getPaddingLeft() || right != getPaddingRight()) {
            setPaddingRelative(left, 0, right, 0);
        }

        contentView.setColumnData(data, onWorldItemClickListener);
    }

    @Override
    public void setRecycledItemViewPool(RecycledItemViewPool pool) {
        super.setRecycledItemViewPool(pool);
        contentView.setRecycledItemViewPool(pool);
    }
}
