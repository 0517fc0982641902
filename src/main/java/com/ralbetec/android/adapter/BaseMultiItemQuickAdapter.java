/*
 * Maps each item to a view type through its getItemType and maps that type to a layout registered
 * with addItemType. BaseQuickAdapter then inflates that layout in onCreateViewHolder, so every
 * type must be registered before holders are created.
 */
package com.ralbetec.android.adapter;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * An adapter whose items pick their layout by item type (see addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Registering the same type again replaces its earlier layout.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // A position outside the list gives type 0.
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A type that was never registered yields 0, the default that SparseIntArray.get returns.
        return layouts.get(viewType);
    }
}
