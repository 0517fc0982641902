/*
 * Row cell for an ordinary classify column. It wraps a grid content view, sets edge padding from
 * the item's place in the list, shows a divider for some columns and hands the column data to the
 * grid without a click listener. Recycling and the view pool are passed on to the grid so its item
 * views can be reused.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;

/**
 * 普通的分类列表
 *
 */
public class WorldNormalColumnView extends BaseWorldColumnView {


    WorldNormalContentView contentView;
    WorldClassifyColumnItem data;
    ImageView dividerIv;

    public WorldNormalColumnView(Context context) {
        this(context, null);
    }

    public WorldNormalColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), getLayoutId(), this);
        contentView = findViewById(R.id.classify_content_item);
        dividerIv = findViewById(R.id.divider_iv);
    }

    protected int getLayoutId() {
        return R.layout.world_main_column_normal;
    }

    @Override
    public void onViewHolderRecycled() {
        super.onViewHolderRecycled();
        contentView.onViewHolderRecycled();

    }

    int columnSum, columnIndex, itemSum, itemPosition;

    @Override
    public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem data, int columnSum,
                        int columnIndex, int itemSum, int itemPosition) {
        // Null data returns early and leaves the previous divider, padding and grid content in
        // place.
        if (data == null) {
            return;
        }
        this.data = data;
        this.columnSum = columnSum;
        this.columnIndex = columnIndex;
        this.itemSum = itemSum;
        this.itemPosition = itemPosition;
        if (dividerIv != null) {
            // The divider shows only when all of these hold: the column index is 1, the classify
            // index is above zero and the tag's column type is CateArea. Otherwise it is removed
            // from layout.
            if (columnIndex == 1 && data.getClassifyIndex() > 0 && tagInfo != null && TextUtils.equals(tagInfo.getColumnType(),
                    "CateArea")) {
                dividerIv.setVisibility(VISIBLE);
            } else {
                dividerIv.setVisibility(GONE);
            }
        }

        int itemLeft;
        // The first item gets a 45-unit left inset plus the notch size, and the last item a
        // 45-unit right inset. With itemSum 1 the single item gets both, and middle items get
        // none.
        if (itemPosition == 0) {
            itemLeft = (int) UIUtil.getHomeUnitSize(45) + KidsUIUtil.getNotchSize(getContext());
        } else {
            itemLeft = 0;
        }
        int itemRight;
        if (itemPosition == itemSum - 1) {
            itemRight = (int) UIUtil.getHomeUnitSize(45);
        } else {
            itemRight = 0;
        }
        // Padding is reset only when it changed, so rebinding the same position does not trigger a
        // needless relayout.
        if (itemLeft != getPaddingStart() || itemRight != getPaddingEnd()) {
            setPaddingRelative(itemLeft, 0, itemRight, 0);
        }
        contentView.setColumnData(data);
    }

    @Override
    public void setRecycledItemViewPool(RecycledItemViewPool viewPool) {
        super.setRecycledItemViewPool(viewPool);
        contentView.setRecycledItemViewPool(viewPool);
    }
}
