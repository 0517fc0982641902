/*
 * Binds one classify column to an embedded WorldNormalContentView. setData stores its arguments,
 * pads the column at the list edges and forwards the column data with the current click listener.
 * The recycled pool and the recycle callback are passed straight through to the content view.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.KidsUIUtil;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Description: 来自分类接口Column的View
 */
public class WorldAreaDataColumnView extends BaseWorldColumnView {

    WorldNormalContentView contentView;

    ClassifyTagInfo tagInfo;
    WorldClassifyColumnItem data;
    int columnSum;
    int columnIndex;
    int itemSum;
    int itemPosition;

    public WorldAreaDataColumnView(Context context) {
        this(context, null);
    }

    public WorldAreaDataColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup.inflate(getContext(), getLayoutId(), this);

        contentView = findViewById(R.id.classify_content_item);
    }

    /**
     * A layout that overrides this must still contain classify_content_item, because the
     * constructor looks it up.
     */
    protected int getLayoutId() {
        return R.layout.world_main_column_area_data;
    }

    @Override
    public void onViewHolderRecycled() {
        super.onViewHolderRecycled();
        contentView.onViewHolderRecycled();
    }

    @Override
    public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem data, int columnSum, int columnIndex, int itemSum, int itemPosition) {
        // Null input leaves the previous binding and padding in place.
        if (tagInfo == null || data == null) {
            return;
        }
        this.tagInfo = tagInfo;
        this.data = data;
        this.columnSum = columnSum;
        this.columnIndex = columnIndex;
        this.itemSum = itemSum;
        this.itemPosition = itemPosition;

        int paddingStart = 0;
        int paddingEnd = 0;
        // Column index 1 gets leading space for the notch plus 45 scaled units, so a 60 px notch
        // at scale 1 gives 105 px. The last item gets 45 units of trailing space.
        if (columnIndex == 1) {
            paddingStart = KidsUIUtil.getNotchSize(getContext()) + (int) (45 * AutoLayoutScale.getScale());
        }
        if (itemPosition == itemSum - 1) {
            paddingEnd = (int) (45 * AutoLayoutScale.getScale());
        }

        // Padding is only reset when it differs, so rebinding with the same values doesn't trigger
        // a new layout pass.
        if (paddingStart != getPaddingLeft() || paddingEnd != getPaddingRight()) {
            setPaddingRelative(paddingStart, 0, paddingEnd, 0);
        }

        contentView.setColumnData(data, onWorldItemClickListener);
    }

    @Override
    public void setRecycledItemViewPool(RecycledItemViewPool recycledItemViewPool) {
        super.setRecycledItemViewPool(recycledItemViewPool);
        contentView.setRecycledItemViewPool(recycledItemViewPool);
    }
}
