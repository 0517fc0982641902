/*
 * Flattens classify sections into single-layout column rows, with no header, and binds each row to
 * a WorldPageDataColumnView with its section and overall position.
 */
package com.ralbetec.jalnoren.world.adapter;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;
import com.ralbetec.jalnoren.world.view.WorldPageDataColumnView;

import java.util.ArrayList;
import java.util.List;

public class WorldPageDataAdapter extends BaseQuickAdapter<WorldMainItem, BaseViewHolder> {

    public WorldPageDataAdapter() {
        super(R.layout.world_column_type_page_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldMainItem item) {
        WorldPageDataColumnView columnView = helper.getView(R.id.column_view);
        // Relies on the page-data layout containing column_view, since the view is used without a
        // null check.
        columnView.setData(item.getTagInfo(), item.getColumnItem(), item.getColumnSum(), item.getColumnIndex(), item.getItemSum(), item.getItemPosition());
    }

    /**
     * Example: sections with counts 2 and 3 give 5 rows. For i=2 the offset becomes 0 in the
     * second section, so the row gets columnIndex 1, columnSum 3, itemSum 5 and itemPosition 2.
     */
    public void setDataList(List<WorldClassifyItem> dataList) {
        List<WorldMainItem> mainItemList = new ArrayList<>();
        if (dataList == null) {
            setNewData(mainItemList);
            return;
        }

        // 多分类下，针对全部数据的排序
        int classifyCount = 0;
        for (WorldClassifyItem item : dataList) {
            if (item == null) {
                continue;
            }
            classifyCount += item.getCount();
        }
        for (int i = 0; i < classifyCount; i++) {
            int offsetPosition = i;
            WorldClassifyColumnItem worldClassifyColumnItem = null;
            WorldClassifyItem worldClassifyItem = null;
            int columnCountInClassify = 0;
            if (!dataList.isEmpty()) {
                for (WorldClassifyItem item : dataList) {
                    if (item == null) {
                        continue;
                    }
                    if (offsetPosition < item.getCount()) {
                        worldClassifyColumnItem = item.getColumnItem(offsetPosition);
                        columnCountInClassify = item.getCount();
                        worldClassifyItem = item;
                        break;
                    }
                    offsetPosition -= item.getCount();
                }
            }

            // A null column ends the loop, so the rows after it are not added.
            if (worldClassifyColumnItem == null) {
                break;
            }
            WorldMainItem columnItem = new WorldMainItem();
            columnItem.setTagInfo(worldClassifyItem.getTagInfo());
            columnItem.setColumnItem(worldClassifyColumnItem);
            columnItem.setColumnSum(columnCountInClassify);
            columnItem.setColumnIndex(offsetPosition + 1);
            columnItem.setItemSum(classifyCount);
            columnItem.setItemPosition(i);
            mainItemList.add(columnItem);
        }
        setNewData(mainItemList);
    }
}
