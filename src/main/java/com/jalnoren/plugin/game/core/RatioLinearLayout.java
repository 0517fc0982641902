/*
 * LinearLayout built only from code with null attributes; it shows the bg_game drawable and is
 * neither clickable nor focusable itself.
 */
package com.jalnoren.plugin.game.core;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalnoren.business.game.R;

/**
 * <pre>
 *     desc   : 带游戏背景的 LinearLayout
 * </pre>
 */
public class RatioLinearLayout extends LinearLayout {

    public RatioLinearLayout(Context context) {
        super(context, null);
        setClickable(false);
        setFocusable(false);
        setBackgroundResource(R.drawable.bg_game);
    }
}
