// Stand-in for BRVAH 2.x BaseRecyclerViewAdapterHelper (not served): DiffUtil callback comparing an old list with a new one item by item.
package com.chad.library.adapter.base.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickDiffCallback<T> extends DiffUtil.Callback {
    private List<T> oldList = new ArrayList<>();
    private final List<T> newList;

    public BaseQuickDiffCallback(List<T> newList) {
        this.newList = newList == null ? new ArrayList<T>() : newList;
    }

    public List<T> getNewList() {
        return newList;
    }

    public List<T> getOldList() {
        return oldList;
    }

    public void setOldList(List<T> oldList) {
        this.oldList = oldList == null ? new ArrayList<T>() : oldList;
    }

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
