/*
 * Flattens an area's optional IP figure and its category columns into one list for a multi-type
 * RecyclerView adapter. setDataList puts the IP entry first when the area style has a figure
 * image. It then walks a global column index across all categories, resolving each index to its
 * category and its position inside it. convert renders type 0 entries through
 * WorldAreaDataColumnView and type 1 entries as the figure image.
 */
package com.ralbetec.jalnoren.world.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;
import com.ralbetec.jalnoren.world.view.WorldAreaDataColumnView;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.List;

public class WorldAreaDataAdapter extends BaseMultiItemQuickAdapter<WorldMainItem, BaseViewHolder> {
    public WorldAreaDataAdapter() {
        // The adapter starts with no data; setDataList supplies it through setNewData.
        super(null);
        addItemType(0, R.layout.world_column_type_area_data);
        addItemType(1, R.layout.world_item_area_data_ip);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldMainItem item) {
        if (item.getItemType() == 0) {
            WorldAreaDataColumnView columnView = helper.getView(R.id.column_view);
            columnView.setData(item.getTagInfo(), item.getColumnItem(), item.getColumnSum()
                    , item.getColumnIndex(), item.getItemSum(), item.getItemPosition());
        } else if (item.getItemType() == 1) {
            KidsImageView ivIcon = helper.getView(R.id.icon_iv);
            KidsGlideImageLoader.get().loadImage(ivIcon, item.getIpFigurePic(), item.getIpFigureWebpPic(), R.drawable.world_ic_ip_role_placeholder);
            // When the screen has a notch, the icon's start margin becomes 36 scaled units plus
            // the notch width. For example, scale 1.0 and a notch of 80 give 116. With no notch,
            // the margin is not touched.
            int notchWidth = KidsUIUtil.getNotchSize(ivIcon.getContext());
            if (notchWidth > 0) {
                int leftMargin = (int) (AutoLayoutScale.getScale() * 36.0F + notchWidth);
                ((ViewGroup.MarginLayoutParams) ivIcon.getLayoutParams()).setMarginStart(leftMargin);
            }
        }
    }

    public void setDataList(AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean> areaData, List<WorldClassifyItem> dataList) {
        List<WorldMainItem> itemList = new ArrayList<>();
        int ipItemCount = 0;
        //如果有IP
        if (areaData != null) {
            StyleBean<WorldStyleFieldDataBean> style = areaData.getStyle();
            if (style != null) {
                WorldStyleFieldDataBean fieldData = style.getFieldData();
                if (fieldData != null) {
                    String ipFigurePic = fieldData.getFigurePic();
                    String ipFigureWebpPic = fieldData.getFigureWebpPic();
                    // Either image alone is enough to add the IP entry, and ipItemCount then
                    // shifts the column numbers below.
                    if (!TextUtils.isEmpty(ipFigurePic) || !TextUtils.isEmpty(ipFigureWebpPic)) {
                        ipItemCount = 1;
                        itemList.add(WorldMainItem.createIP(ipFigurePic, ipFigureWebpPic));
                    }
                }
            }
        }
        // A null category list leaves only the IP entry, or an empty list.
        if (dataList == null) {
            setNewData(itemList);
            return;
        }
        //总列数
        int columnSum = 0;
        for (WorldClassifyItem classifyItem : dataList) {
            if (classifyItem == null) {
                continue;
            }
            // This is the total column count across categories. For example, counts 2 and 3 give 5
            // entries, at global positions 0 to 4.
            columnSum += classifyItem.getCount();
        }
        WorldClassifyColumnItem columnItem;
        WorldClassifyItem classifyItem;
        for (int index = 0; index < columnSum; index++) {
            columnItem = null;
            int curIndex = index;
            //当前列所属的分类
            classifyItem = null;
            //所属分类的总列数
            int albumCount = 0;
            if (!dataList.isEmpty()) {
                // Subtracting each skipped category's count turns the global index into a local
                // one. With counts 2 and 3, index 3 skips the first category (3 - 2 = 1) and lands
                // on column 1 of the second.
                for (WorldClassifyItem item : dataList) {
                    if (item == null) {
                        continue;
                    }
                    if (curIndex < item.getCount()) {
                        columnItem = item.getColumnItem(curIndex);
                        classifyItem = item;
                        albumCount = classifyItem.getCount();
                        break;
                    }
                    //每跳过一个分类，curIndex减去该分类的数量，得到在下一个分类中的下标
                    curIndex -= item.getCount();
                }
            }
            // A null column stops the whole loop, so no later columns are added either.
            if (columnItem == null) {
                break;
            }
            // 有IP时，列序号需要后移ipItemCount位
            WorldMainItem worldMainItem = new WorldMainItem();
            worldMainItem.setTagInfo(classifyItem.getTagInfo());
            // The column index is 1-based within the category and shifted by the IP entry. Local
            // index 1 becomes 2 without an IP entry and 3 with one.
            worldMainItem.setColumnItem(columnItem);
            //curIndex是在所属分类中的下标
            worldMainItem.setColumnIndex(curIndex + 1 + ipItemCount);
            //所属分类的总列数
            worldMainItem.setColumnSum(albumCount);
            worldMainItem.setItemSum(columnSum);
            // The item position is the raw global index and, unlike the column index, is not
            // shifted by the IP entry.
            worldMainItem.setItemPosition(index);
            itemList.add(worldMainItem);
        }
        setNewData(itemList);
    }
}
