/*
 * Tab strip with one row per classify section. The selected row is drawn with its selected text
 * and background colors, and colors set to 0 fall back to built-in defaults.
 */
package com.ralbetec.jalnoren.world.adapter;

import android.graphics.Color;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.KidsColorUtil;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;

import java.util.List;

public class WorldPageDataTabAdapter extends BaseQuickAdapter<WorldClassifyItem, BaseViewHolder> {

    /**
     * -1 means no tab is selected yet; setCurrentPosition then skips redrawing an old row.
     */
    private int selectedPosition = -1;

    public WorldPageDataTabAdapter(List<WorldClassifyItem> data) {
        super(R.layout.world_item_page_data_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldClassifyItem item) {
        if (item == null) {
            return;
        }
        // Compares against the holder's adapter position, so a row's highlight depends on where it
        // sits in the list.
        boolean isSelected = selectedPosition == helper.getAdapterPosition();
        ClassifyTagInfo tagInfo = item.getTagInfo();
        if (tagInfo == null) {
            return;
        }
        helper.setText(R.id.item_tab_tv, tagInfo.getClassifyImgName());
        int textColor = isSelected ? tagInfo.getNameSelectColor() : tagInfo.getNameColor();
        // A color of 0 counts as unset: selected text falls back to white, unselected text to a
        // fixed gold tone.
        if (textColor == 0) {
            textColor = isSelected ? Color.WHITE : 0xFFDDC895;
        }
        helper.setTextColor(R.id.item_tab_tv, textColor);

        // The selected background comes from an int getter, while the unselected background is
        // parsed from a string by KidsColorUtil.
        int bgColor = isSelected ? tagInfo.getNameSelectBgColor() : KidsColorUtil.parseColor(tagInfo.getNameBgColor());
        if (bgColor == 0) {
            // An unselected row with no background color keeps 0, a fully transparent color.
            bgColor = isSelected ? 0xFFFF7F08 : 0;
        }
        helper.setBackgroundColor(R.id.item_layout, bgColor);
    }

    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored; otherwise both the old and new rows are redrawn so
        // that only one stays highlighted.
        if (position >= getData().size() || position < 0) {
            return;
        }
        int lastPosition = selectedPosition;
        selectedPosition = position;
        if (lastPosition >= 0) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(position);
    }
}
