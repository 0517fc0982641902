/*
 * A column view that behaves like WorldNormalColumnView but inflates the single-theme column
 * layout returned from getLayoutId.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 单主题控件
 */

public class WorldSingleThemeColumnView extends WorldNormalColumnView {

    public WorldSingleThemeColumnView(Context context) {
        this(context, null);
    }

    public WorldSingleThemeColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.world_view_column_single_theme;
    }
}
