/*
 * Turns horizontal flings inside one pager page into page turns. WorldPageDataPagerAdapter adds
 * the X velocity of every fling on any page's list to its shared scrollOffset. When a list stops
 * scrolling, this listener checks the total against scrollThreshold and whether the list has
 * reached its edge. It then asks the activity to move the ViewPager forward or back.
 */
package com.ralbetec.jalnoren.world.activity.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

class PagerScrollListener extends RecyclerView.OnScrollListener {
    final WorldPageDataPagerAdapter pagerAdapter;
    final RecyclerView recyclerView;

    PagerScrollListener(WorldPageDataPagerAdapter pagerAdapter,
                        RecyclerView recyclerView) {
        this.pagerAdapter = pagerAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull @NotNull final RecyclerView rv, int newState) {
        // The decision and the reset run only when scrolling stops, so flings made before the list
        // settles add up. Every idle state clears the offset, whether or not a page turn happened.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: a threshold of 7560 and two flings of 5000 give 10000. If the list can no
            // longer scroll toward the end, the next page opens; a total of -10000 with no room
            // toward the start opens the previous one.
            if (pagerAdapter.scrollOffset > pagerAdapter.scrollThreshold && !recyclerView.canScrollHorizontally(1)) {
                // 向后翻页
                pagerAdapter.activity.scrollToNext();
            } else if (pagerAdapter.scrollOffset < -pagerAdapter.scrollThreshold && !recyclerView.canScrollHorizontally(-1)) {
                // 向前翻页
                pagerAdapter.activity.scrollToPrevious();
            }
            // 清空滚动偏移
            pagerAdapter.scrollOffset = 0;
        }
    }
}
