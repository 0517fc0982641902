/*
 * Adapts a list of items to ViewPager pages that all inflate one layout from getLayoutId, binding
 * each new page through convert and keeping its BaseViewHolder by position. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager rebuild all
 * its pages, and the holder map is cleared first so no old holder is handed out. startUpdate then
 * runs lazyInit at most once per position for the current page, using loadedFlags to record which
 * positions are done. setNewData swaps the list and resets those flags.
 */
package com.jalnoren.color.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: ViewPager Adapter
 */

public abstract class ViewPagerAdapter<T> extends PagerAdapter {

    /**
     * Raw list of page items, and its size is the page count. setNewData replaces this reference
     * with the list it is given rather than copying it.
     */
    public List data = new ArrayList();
    /**
     * Positions whose lazyInit has run; a missing entry counts as not done.
     */
    public HashMap<Integer, Boolean> loadedFlags = new HashMap<>();
    /**
     * Holder of each instantiated page by position. A new page at the same position replaces the
     * old entry, and destroyItem leaves entries in place.
     */
    public HashMap<Integer, BaseViewHolder> viewHolders = new HashMap<>();
    /**
     * Optional page titles by index; positions past its end have no title.
     */
    public ArrayList titles = new ArrayList();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Telling the pager that no page keeps its place forces every page to be destroyed and
        // instantiated again on each data change.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles.size() > position) {
            return (CharSequence) titles.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, then added to the container only after convert has bound it.
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), null, false);
        BaseViewHolder helper = new BaseViewHolder(view);
        convert(helper, position, (T) data.get(position));
        viewHolders.put(position, helper);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Stale holders are dropped before the pager rebuilds, so getViewHolder returns null until
        // the new pages are instantiated.
        viewHolders.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        HashMap<Integer, Boolean> loadedFlags = this.loadedFlags;
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            int position = ((ViewPager) container).getCurrentItem();
            Boolean isDone = loadedFlags.get(position);
            // lazyInit runs at most once per position, and only for the current item once its
            // holder exists. The flag is set before lazyInit, so a nested startUpdate does not
            // repeat it. setNewData clears loadedFlags, so new data at any position is initialised
            // again.
            if (isDone == null || !isDone) {
                // If the current page has not been instantiated yet, nothing is flagged, so a
                // later startUpdate tries again.
                BaseViewHolder viewHolder = getViewHolder(position);
                if (viewHolder != null) {
                    loadedFlags.put(position, true);
                    lazyInit(viewHolder, position, (T) data.get(position));
                }
            }
        }
    }

    @Nullable
    public T getItem(int position){
         // Returns null for negative or out-of-range positions, e.g. position 3 when there are
         // three items.
         return data !=null && position < data.size() && position >=0 ? (T) data.get(position) : null;
    }

    /**
     * 延时加载时调用
     */
    public abstract void lazyInit(BaseViewHolder viewHolder, int position, T data);

    public abstract void convert(BaseViewHolder viewHolder, int position, T data);

    public abstract int getLayoutId();


    /**
     * 设置新的数据，注意该方法会清除当前所有的数据缓存
     */
    public void setNewData(List<T> datas){
        this.data = datas;
        loadedFlags.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据 position 获取对应的 ViewHolder
     */
    @Nullable
    public BaseViewHolder getViewHolder(int position) {
        return viewHolders.get(position);
    }
}
