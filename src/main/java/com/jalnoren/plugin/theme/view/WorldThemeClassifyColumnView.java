/*
 * A list column that wraps a grid of item views for one classified column. The constructor
 * inflates the column layout and keeps the inner content grid. setData stores the column's
 * arguments, adjusts the grid's start padding for a display notch and hands the column item to the
 * grid to bind. Recycling calls and the recycled item pool are passed on to the grid as well as to
 * the base class.
 */
package com.jalnoren.plugin.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.plugin.theme.R;
import com.jalnoren.utils.KidsUIUtil;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.view.BaseWorldColumnView;
import com.ralbetec.jalnoren.world.view.RecycledItemViewPool;

public class WorldThemeClassifyColumnView extends BaseWorldColumnView {

    public WorldThemeClassifyColumnView(Context context) {
        this(context, null);
    }

    public WorldThemeClassifyColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.inflate(getContext(), getLayoutId(), this);
        contentView = findViewById(R.id.classify_content_item);
    }

    WorldThemeClassifyContentView contentView;

    protected int getLayoutId() {
        return R.layout.world_theme_classify_column_layout;
    }

    @Override
    public void onViewHolderRecycled() {
        super.onViewHolderRecycled();
        contentView.onViewHolderRecycled();
    }

    ClassifyTagInfo tagInfo;
    WorldClassifyColumnItem columnItem;
    int totalCount;
    int position;
    int width;
    int height;

    @Override
    public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem columnItem, int totalCount, int position, int width, int height){
        // If either argument is null, the earlier stored values and the bound content are kept.
        if (tagInfo==null || columnItem==null){
            return ;
        }
        this.tagInfo=tagInfo;
        this.columnItem=columnItem;
        this.totalCount=totalCount;
        this.position=position;
        this.width=width;
        this.height=height;
        int notchH = KidsUIUtil.getNotchSize(getContext());
        // Padding changes only on notched screens: the column at position 1 gets a start padding
        // equal to the notch height, and every other position gets zero. For example, a notch of
        // 80 pads position 1 by 80. Without a notch the padding is left as it was.
        if (notchH>0) {
            if (position==1) {
                contentView.setPaddingRelative(notchH,0,0,0);
            }else {
                contentView.setPaddingRelative(0,0,0,0);
            }
        }
        contentView.setColumnData(columnItem);
    }

    @Override
    public void setRecycledItemViewPool(RecycledItemViewPool itemViewPool) {
        super.setRecycledItemViewPool(itemViewPool);
        contentView.setRecycledItemViewPool(itemViewPool);
    }
}
