/*
 * IP column that keeps the normal column's data binding, swaps in its own layout and adds edge
 * padding at two positions.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Description：IP栏目组件
 */
public class WorldIPColumnView extends WorldNormalColumnView {

    public WorldIPColumnView(Context context) {
        this(context, null);
    }

    public WorldIPColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.world_main_column_ip;
    }

    @Override
    public void setData(ClassifyTagInfo classifyTagInfo,
                        WorldClassifyColumnItem worldClassifyColumnItem,
                        int columnWidth, int position,
                        int columnMarginStart, int columnMarginEnd) {
        super.setData(classifyTagInfo, worldClassifyColumnItem, columnWidth, position,
                columnMarginStart, columnMarginEnd);
        int startFake = 0;
        // Position 1 gets 17.5 scaled units of start padding and other positions get none, so a
        // recycled view loses any padding it had.
        if (position == 1) {
            startFake = (int) (17.5 * AutoLayoutScale.getScale());
        }
        int endFake = 0;
        // End padding is given when position equals columnWidth, the value passed as the column
        // width.
        if (position == columnWidth) {
            endFake = (int) (17.5 * AutoLayoutScale.getScale());
        }
        // Padding is set only when it changes, which avoids a needless layout pass.
        if (startFake != getPaddingStart() || endFake != getPaddingEnd()) {
            setPaddingRelative(startFake, 0, endFake, 0);
        }
    }
}
