package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.taldavex.magina.autolayout.util.LayoutUtil;

/**
 * 自动布局+圆角+阴影的背景视图（the account dialog background): a white rounded panel that casts a shadow.
 * Written for the overseas account's dialog background layout (written by PAY).
 */
public class AutoRoundShadowView extends AutoRoundRelativeLayout {

    public AutoRoundShadowView(Context context) {
        super(context);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setElevation(LayoutUtil.Companion.getScaledSize(8f));
    }
}
