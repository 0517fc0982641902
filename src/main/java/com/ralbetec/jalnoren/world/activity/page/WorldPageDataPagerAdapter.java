/*
 * Pager adapter for WorldPageDataActivity that builds each page as a horizontal RecyclerView
 * showing one classify item. Every page adds its fling X velocity to the shared scrollOffset. Each
 * page's PagerScrollListener compares that total with scrollThreshold and resets it, calling back
 * into the activity to turn pages.
 */
package com.ralbetec.jalnoren.world.activity.page;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.adapter.WorldPageDataAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.view.adapter.ViewPagerAdapter;

import java.util.Collections;
import java.util.List;

class WorldPageDataPagerAdapter extends ViewPagerAdapter<WorldClassifyItem> {
    final WorldPageDataActivity activity;
    /**
     * Sum of fling X velocities since the last idle scroll state, shared by all pages. Positive
     * values count toward the next page and negative values toward the previous one.
     */
    int scrollOffset = 0;
    final int scrollThreshold;

    WorldPageDataPagerAdapter(WorldPageDataActivity activity, List<WorldClassifyItem> dataList) {
        super(dataList);
        this.activity = activity;
        // Seven times the app screen height. For example, a height of 1080 gives 7560, which
        // summed fling velocities must exceed to turn a page.
        scrollThreshold = ScreenUtils.getAppScreenHeight(activity) * 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.world_item_page_data;
    }

    @Override
    public void convert(BaseViewHolder helper, int position, WorldClassifyItem item) {
        RecyclerView recyclerView = helper.getView(R.id.rv);
        // Uses the activity's stored notch insets so that pages built after a notch update match
        // the pages padded in onNotchUpdate.
        recyclerView.setPaddingRelative(activity.notchStart, recyclerView.getPaddingTop(),
                activity.notchEnd, recyclerView.getPaddingBottom());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.HORIZONTAL, false));
        WorldPageDataAdapter adapter = new WorldPageDataAdapter();
        // Each page's list adapter holds only the item for this page.
        adapter.setDataList(Collections.singletonList(item));
        recyclerView.setAdapter(adapter);
        // 滚动监听
        recyclerView.addOnScrollListener(new PagerScrollListener(this, recyclerView));
        // 累计 fling 速度，用于判断是否翻页
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Returning false leaves the fling to RecyclerView's normal handling. Only the
                // velocity is recorded here.
                scrollOffset += velocityX;
                return false;
            }
        });
    }
}
