/*
 * A recently-played column that behaves exactly like its parent but inflates the local-recently
 * layout through getLayoutId.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.plugin.world.R;

public class WorldRecentlyLocalColumnView extends WorldRecentlyColumnView {
    public WorldRecentlyLocalColumnView(Context context) {
        this(context, null);
    }

    public WorldRecentlyLocalColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.world_main_column_recently_local;
    }
}
