/*
 * Horizontal home list that draws its children in reverse order and can smooth-scroll to centre
 * the column whose first game matches an id. Every constructor calls init, which sets a horizontal
 * LinearLayoutManager, removes the item animator, declares a fixed size and turns off nested
 * scrolling and overscroll effects. scrollToArea walks the adapter's data in order and starts one
 * CenterSmoothScroller at the first match.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.widgets.WorldRecyclerView;
import com.ralbetec.jalnoren.world.adapter.WorldMainAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;
import com.ralbetec.jalnoren.world.view.home.scroller.CenterSmoothScroller;

import java.util.List;

/**
 * description：首页列表
 */
public class HomeRecyclerView extends WorldRecyclerView {

    private int paddingLeft = 0;
    private int paddingRight = 0;

    public HomeRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setItemAnimator(null);
        setHasFixedSize(true);
        // Without this layout manager, scrollToArea would find none and return early.
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        setNestedScrollingEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Draw children in reverse order
        setChildDrawingOrderCallback((childCount, i) -> childCount - i - 1);
    }

    /**
     * Smooth-scrolls to centre the first item whose column's first game id equals the given id.
     * It does nothing with no adapter, no layout manager or no match.
     */
    public void scrollToArea(String id) {
        // The adapter must be a WorldMainAdapter, or this cast throws ClassCastException.
        WorldMainAdapter adapter = (WorldMainAdapter) getAdapter();
        if (adapter == null) {
            return;
        }
        if (getLayoutManager() == null) {
            return;
        }
        List<WorldMainItem> data = adapter.getData();
        for (int j = 0; j < data.size(); j++) {
            WorldMainItem mainItem = data.get(j);
            WorldClassifyColumnItem columnItem = mainItem.getColumnItem();
            // Skips entries with no column or with an empty list; only the first entry of each
            // column is ever compared.
            if (columnItem == null || columnItem.getDataList().isEmpty()) {
                continue;
            }
            // A first entry without gameInfo has no id to compare, so its column is skipped.
            if (columnItem.getDataList().get(0).gameInfo == null) {
                continue;
            }
            if (columnItem.getDataList().get(0).gameInfo.getGameAndVideoBean().id.equals(id)) {
                final RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(getContext());
                // The target is the index j in the adapter's data list.
                scroller.setTargetPosition(j);
                getLayoutManager().startSmoothScroll(scroller);
                // Stops at the first match, so at most one scroll is started per call.
                break;
            }
        }
    }

}
