/*
 * Builds the world home page tab strip from its category list and tracks the selected tab.
 * setDataList lays every category on a flat position range sized by its count. Each CateArea entry
 * becomes a tab whose range grows over the non-cate entries that follow it, while itemList keeps
 * both kinds for lookups by area ID. getTabIndexByItemIndex maps a list position back to a tab.
 * setCurrentPosition redraws the old and new tabs and pulses the new one.
 */
package com.ralbetec.jalnoren.world.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.view.WorldIndexRootView;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界首页Tab Adapter
 */
public class WorldIndexTabAdapter extends BaseQuickAdapter<WorldIndexTabAdapter.Item, BaseViewHolder> {
    /**
     * Holds all cate and non-cate entries from the last setDataList, in list order; the displayed
     * data holds only the cate tabs.
     */
    private final List<Item> itemList = new ArrayList<>();
    private int currentPosition = 0;

    public WorldIndexTabAdapter(RecyclerView recyclerView) {
        super(R.layout.world_item_index_tab);
        // Binding here is what lets later calls to getRecyclerView and getViewByPosition find the
        // list.
        bindToRecyclerView(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        // A tab is active when its holder's adapter position equals currentPosition, so
        // setCurrentPosition must notify both the old and new positions for the icons to swap.
        boolean isActive = (currentPosition == helper.getAdapterPosition());
        helper.setImageResource(R.id.item_tab_iv, isActive ? item.resActiveID : item.resID);
    }

    /**
     * 获取点击Item下的cate
     *
     * @param item 点击Item
     */
    public Item getCateItem(Item item) {
        //该item为cate
        if (item.cate) {
            return item;
        }
        // Scanning backwards, the first entry with the clicked area ID sets hasArea, and the next
        // cate found after that is the nearest cate before it. For [cate A, B, cate C], B yields
        // A. The result is null when nothing matches or no cate precedes the match.
        int position = itemList.size() - 1;
        boolean hasArea = false;
        for (; position >= 0; position--) {
            Item i = itemList.get(position);
            if (hasArea && i.cate) {
                return i;
            }
            if (TextUtils.equals(i.areaID, item.areaID)) {
                hasArea = true;
            }
        }
        return null;
    }

    public Item getItemByAreaID(String areaID) {
        for (Item item : itemList) {
            if (TextUtils.equals(item.areaID, areaID)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 通过位置对应的ItemIndex来获取Tab Index
     */
    public int getTabIndexByItemIndex(int index) {
        for (int i = 0; i < getData().size(); i++) {
            Item item = getItem(i);
            // endIndex is exclusive. With tab ranges [0,5) and [5,6), index 4 maps to tab 0, index
            // 5 to tab 1, and 6 or more to -1.
            if (item != null && index < item.endIndex) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentPosition(int currentPosition) {
        if (currentPosition >= getData().size() || currentPosition < 0) {
            return;
        }
        int oldPosition = this.currentPosition;
        this.currentPosition = currentPosition;
        // The RecyclerView's parent must be a WorldIndexRootView, or this cast throws.
        WorldIndexRootView rootView = (WorldIndexRootView) getRecyclerView().getParent();
        if (rootView != null) {
            // Layout requests on the root view are switched off around the two item notifications
            // and switched back on after them.
            rootView.setEnableRequestLayout(false);
        }
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(currentPosition);
        if (rootView != null) {
            rootView.setEnableRequestLayout(true);
        }

        // This view is null when the new tab is not laid out, and then the pulse is skipped.
        // Otherwise both axes scale from 1 to 1.15 and back over 400 ms.
        View tabIv = getViewByPosition(currentPosition, R.id.item_tab_iv);
        if (tabIv != null) {
            ObjectAnimator animator1 = ObjectAnimator
                    .ofFloat(tabIv, "scaleX", 1F, 1.15F, 1f);
            ObjectAnimator animator2 = ObjectAnimator
                    .ofFloat(tabIv, "scaleY", 1F, 1.15F, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator2, animator1);
            animatorSet.setDuration(400);
            animatorSet.start();
        }
    }

    public void setDataList(List<WorldClassifyItem> classifyList) {
        itemList.clear();
        List<Item> tabList = new ArrayList<>();
        if (classifyList == null || classifyList.isEmpty()) {
            setNewData(tabList);
            return;
        }
        int[] cateResIDs = new int[]{
                R.drawable.world_ic_index_tab_1,
                R.drawable.world_ic_index_tab_2,
                R.drawable.world_ic_index_tab_3,
                R.drawable.world_ic_index_tab_4,
                R.drawable.world_ic_index_tab_5,
                R.drawable.world_ic_index_tab_6,
                R.drawable.world_ic_index_tab_7,
                R.drawable.world_ic_index_tab_8,
                R.drawable.world_ic_index_tab_9,
        };
        int[] cateActiveResIDs = new int[]{
                R.drawable.world_ic_index_tab_1_active,
                R.drawable.world_ic_index_tab_2_active,
                R.drawable.world_ic_index_tab_3_active,
                R.drawable.world_ic_index_tab_4_active,
                R.drawable.world_ic_index_tab_5_active,
                R.drawable.world_ic_index_tab_6_active,
                R.drawable.world_ic_index_tab_7_active,
                R.drawable.world_ic_index_tab_8_active,
                R.drawable.world_ic_index_tab_9_active,
        };
        //记录已添加的cate tab数量，用于循环选取图标
        int cateIndex = 0, endIndex;
        //记录切分Cate Tab下classify的每个类别Item的位置下标
        int itemIndex = 0;
        Item cateTabItem = null;

        for (int i = 0; i < classifyList.size(); i++) {
            WorldClassifyItem classifyItem = classifyList.get(i);
            //切分的classifyItem为CateArea
            if (TextUtils.equals(classifyItem.getAreaType(), "CateArea")) {
                String tabName = classifyItem.getTagInfo() == null ? "" : classifyItem.getTagInfo().getClassifyName();
                String areaID = classifyItem.getTagInfo() == null ? "" : classifyItem.getTagInfo().classIdent;
                // Icons cycle through the nine resources: the tenth cate tab gets 9 % 9 = 0, which
                // is the first icon again.
                int index = cateIndex % cateResIDs.length;
                // With counts [cate 2, 3, cate 1], the first tab starts as 0 to 2 and is widened
                // to 5 by the next entry; the second tab covers 5 to 6.
                endIndex = itemIndex + classifyItem.getCount();
                cateTabItem = new Item(true, itemIndex, endIndex, tabName, areaID, cateResIDs[index], cateActiveResIDs[index]);
                tabList.add(cateTabItem);
                cateIndex = index + 1;
                itemList.add(cateTabItem);
            } else {
                // Non-cate entries without tag info are left out of itemList but still advance
                // itemIndex. Entries before the first cate tab widen no tab.
                if (classifyItem.getTagInfo() != null) {
                    Item item = new Item(false, itemIndex, itemIndex + classifyItem.getCount(), "", classifyItem.getTagInfo().classIdent, 0, 0);
                    if (cateTabItem != null) cateTabItem.endIndex += classifyItem.getCount();
                    itemList.add(item);
                }
            }
            itemIndex += classifyItem.getCount();
        }
        setNewData(tabList);
    }

    /**
     * Each instance is one tab or lookup entry. startIndex is inclusive and endIndex exclusive on
     * the flat range, and non-cate entries carry icon IDs of 0.
     */
    public static class Item {
        /**
         * 是否是小标题
         */
        public boolean cate;
        public int startIndex;
        public int endIndex;
        public String title;
        public String areaID;
        public int resID;
        public int resActiveID;

        public Item(boolean cate, int startIndex, int endIndex, String title, String areaID, int resID, int active) {
            this.cate = cate;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.title = title;
            this.areaID = areaID;
            this.resID = resID;
            this.resActiveID = active;
        }
    }
}
