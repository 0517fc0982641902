// Gap written from its callers (FlowListView, JDFoldLayout, SearchHistoryAdapter): the item source of a flow layout.
package com.ralbetec.jalnoren.color.ui.view.flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout's item source, which keeps its own list of items and tells a single listener when
 * that list is replaced.
 */
public abstract class FlowAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * setNewData copies the given items into this list, so later changes to the caller's list
     * don't show here.
     */
    private final List<T> data = new ArrayList<>();
    private OnDataChangedListener listener;

    public abstract View getView(ViewGroup parent, T item, int position);

    public abstract void initView(View view, T item, int position);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 until getCount.
        return data.get(position);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty, and the listener runs after every call, even when the
     * data is unchanged.
     */
    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        if (listener != null) listener.onChanged();
    }
}
