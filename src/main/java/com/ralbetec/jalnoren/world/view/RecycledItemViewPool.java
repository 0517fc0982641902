/*
 * Keeps spare BaseItemView holders grouped by view type. Each type has its own ScrapData, created
 * on first use, whose heap is capped at DEFAULT_MAX_SCRAP unless setMaxRecycledViews changes it.
 * putRecycledView appends to the end and getRecycledView takes from the end, so the most recently
 * recycled free view is reused first.
 */
package com.ralbetec.jalnoren.world.view;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Description: 按类型回收利用列表Item View 的类
 */
public class RecycledItemViewPool {

    public static class ViewHolder {
        public final BaseItemView itemView;
        public final int itemType;
        boolean recycled;

        public ViewHolder(BaseItemView itemView) {
            this.itemView = itemView;
            this.itemType = itemView.getViewType();
        }

        /**
         * A holder counts as busy while its view still has a parent, and getRecycledView passes
         * over busy holders.
         */
        boolean isAttachedToTransitionOverlay() {
            return itemView.getParent() != null;
        }

        void resetInternal() {
            recycled = true;
        }

        @Override
        public @NonNull
        String toString() {
            return "ViewHolder(ViewType = " + itemType + ")";
        }
    }

    static class ScrapData {
        final ArrayList<ViewHolder> mScrapHeap = new ArrayList<>();
        int mMaxScrap = DEFAULT_MAX_SCRAP;
    }

    SparseArray<ScrapData> mScrap = new SparseArray<>();

    public static final int DEFAULT_MAX_SCRAP = 10;

    private ScrapData getScrapDataForType(int viewType) {
        ScrapData scrapData = mScrap.get(viewType);
        if (scrapData == null) {
            scrapData = new ScrapData();
            mScrap.put(viewType, scrapData);
        }
        return scrapData;
    }

    /**
     * 清除 pool 中所有回收的 View
     */
    public void clear() {
        for (int i = 0; i < mScrap.size(); i++) {
            ScrapData data = mScrap.valueAt(i);
            data.mScrapHeap.clear();
        }
    }

    @Nullable
    public ViewHolder getRecycledView(int viewType) {
        final ScrapData scrapData = mScrap.get(viewType);
        if (scrapData != null && !scrapData.mScrapHeap.isEmpty()) {
            final ArrayList<ViewHolder> scrapHeap = scrapData.mScrapHeap;
            // Scans from the end and removes the first holder whose view is detached. Attached
            // holders stay in the heap, and null means no holder of this type is free.
            for (int i = scrapHeap.size() - 1; i >= 0; i--) {
                if (!scrapHeap.get(i).isAttachedToTransitionOverlay()) {
                    return scrapHeap.remove(i);
                }
            }
        }
        return null;
    }

    public void putRecycledView(ViewHolder scrap) {
        final int viewType = scrap.itemType;
        final ArrayList<ViewHolder> scrapHeap = getScrapDataForType(viewType).mScrapHeap;
        // A full heap drops the new holder without an error, and with a cap of 0 nothing is ever
        // stored.
        if (mScrap.get(viewType).mMaxScrap <= scrapHeap.size()) {
            return;
        }
        // ViewHolder doesn't override equals, so this check only matches the same holder object.
        if (scrapHeap.contains(scrap)) {
            return;
        }
        scrap.resetInternal();
        scrapHeap.add(scrap);
    }

    public void setMaxRecycledViews(int viewType, int max) {
        final ScrapData scrapData = getScrapDataForType(viewType);
        scrapData.mMaxScrap = max;
        final ArrayList<ViewHolder> scrapHeap = scrapData.mScrapHeap;
        // Lowering the cap discards the newest holders first, so with 10 stored and a max of 6 the
        // last four are removed.
        while (scrapHeap.size() > max) {
            scrapHeap.remove(scrapHeap.size() - 1);
        }
    }

    int size() {
        int count = 0;
        for (int i = 0; i < mScrap.size(); i++) {
            ArrayList<ViewHolder> viewHolders = mScrap.valueAt(i).mScrapHeap;
            if (viewHolders != null) {
                count += viewHolders.size();
            }
        }
        return count;
    }

    /**
     * Asking about an unknown type creates an empty entry for it and returns 0.
     */
    public int getRecycledViewCount(int viewType) {
        return getScrapDataForType(viewType).mScrapHeap.size();
    }
}
