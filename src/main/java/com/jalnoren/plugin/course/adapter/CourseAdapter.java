/*
 * RecyclerView adapter that shows WorldViewItem entries as either study-guide views or course
 * views, chosen by isCourseGuide. getTabIndex lays items end to end using lengths from
 * setItemLengths. It returns the index of the item that has the largest share of its own length
 * inside a given range. setHighlightPosition makes the next bind of that position play a pulse
 * animation once. setItemLengths must be called first: with a null or short array, getTabIndex
 * catches and logs an exception for each affected item and skips that item.
 */
package com.jalnoren.plugin.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.course.view.WorldCourseItemView;
import com.jalnoren.plugin.course.view.WorldStudyGuidesItemView;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.view.BaseItemView;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ItemViewHolder> {

    private static final int TYPE_GUIDE = 0;
    private static final int TYPE_COURSE = 1;

    private Context context;
    private List<WorldViewItem> items;
    private int[] itemLengths;

    /**
     * Last range passed to getTabIndex, kept for package-level readers.
     */
    int rangeStart;
    int rangeEnd;

    private int highlightPosition = RecyclerView.NO_POSITION;

    public CourseAdapter(Context context, List<WorldViewItem> items) {
        this.context = context;
        this.items = items;
    }

    //itemStart 检查Item的开始和结束位置是否与指定范围有重叠
    // itemEnd Item的结束位置
    // rangeStart 指定范围的开始位置
    // rangeEnd 指定范围的结束位置
    private float calculateOverlap(int itemStart, int itemEnd, int rangeStart, int rangeEnd) {
        // Both ends are inclusive. Example: item 0..9 with range 5..20 overlaps 5..9, giving 5/10
        // = 0.5; item 30..39 gives 0.
        int itemLength = itemEnd - itemStart + 1;
        if (itemStart <= rangeEnd && itemEnd >= rangeStart) {
            int overlapStart = Math.max(rangeStart, itemStart);
            int overlapEnd = Math.min(rangeEnd, itemEnd);
            return Math.abs((overlapEnd - overlapStart + 1) * 1.0f / itemLength);
        } else {
            return 0;
        }
    }

    public void setHighlightPosition(int position) {
        highlightPosition = position;
        // The rebind this triggers is what runs the pulse in onBindViewHolder.
        notifyItemChanged(highlightPosition);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GUIDE) {
            WorldStudyGuidesItemView guidesItemView = new WorldStudyGuidesItemView(context);
            return new ItemViewHolder(guidesItemView);
        } else {
            WorldCourseItemView itemView = new WorldCourseItemView(context);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // items must be non-null here, unlike in getItemCount.
        if (items.get(position).isCourseGuide()) {
            return TYPE_GUIDE;
        } else {
            return TYPE_COURSE;
        }
    }

    //传入当前较大视图可见的区间范围，返回显示在该区域最多的view 用于选中
    public int getTabIndex(int rangeStart, int rangeEnd, boolean isNext) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        int result = 0;
        float maxOverlapScale = 0;
        int itemStartPosition = 0;
        // Item starts are running sums of itemLengths. Example: lengths {10,10,10} with range
        // 5..14 give 0.5 for items 0 and 1. The tie goes to 1 when isNext is set, otherwise 0
        // stays. If nothing overlaps and isNext is set, every 0 ties and the last index is
        // returned.
        for (int i = 0; i < items.size(); i++) {
            try {
                int start = itemStartPosition;
                int end = itemStartPosition + itemLengths[i] - 1;
                float overlapScale = calculateOverlap(start, end, rangeStart, rangeEnd);
                if (overlapScale > maxOverlapScale) {
                    result = i;
                    maxOverlapScale = overlapScale;
                } else if (overlapScale == maxOverlapScale && isNext) {
                    result = i;
                }
                itemStartPosition += itemLengths[i];
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
        // Only course views pulse. Clearing the position makes the pulse one-shot, so scrolling
        // back does not replay it.
        if (position == highlightPosition) {
            View itemView = holder.itemView;
            if (itemView instanceof WorldCourseItemView) {
                ((WorldCourseItemView) itemView).playPulseAnimation();
            }
            highlightPosition = RecyclerView.NO_POSITION;
        }
    }

    public void setItems(List<WorldViewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItemLengths(int[] itemLengths) {
        this.itemLengths = itemLengths;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(WorldViewItem item) {
            ((BaseItemView) itemView).setData(item);
        }
    }
}
