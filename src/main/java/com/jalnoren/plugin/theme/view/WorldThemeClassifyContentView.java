/*
 * A grid that builds the item views for one classified column and binds the column's data list to
 * them. The first setColumnData with data calls initChildView, which picks a fixed arrangement of
 * cells from the column's view type. Each cell goes through addChildView, which gets a view from
 * createView, sets its span, margins and gravity, and records it in itemViews. Later calls reuse
 * those views and only rebind data, showing one view per list entry and hiding the rest. Clipping
 * is turned off so children may draw outside their bounds and the padding.
 */
package com.jalnoren.plugin.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;

import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.view.BaseItemView;
import com.ralbetec.jalnoren.world.view.RecycledContentGridLayout;
import com.ralbetec.jalnoren.world.view.WorldLandScapeItemView;
import com.ralbetec.jalnoren.world.view.WorldLargeItemView;
import com.ralbetec.jalnoren.world.view.WorldNormalItemView;
import com.ralbetec.jalnoren.world.view.WorldVideoItemView;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.List;

import autolayout.AutoLayoutUtil;

public class WorldThemeClassifyContentView extends RecycledContentGridLayout {

    public WorldThemeClassifyContentView(Context context) {
        this(context, null);
    }

    public WorldThemeClassifyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Child item views in the order they were added, which is also the order in which list entries
     * are bound to them.
     */
    List<BaseItemView> itemViews;
    WorldClassifyColumnItem columnItem;

    /**
     * The left and right margins use the same formula: the scale read for the world item scale
     * string, times 24, converted to int. For example, a scale of 0.5 gives 12.
     */
    public int getChildMarginLeft(){
        return AutoLayoutUtil.float2Int(AutoLayoutScale.getScaleOf(getResources().getString(R.string.world_item_scale)) * 24f);
    }
    private int getChildMarginRight(){
        return AutoLayoutUtil.float2Int(AutoLayoutScale.getScaleOf(getResources().getString(R.string.world_item_scale)) * 24f);
    }
    public void setColumnData(WorldClassifyColumnItem columnItem){
        // The same column object is not bound twice, and a null or empty list leaves the current
        // binding in place.
        if (this.columnItem==columnItem){
            return ;
        }
        if (columnItem==null || columnItem.getDataList()==null || columnItem.getDataList().size()==0){
            return ;
        }
        this.columnItem=columnItem;
        // Children are created only while none exist, so the cell arrangement comes from the first
        // column bound. Later column items reuse it whatever their view type.
        if (this.itemViews==null || this.itemViews.size()==0) {
            this.itemViews=new ArrayList<>();
            initChildView(this.columnItem);
        }
        for (int i = 0; i < this.itemViews.size(); i++) {
            BaseItemView itemView = this.itemViews.get(i);
            // Entry i goes to view i, and entries beyond the number of views are not shown.
            // Surplus views are cleared and made INVISIBLE rather than GONE, so they still take
            // space in the grid. With three views and two entries, the third view is cleared and
            // hidden.
            if (i<columnItem.getDataList().size()) {
                itemView.setVisibility(VISIBLE);
                itemView.setData((WorldViewItem) columnItem.getDataList().get(i));
            } else {
                itemView.setData(null);
                itemView.setVisibility(INVISIBLE);
            }
        }
    }

    private void initChildView(WorldClassifyColumnItem columnItem) {
        // Row and column counts are set before any child is placed, so each span added below must
        // fit inside them.
        setColumnCount(this.columnItem.getColumnCount());
        setRowCount(this.columnItem.getRowCount());
        switch (columnItem.getViewType()){
            case 10001:
                addChildView(3, 0,0,1,1);
                addChildView(3, 0,1,1,1);
                break;
            case 10002:
            case 10000:
                addChildView(9, 0,0,1,1);
                addChildView(9, 0,1,1,1);
                break;
            case 22:
                addChildView(4, 0,0,2,1);
                addChildView(4, 0,1,2,1);
                break;
            // A two-column cell fills row 0, and two single cells share row 1.
            case 211:
                addChildView(4, 0,0,2,1);
                addChildView(1, 0,1,1,1);
                addChildView(1, 1,1,1,1);
                break;
            // Two single cells share row 0, and a two-column cell fills row 1.
            case 121:
                addChildView(1, 0,0,1,1);
                addChildView(4, 0,1,2,1);
                addChildView(1, 1,0,1,1);
                break;
            // One single-column cell spans two rows.
            case 3:
                addChildView(2, 0,0,1,2);
                break;
            case 11001:
                addChildView(108, 0,0,1,2);
                break;
            case 11002:
                addChildView(110, 0,0,1,1);
                addChildView(110, 0,1,1,1);
                break;
            // Any other type gets two single cells stacked in column 0.
            default:
                addChildView(1, 0,0,1,1);
                addChildView(1, 0,1,1,1);
                break;
        }
    }

    /**
     * column and row give the cell's start; columnSize and rowSize give how many columns and rows
     * it spans.
     */
    private void addChildView(int viewType, int column, int row, int columnSize, int rowSize) {
        BaseItemView itemView = createView(getContext(), viewType);
        GridLayout.LayoutParams lp=new GridLayout.LayoutParams();
        lp.width=LayoutParams.WRAP_CONTENT;
        lp.height=LayoutParams.WRAP_CONTENT;
        lp.columnSpec=GridLayout.spec(column, columnSize);
        lp.rowSpec = GridLayout.spec(row, rowSize);
        lp.leftMargin=getChildMarginLeft();
        lp.rightMargin=getChildMarginRight();
        // Type 2 items fill their cell vertically. Every other item is centred horizontally and
        // pinned to the top on row 0 or to the bottom on any other row, so stacked items sit
        // against the grid's top and bottom edges.
        if (viewType== 2){
            lp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.FILL_VERTICAL);
        }else{
            if (row==0 ){
                lp.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
            }else{
                lp.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            }
        }
        itemView.setLayoutParams(lp);
        addView(itemView,lp);
        this.itemViews.add(itemView);
    }

    private BaseItemView createView(Context context, int viewType) {
        // A non-null view from getRecycledView for this type is returned as is. Only otherwise is
        // a new view built, chosen by type, with the normal item view as the fallback.
        BaseItemView recycledView = getRecycledView(viewType);
        if (recycledView!=null){
            return recycledView;
        }
        BaseItemView view=null;
        switch (viewType){
            case 2:
                view =  new WorldLargeItemView(context);
                break;
            case 9:
                view =  new WorldVideoItemView(context);
                break;
            case 4:
                view = new WorldLandScapeItemView(context);
                break;
            case 108:
                view = new WorldThemeGameItemView(context);
                break;
            case 110:
                view = new WorldThemeVideoItemView(context);
                break;
            default:
                view =  new WorldNormalItemView(context);
                break;
        }
        view.setViewType(viewType);
        return view;
    }
}
