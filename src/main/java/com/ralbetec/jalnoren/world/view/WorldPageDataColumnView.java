/*
 * Row cell for a paged classify column. Like the ordinary column, it pads the row by list position
 * and hands the data to a grid content view. It also requires a tag, has no divider and passes on
 * its click listener so grid cells forward item clicks.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * 分页接口的列表
 *
 */
public class WorldPageDataColumnView extends BaseWorldColumnView {


    WorldNormalContentView contentView;
    WorldClassifyColumnItem data;
    ClassifyTagInfo tagInfo;

    public WorldPageDataColumnView(Context context) {
        this(context, null);
    }

    public WorldPageDataColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), getLayoutId(), this);
        contentView = findViewById(R.id.classify_content_item);
    }

    protected int getLayoutId() {
        return R.layout.world_main_column_page_data;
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
        // If either argument is null, the method returns early and leaves the previous state.
        if (tagInfo == null || data == null) {
            return;
        }
        this.tagInfo = tagInfo;
        this.data = data;
        this.columnSum = columnSum;
        this.columnIndex = columnIndex;
        this.itemSum = itemSum;
        this.itemPosition = itemPosition;

        int itemLeft;
        // The left inset goes to position 1, not 0, and the right inset to the last position; both
        // are 45 scaled units. E.g. with itemSum 5, position 1 gets left padding, position 4 gets
        // right padding and the others get none.
        if (itemPosition == 1) {
            itemLeft = (int) (AutoLayoutScale.getScale() * 45);
        } else {
            itemLeft = 0;
        }
        int itemRight;
        if (itemPosition == itemSum - 1) {
            itemRight = (int) (AutoLayoutScale.getScale() * 45);
        } else {
            itemRight = 0;
        }
        if (itemLeft != getPaddingLeft() || itemRight != getPaddingRight()) {
            setPaddingRelative(itemLeft, 0, itemRight, 0);
        }
        // Passing onWorldItemClickListener makes each bound cell forward its clicks to it.
        contentView.setColumnData(data, onWorldItemClickListener);
    }

    @Override
    public void setRecycledItemViewPool(RecycledItemViewPool viewPool) {
        super.setRecycledItemViewPool(viewPool);
        contentView.setRecycledItemViewPool(viewPool);
    }
}
