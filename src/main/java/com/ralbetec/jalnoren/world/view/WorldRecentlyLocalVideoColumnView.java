/*
 * A recently-played column for local videos that adds no behaviour and inflates the same layout as
 * its parent.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

public class WorldRecentlyLocalVideoColumnView extends WorldRecentlyColumnView {
    public WorldRecentlyLocalVideoColumnView(Context context) {
        this(context, null);
    }

    public WorldRecentlyLocalVideoColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
