/*
 * A generic RecyclerView adapter over a list of items. onCreateViewHolder chooses a layout through
 * getLayoutId, inflates it, builds the holder (reflectively, from the subclass's type argument
 * when it can), links the holder to this adapter and wires the item click. onBindViewHolder passes
 * getItem(position) to the subclass's convert. The holder's link back to the adapter is what lets
 * child-view clicks reach OnItemChildClickListener.
 */
package com.ralbetec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each item is inflated from the layout and filled in by
 * convert; item and child-view clicks go to the listeners.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * The caller's list is kept as the same reference, not copied. Changes the caller makes to it
     * need a notify call before the view shows them.
     */
    protected List<T> mData;
    /**
     * This is 0 when the list-only constructor is used. Such subclasses override getLayoutId, as
     * BaseMultiItemQuickAdapter does.
     */
    protected int mLayoutResId;
    /**
     * This stays null until the adapter is attached or its first holder is created.
     */
    protected Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        // A null list is replaced with an empty one, so size() and get() here do not need null
        // checks.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** Takes the item at position out of the list and tells the view. */
    public void remove(int position) {
        // List.remove throws for an out-of-range index in the standard lists, before the view is
        // notified.
        mData.remove(position);
        // Only this row is animated out. The rows after it move up by one position.
        notifyItemRemoved(position);
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // The whole list is rebound, with no per-item animations.
        notifyDataSetChanged();
    }

    @Nullable
    public T getItem(int position) {
        // Bounds-checked: with 3 items, position 3 or -1 returns null, which onBindViewHolder
        // would then pass to convert.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public Context getContext() {
        return mContext;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // RecyclerView.setAdapter calls onAttachedToRecyclerView, which sets mRecyclerView again
        // and also captures mContext.
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    /**
     * The child view with viewId in the item shown at position, or null when it is not on screen.
     */
    @Nullable
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        // This looks up by layout position, and gives null for a row that is not laid out.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Nullable
    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item shares one view type unless a subclass overrides this.
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed
        // only for layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken again here because a holder can be created before
        // onAttachedToRecyclerView has run.
        mContext = parent.getContext();
        K holder = createBaseViewHolder(getItemView(getLayoutId(viewType), parent));
        // The adapter link is set before any click is wired, because addOnClickListener on the
        // holder reads it at click time.
        holder.setAdapter(this);
        bindViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    protected void bindViewClickListener(final K holder) {
        // The listener field is read at click time, so a listener set after holders exist still
        // receives clicks.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it reflects later removals. It is NO_POSITION
            // while the item is being removed, and then the click is dropped.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
    }

    /**
     * Builds the holder type named in the subclass's type arguments through its (View)
     * constructor (with this adapter as the enclosing instance for an inner class), or a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Walks from the concrete class up to, but not including, BaseQuickAdapter, and checks
        // each class's direct generic superclass. For example, class A extends
        // BaseQuickAdapter<Foo, MyHolder> gives BaseQuickAdapter<Foo, MyHolder>, whose argument
        // MyHolder matches.
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only a concrete Class that is a strict subtype of BaseViewHolder qualifies.
                    // A type variable, such as K left generic, is skipped.
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)
                            && arg != BaseViewHolder.class) {
                        try {
                            Class<?> z = (Class<?>) arg;
                            // A non-static inner class's constructor takes the enclosing instance
                            // first. Passing this works only when this adapter is an instance of
                            // the declaring class; otherwise newInstance throws and the exception
                            // is caught.
                            if (z.isMemberClass() && !Modifier.isStatic(z.getModifiers())) {
                                Constructor<?> ctor = z.getDeclaredConstructor(z.getDeclaringClass(), View.class);
                                // setAccessible lets private and package-private constructors be
                                // used.
                                ctor.setAccessible(true);
                                return (K) ctor.newInstance(this, view);
                            }
                            Constructor<?> ctor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                            ctor.setAccessible(true);
                            return (K) ctor.newInstance(view);
                        } catch (Exception ignored) {
                            // a holder without a usable constructor falls back below
                        }
                    }
                }
            }
        }
        // This is reached when no holder class was found in the type arguments or every attempt
        // threw.
        return (K) new BaseViewHolder(view);
    }
}
