/*
 * Generic PagerAdapter base in which subclasses supply a layout and a convert step. Each page is
 * inflated fresh, bound through convert with its data item, and its holder is stored in a list
 * indexed by position so getViewHolder can reach live pages. Page titles come from an optional
 * parallel list. Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged
 * makes the pager drop and re-instantiate all pages, which is why the holder list is cleared
 * first.
 */
package com.ralbetec.jalnoren.world.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ralbetec.android.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description:viewpager适配器
 */
public abstract class ViewPagerAdapter<T> extends PagerAdapter {

	private List<T>      data;//数据列表
	private List<String> titleList;//标题列表
	/**
	 * Indexed by page position. An entry is null while its page is not created or has been
	 * destroyed.
	 */
	private List<BaseViewHolder> viewHolderList = new ArrayList<>();

	public ViewPagerAdapter(@NonNull List<T> data) {
		this(data, new ArrayList<>());
	}

	public ViewPagerAdapter(@NonNull List<T> data, @NonNull List<String> titleList) {
		this.data = data;
		this.titleList = titleList;
	}

	public abstract void convert(BaseViewHolder helper, int position, T item);

	@LayoutRes
	public abstract int getLayoutId();

	private View getView(int position, ViewGroup container) {
		// Inflated without a parent, because instantiateItem adds the view to the container
		// afterward.
		View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), null, false);
		BaseViewHolder baseViewHolder = new BaseViewHolder(view);
		convert(baseViewHolder, position, data.get(position));
		// Pads with nulls so that set works at any position. For example, creating page 3 first on
		// an empty list adds four nulls and then fills index 3.
		while (viewHolderList.size() <= position) {
			viewHolderList.add(null);
		}
		viewHolderList.set(position, baseViewHolder);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
		// The guard is needed because notifyDataSetChanged may have cleared the list before the
		// pager destroys its old pages.
		if (position < viewHolderList.size()) {
			viewHolderList.set(position, null);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		// Falls back to the superclass title, which is null in PagerAdapter, when there are fewer
		// titles than pages, as with the single-argument constructor's empty list.
		return titleList.size() > position ? titleList.get(position) : super.getPageTitle(position);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		return PagerAdapter.POSITION_NONE;//刷新数据时重建所有页面
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	public BaseViewHolder getViewHolder(int position) {
		if (position < viewHolderList.size()) {
			return viewHolderList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public Object instantiateItem(@NotNull ViewGroup container, int position) {
		View view = getView(position, container);
		container.addView(view);
		return view;
	}

	/**
	 * 清空已缓存的ViewHolder后刷新
	 */
	@Override
	public void notifyDataSetChanged() {
		// Cleared first because POSITION_NONE makes every page rebuild and store its holder
		// again.
		viewHolderList.clear();
		super.notifyDataSetChanged();
	}

	public void setNewData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
