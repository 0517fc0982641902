/*
 * Shows recently played columns from several classify sections as one list. classifyItems keeps
 * the sections, tagInfos keeps their non-null tags, and totalItems is the sum of their column
 * counts. Each adapter position is mapped back to a section and column by walking the sections and
 * subtracting counts. That column's raw view type picks a local column view or a local video
 * column view. getClassifyStartPos and getTabIndex use the tag start indexes to move between tabs
 * and positions.
 */
package com.ralbetec.jalnoren.world.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.jalnoren.world.interfaces.OnWorldItemClickListener;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.view.BaseWorldColumnView;
import com.ralbetec.jalnoren.world.view.WorldRecentlyLocalColumnView;
import com.ralbetec.jalnoren.world.view.WorldRecentlyLocalVideoColumnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近玩栏目-适配器
 */
public class WorldRecentlyItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read when each view holder is created, so the listener must be set before holders exist;
     * holders made earlier keep the earlier value.
     */
    private OnWorldItemClickListener itemClickListener;//分类内item点击事件的回调接口

    /**
     * Returned as the live list by getItemList, not as a copy.
     */
    List<WorldClassifyItem> classifyItems = new ArrayList<WorldClassifyItem>();
    List<ClassifyTagInfo> tagInfos = new ArrayList<ClassifyTagInfo>();

    /**
     * Sum of section counts, kept by setDataList and returned by getItemCount.
     */
    int totalItems = 0;

    public void setDataList(List<WorldClassifyItem> items) {
        // Captured before clearing, so the removal notice below covers the rows that were on
        // screen.
        int lastItemCount = getItemCount();
        //刷新分类
        classifyItems.clear();
        tagInfos.clear();
        if (items != null && items.size() > 0) {
            classifyItems.addAll(items);
        }
        //!!注意：需要重新计算数量
        totalItems = 0;
        if (classifyItems != null) {
            for (WorldClassifyItem classifyItem : classifyItems) {
                if (classifyItem == null) {
                    continue;
                }
                this.totalItems += classifyItem.getCount();
                //保存所有的ClassifyTag
                ClassifyTagInfo tagInfo = classifyItem.getTagInfo();
                // Only non-null tags are kept, so a tag's index here can differ from its section's
                // index.
                if (tagInfo != null) {
                    tagInfos.add(tagInfo);
                }
            }
        }
        //刷新item
        if (lastItemCount > 0) {
            // The old range is removed and the new range inserted, instead of diffing the two
            // lists.
            notifyItemRangeRemoved(0, lastItemCount);
        }
        notifyItemRangeInserted(0, getItemCount());
    }

    /**
     * Walks the sections, subtracting each count; a negative position or one past the last section
     * returns null.
     */
    private WorldClassifyColumnItem findColumnItem(int offsetPosition) {
        WorldClassifyColumnItem worldClassifyColumnItem = null;
        if (classifyItems != null && classifyItems.size() > 0) {
            for (WorldClassifyItem item : classifyItems) {
                if (item == null) {
                    continue;
                }
                if (offsetPosition < 0) {
                    break;
                }
                if (offsetPosition < item.getCount()) {
                    worldClassifyColumnItem = item.getColumnItem(offsetPosition);
                    break;
                }
                offsetPosition -= item.getCount();
            }
        }
        return worldClassifyColumnItem;
    }

    /**
     * 根据左侧ClassifyTagInfo位置获取实际的数据开头位置
     */
    public int getClassifyStartPos(int position) {
        if (classifyItems == null) {
            return 0;
        }
        // Tab 0 always maps to 0. Larger indexes are clamped to the last tag: with starts 0, 4 and
        // 9, tab 5 gives 9. No header offset is added here.
        if (position == 0) {
            return 0;
        }
        int last = position;
        if (last >= tagInfos.size()) {
            last = tagInfos.size() - 1;
        }
        ClassifyTagInfo tagInfo = tagInfos.get(last);
        if (tagInfo != null) {
            return tagInfo.startIndex;
        } else {
            return 0;
        }
    }

    /**
     * 获取所有的游戏信息列表
     */
    public List<BaseGameInfo> getGameInfoList() {
        // Collects every non-null game info from every column of every section, in list order.
        List<BaseGameInfo> dataList = new ArrayList<>();
        for (WorldClassifyItem classifyItem : classifyItems) {
            if (classifyItem == null) {
                continue;
            }
            List<WorldClassifyColumnItem> columnItems = classifyItem.getDataList();
            if (columnItems == null) {
                continue;
            }
            for (WorldClassifyColumnItem columnItem : columnItems) {
                List<WorldViewItem> gameList = columnItem.getDataList();
                if (gameList == null || gameList.isEmpty()) {
                    continue;
                }
                for (WorldViewItem viewItem : gameList) {
                    BaseGameInfo gameInfo = viewItem.gameInfo;
                    if (gameInfo != null) {
                        dataList.add(gameInfo);
                    }
                }
            }
        }
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the column's raw view type code, or 0 when no column exists at the position.
        int viewType = 0;
        WorldClassifyColumnItem columnItem = findColumnItem(position);
        if (columnItem == null) {
            return viewType;
        } else {
            viewType = columnItem.getViewType();
        }
        return viewType;
    }

    /**
     * 根据可见范围获取可见占比最高的分类tab索引
     */
    public int getTabIndex(int firstVisible, int lastVisible, boolean isFirst) {
        // One tab, or none (the loop then never runs), yields index 0.
        if (tagInfos == null || tagInfos.size() == 1) {
            return 0;
        }
        float percentMatch = 0.0f;
        int tabIndex = 0;
        for (int i = 0; i < tagInfos.size(); i++) {
            ClassifyTagInfo tagInfo = tagInfos.get(i);
            if (tagInfo == null) {
                continue;
            }
            int startIndex = tagInfo.startIndex;
            // endIndex is inclusive, so a tab covers startIndex through startIndex+size-1.
            int endIndex = tagInfo.startIndex + tagInfo.size - 1;
            if (startIndex > lastVisible || endIndex < firstVisible) {
                continue;
            } else {
                int cntVisible = 0;
                // Counts the overlap of the tab's range with the visible range. Example: a tab
                // covering 3..6 with 5..10 visible gives 6-5+1=2, which is 2/4 = 0.5.
                if (endIndex < lastVisible) {
                    cntVisible = endIndex - Math.max(startIndex, firstVisible) + 1;
                } else {
                    cntVisible = lastVisible - Math.max(startIndex, firstVisible) + 1;
                }
                float tmpMatch = (cntVisible * 1.0f) / tagInfo.size;
                // Strictly greater, so on a tie the earlier tab keeps the index.
                if (tmpMatch > percentMatch) {
                    tabIndex = i;
                    percentMatch = tmpMatch;
                }
            }
        }
        return tabIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception is printed and swallowed, leaving the holder with whatever it showed
        // before.
        try {
            if (holder instanceof WorldItemViewHolder) {
                WorldItemViewHolder itemViewHolder = (WorldItemViewHolder) holder;
                int columnCountInClassify = 0;
                int offsetPosition = position;
                WorldClassifyColumnItem worldClassifyColumnItem = null;
                WorldClassifyItem worldClassifyItem = null;
                if (classifyItems != null && classifyItems.size() > 0) {
                    for (WorldClassifyItem item : classifyItems) {
                        if (item == null) {
                            continue;
                        }
                        if (offsetPosition < 0) {
                            break;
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

                // Positions with no column are left unbound.
                if (worldClassifyColumnItem == null) {
                    return;
                }

                ClassifyTagInfo tagInfo = worldClassifyItem.getTagInfo();
                // Each column receives the total row count and its own adapter position, beside
                // its 1-based index within its section.
                int itemSum = getItemCount();
                itemViewHolder.setData(tagInfo, worldClassifyColumnItem, columnCountInClassify, offsetPosition + 1, itemSum, position);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Code 10002 gets the video column view; 10001 and every other code get the local column
        // view.
        if (viewType == 10001) {
            return new WorldItemViewHolder(new WorldRecentlyLocalColumnView(parent.getContext()));
        } else if (viewType == 10002) {
            return new WorldItemViewHolder(new WorldRecentlyLocalVideoColumnView(parent.getContext()));
        }
        return new WorldItemViewHolder(new WorldRecentlyLocalColumnView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return totalItems;
    }


    class WorldItemViewHolder extends RecyclerView.ViewHolder {
        BaseWorldColumnView columnView;

        public WorldItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever passes a BaseWorldColumnView as
            // itemView.
            columnView = (BaseWorldColumnView) itemView;
            columnView.setOnItemClickListener(itemClickListener);//设置item点击监听器
            // Each column wraps its content in width and fills the parent in height.
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            columnView.setLayoutParams(lp);
        }

        public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem columnItem, int columnSum, int columnPosition, int itemSum, int itemPosition) {
            columnView.setData(tagInfo, columnItem, columnSum, columnPosition, itemSum, itemPosition);
        }
    }


    /**
     * 给分类内Item增加点击事件
     */
    public void setOnItemClickListener(OnWorldItemClickListener itemClickListener) {
        // Only view holders created after this call pick up the new listener.
        this.itemClickListener = itemClickListener;
    }

    public List<WorldClassifyItem> getItemList() {
        return classifyItems;
    }
}
