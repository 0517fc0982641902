package com.ralbetec.android.adapter.entity;

/**
 * An item that says which layout type it uses in a BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
