/*
 * A FlowLayout whose children come from a FlowAdapter. setAdapter registers the view as the
 * adapter's data listener and builds the children. Each data change reaches onChanged, which
 * rebuilds every child from scratch in adapter order.
 */
package com.ralbetec.jalnoren.color.ui.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

/**
 * FlowListView - 流式列表
 *
 */
public class FlowListView extends FlowLayout implements FlowAdapter.OnDataChangedListener {

    public FlowAdapter adapter;

    /**
     * Constructor used for inflation.
     */
    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor used for inflation.
     */
    public FlowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor used to programmatically create a {@code FlowListView}.
     */
    public FlowListView(Context context) {
        super(context);
    }

    @Override
    public void onChanged() {
        updateView();
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null here, since a method is called on it.
        adapter.setOnDataChangedListener(this);
        updateView();
    }

    /**
     * 整体刷新
     */
    public void updateView() {
        // Removes every child, including any views a subclass added. Each view is then tagged with
        // its item, so the item can be read back from the view.
        removeAllViews();
        if (adapter != null) {
            for (int index = 0, size = adapter.getCount(); index < size; index++) {
                View view = adapter.getView(this, adapter.getItem(index), index);
                view.setTag(adapter.getItem(index));
                adapter.initView(view, adapter.getItem(index), index);
                addView(view);
            }
        } else {
            // Without an adapter, the error is logged and the layout stays empty.
            ErrorLogger.log("adapter cannot be empty");
        }
    }
}
