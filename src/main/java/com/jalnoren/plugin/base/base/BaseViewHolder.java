/*
 * RecyclerView holder that caches child views by resource id in a SparseArray, so getView calls
 * findViewById only on the first request for each id.
 */
package com.jalnoren.plugin.base.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final SparseArray<View> views;

    public BaseViewHolder(View itemView) { //RecyclerView适配器Adapter里的ViewHolder里的构造函数必须这么写
        super(itemView);
        this.views = new SparseArray<>();
        this.rootView = itemView;
    }

    public final View getView(int resId) {
        View v = this.views.get(resId);
        if (v == null) { //没有缓存时查找并缓存
            v = this.rootView.findViewById(resId);
            this.views.put(resId, v);
        }
        return v;
    }


}
