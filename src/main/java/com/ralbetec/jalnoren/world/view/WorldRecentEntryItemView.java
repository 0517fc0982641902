/*
 * Works the same as the normal item view, except that it uses the recent-entry item layout and is
 * always built with null attributes.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;

import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 分类内容「最近下载/播放」入口；
 */
public class WorldRecentEntryItemView extends WorldNormalItemView {

    public WorldRecentEntryItemView(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.world_view_item_recent_entry;
    }
}
