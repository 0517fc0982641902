/*
 * Adapts a list of items to a RecyclerView with one row layout. The constructor and setData copy
 * the given list into the adapter's own list. onCreateViewHolder inflates the layout and hooks the
 * row's click, and onBindViewHolder passes each position's item to the subclass's convert. A tap
 * looks up the holder's adapter position when it happens, so it names the right item even after
 * rows move.
 */
package com.jalnoren.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one item layout: subclasses bind each row in convert; a tap on a row
 * hands its item and position to the item-data click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T item, int position);
    }

    private final int layoutId;
    /**
     * The adapter's own list. Later changes to the caller's list are not seen until setData is
     * called again.
     */
    private final List<T> data = new ArrayList<>();
    private OnRecyclerViewItemDataClickListener<T> itemDataClickListener;

    public BaseAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener<T> listener) {
        this.itemDataClickListener = listener;
    }

    public void setData(List<T> list) {
        // Clearing first means a null list empties the adapter; notifyDataSetChanged then redraws
        // every row.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The item at position, or null when position is outside the data. */
    public T getData(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            // Read at tap time rather than captured at creation, because a recycled holder is
            // bound to different positions over time. NO_POSITION, for example while the row is
            // being removed, skips the callback.
            int position = holder.getAdapterPosition();
            if (itemDataClickListener != null && position != RecyclerView.NO_POSITION) {
                itemDataClickListener.onItemClick(getData(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, getData(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
