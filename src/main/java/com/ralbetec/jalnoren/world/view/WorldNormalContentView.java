/*
 * Grid that builds the item cells of one classify column. setColumnData clears the grid, chooses a
 * cell arrangement from the column's view type in initChildView, takes each cell from the recycled
 * pool or creates it in createView, and then binds the data list to the cells in order. The bound
 * column is kept in worldClassifyItem, so binding the same object again does nothing; recycling
 * clears it so the next bind rebuilds.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;

import com.ralbetec.jalnoren.world.interfaces.OnWorldItemClickListener;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;

public class WorldNormalContentView extends RecycledContentGridLayout {

    public WorldNormalContentView(Context context) {
        this(context, null);
    }

    public WorldNormalContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping is off so cells and their margins may draw beyond the grid's bounds and
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    WorldClassifyColumnItem worldClassifyItem;

    @Override
    public void onViewHolderRecycled() {
        super.onViewHolderRecycled();
        worldClassifyItem = null;
    }

    public void setColumnData(WorldClassifyColumnItem worldClassifyColumnItem) {
        setColumnData(worldClassifyColumnItem, null);
    }

    public void setColumnData(WorldClassifyColumnItem worldClassifyColumnItem,
                              OnWorldItemClickListener onWorldItemClickListener) {
        // This is an identity check: the same column object is not rebuilt, but a different object
        // with equal content is.
        if (worldClassifyItem == worldClassifyColumnItem) {
            return;
        }
        removeAllViews();
        worldClassifyItem = null;
        // A null, missing or empty data list leaves the grid empty with no bound column.
        if (worldClassifyColumnItem == null || worldClassifyColumnItem.getDataList() == null
                || worldClassifyColumnItem.getDataList().size() == 0) {
            return;
        }
        // The field must be set before initChildView, which reads the column and row counts from
        // it.
        this.worldClassifyItem = worldClassifyColumnItem;
        initChildView(worldClassifyColumnItem);
        // Cells and data are paired by index, and data beyond the cell count is not shown. Extra
        // cells get null data and go INVISIBLE so they keep their grid space; e.g. type 211 makes
        // three cells, so a two-item list leaves the third cell blank.
        for (int index = 0; index < getChildCount(); index++) {
            BaseItemView itemView = (BaseItemView) getChildAt(index);
            if (index < worldClassifyColumnItem.getDataList().size()) {
                itemView.setVisibility(VISIBLE);
                itemView.setData((WorldViewItem) worldClassifyColumnItem.getDataList().get(index));
                if (onWorldItemClickListener != null) {
                    // A listener is attached only when one is given.
                    itemView.setOnItemClickListener(worldViewItem -> onWorldItemClickListener.onItemClick(worldViewItem));
                }
            } else {
                itemView.setData(null);
                itemView.setVisibility(INVISIBLE);
            }
        }

    }

    private void initChildView(WorldClassifyColumnItem worldClassifyColumnItem) {
        setColumnCount(worldClassifyItem.getColumnCount());
        setRowCount(worldClassifyItem.getRowCount());
        // Each case adds cells by addChildView(item type, column, row, column span, row span). For
        // example, 121 puts type-1 cells at column 0 row 0 and column 1 row 0, and a type-4 cell
        // at row 1 spanning both columns. Unknown types get two type-1 cells in column 0, one
        // above the other.
        switch (worldClassifyColumnItem.getViewType()) {
            case 3:
                addChildView(2, 0, 0, 1, 2);
                break;
            case 22:
                addChildView(4, 0, 0, 2, 1);
                addChildView(4, 0, 1, 2, 1);
                break;
            case 121:
                addChildView(1, 0, 0, 1, 1);
                addChildView(4, 0, 1, 2, 1);
                addChildView(1, 1, 0, 1, 1);
                break;
            case 211:
                addChildView(4, 0, 0, 2, 1);
                addChildView(1, 0, 1, 1, 1);
                addChildView(1, 1, 1, 1, 1);
                break;
            case 12000:
                addChildView(120, 0, 0, 1, 2);
                break;
            case 13000:
                addChildView(5, 0, 0, 1, 1);
                addChildView(5, 0, 1, 1, 1);
                break;
            case 14000:
                addChildView(1000, 0, 0, 2, 2);
                break;
            case 16000:
                addChildView(1100, 0, 0, 1, 2);
                break;
            case 17000:
                addChildView(1200, 0, 0, 1, 2);
                break;
            case 10000:
            case 10002:
                addChildView(9, 0, 0, 1, 1);
                addChildView(9, 0, 1, 1, 1);
                break;
            case 10001:
                addChildView(3, 0, 0, 1, 1);
                addChildView(3, 0, 1, 1, 1);
                break;
            default:
                addChildView(1, 0, 0, 1, 1);
                addChildView(1, 0, 1, 1, 1);
                break;
        }
    }

    private BaseItemView createView(Context context, int itemViewType) {
        // A pooled cell of the same type is reused as is, and only new cells get setViewType.
        // Unlisted types, including 1 and 3, become 1*1 normal cells.
        BaseItemView itemView = getRecycledView(itemViewType);
        if (itemView != null) {
            return itemView;
        }
        switch (itemViewType) {
            case 2:
                //1*2,
                itemView = new WorldLargeItemView(context);
                break;
            case 4:
                //横版图
                itemView = new WorldLandScapeItemView(context);
                break;
            case 5:
                itemView = new WorldIPItemView(context);
                break;
            case 9:
                itemView = new WorldVideoItemView(context);
                break;
            case 120:
                //子分页
                itemView = new WorldPageDataVideoItemView(context);
                break;
            case 1000:
                //单主题
                itemView = new WorldSingleThemeItemView(context);
                break;
            case 1100:
                itemView = new WorldCycleItemView(context);
                break;
            case 1200:
                itemView = new WorldRecBoxItemView(context);
                break;
            default:
                //1*1
                itemView = new WorldNormalItemView(context);
                break;
        }
        itemView.setViewType(itemViewType);
        return itemView;
    }

    private void addChildView(int itemViewType, int columnIndex, int rowIndex,
                              int columnSize, int rowSize) {

        BaseItemView itemView = createView(getContext(), itemViewType);
        // Both sizes wrap content; the spans come from the specs below, and gravity places the
        // cell within its spanned area.
        LayoutParams params = new LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;

        //设置gridLayout点布局
        //x轴
        params.columnSpec = GridLayout.spec(columnIndex, columnSize);
        //y轴
        params.rowSpec = GridLayout.spec(rowIndex, rowSize);
        //设置左右边距
        params.leftMargin = itemView.getLeftMargin();
        // Margins come from the cell itself; e.g. the page video cell returns 21 scaled units on
        // each side.
        params.rightMargin = itemView.getRightMargin();
        // Types 2 and 1000 stretch to fill their rows vertically. Other cells stick to the top in
        // row 0 and to the bottom in any later row, and all are centred horizontally.
        if (itemViewType == 2 || itemViewType == 1000) {//大图纵向铺满，水平居中
            params.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
        } else {//其余按行贴顶或贴底，水平居中
            if (rowIndex == 0) {
                params.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else {
                params.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        }
        itemView.setLayoutParams(params);
        //添加到父容器
        addView(itemView, params);
    }


}
