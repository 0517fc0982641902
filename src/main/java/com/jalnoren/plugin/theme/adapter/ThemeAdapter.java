/*
 * Presents a list of theme groups as one flat RecyclerView sequence of column items, where each
 * non-null group contributes getColumnCount entries in order. setGroups copies the groups and
 * caches the total count. getItem and onBindViewHolder map an adapter position back to a group and
 * an index inside it by subtracting each group's count in turn. Every holder wraps a column view,
 * and all holders share one item view pool.
 */
package com.jalnoren.plugin.theme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.plugin.theme.model.ThemeClassifyGroup;
import com.jalnoren.plugin.theme.view.WorldThemeClassifyColumnView;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.view.BaseWorldColumnView;
import com.ralbetec.jalnoren.world.view.RecycledItemViewPool;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ThemeClassifyGroup> groups = new ArrayList<>();
    private Context context;
    int itemCount = 0;

    public ThemeAdapter(Context context, List<ThemeClassifyGroup> groups) {
        int lastItemCount = getItemCount();
        this.context = context;
        this.setGroups(groups);
        if (lastItemCount > 0) {
            notifyItemRangeRemoved(0, lastItemCount);
        }
        notifyItemRangeInserted(0, getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        WorldClassifyColumnItem columnItem = getItem(position);
        return columnItem == null ? 0 : columnItem.getViewType();
    }

    private WorldClassifyColumnItem getItem(int position) {
        // Walks the groups, skipping nulls: with counts 3 and 2, position 4 becomes 1 after the
        // first group, so the second group's item 1 is returned; positions past the total return
        // null.
        int targetPos = position;
        if (!groups.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                ThemeClassifyGroup group = groups.get(i);
                if (targetPos < 0) {
                    return null;
                }
                if (group == null) continue;
                if (targetPos < group.getColumnCount()) {
                    return group.getColumnItem(targetPos);
                }
                targetPos -= group.getColumnCount();
            }
        }
        return null;
    }

    public void setGroups(List<ThemeClassifyGroup> groups) {

        // The caller's list is copied, so later changes to it do not reach the adapter until
        // setGroups runs again; null or empty input leaves the adapter empty.
        this.groups.clear();
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }

        // getItemCount returns this cached sum, so the count is refreshed only here; null groups
        // add nothing.
        itemCount = 0;
        for (ThemeClassifyGroup group : this.groups) {
            if (group == null) {
                continue;
            }

            itemCount += group.getColumnCount();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyViewHolder) {

            ClassifyViewHolder viewHolder = (ClassifyViewHolder) holder;


            // Every holder gets the same pool, so column views can reuse inner item views among
            // themselves.
            viewHolder.columnView.setRecycledItemViewPool(recycledPool);

            ThemeClassifyGroup classifyGroup = null;
            int targetPos = position;
            WorldClassifyColumnItem columnItem = null;
            int columnCount = 0;
            // Uses the same walk as getItem but also keeps the matching group and its count;
            // targetPos ends as the index within that group.
            if (!groups.isEmpty()) {
                for (int i = 0; i < groups.size(); i++) {
                    ThemeClassifyGroup group = groups.get(i);
                    if (targetPos < 0) {
                        columnCount = 0;
                        break;
                    }
                    if (group == null) continue;

                    if (targetPos < group.getColumnCount()) {
                        classifyGroup = group;
                        columnItem = group.getColumnItem(targetPos);
                        columnCount = classifyGroup.getColumnCount();
                        break;
                    }
                    targetPos -= group.getColumnCount();
                }
            }
            if (columnItem == null) return;
            // The index is passed 1-based, and the group total is groups.size(), which counts null
            // entries too; with counts 3 and 2, position 4 gives index 2 with a column count of 2.
            viewHolder.setData(classifyGroup.getTagInfo(), columnItem, columnCount, targetPos + 1, groups.size(), position);
        }

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every holder gets a new WorldThemeClassifyColumnView.
        return new ClassifyViewHolder(new WorldThemeClassifyColumnView(context));
    }


    static class ClassifyViewHolder extends RecyclerView.ViewHolder {

        BaseWorldColumnView columnView;

        public ClassifyViewHolder(@NonNull View itemView) {
            super(itemView);
            // itemView must be a BaseWorldColumnView or the cast fails; the view is set to wrap
            // its width and fill the parent's height.
            columnView = (BaseWorldColumnView) itemView;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
            columnView.setLayoutParams(layoutParams);

        }

        public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem columnItem, int groupCount, int position, int groupsCount, int positionInAdapter) {
            this.columnView.setData(tagInfo, columnItem, groupCount, position, groupsCount, positionInAdapter);
        }
    }


    private final RecycledItemViewPool recycledPool = new RecycledItemViewPool();
}
