/*
 * A single-line text view, built only in code, that scrolls its text as a marquee that never stops
 * repeating.
 */
package com.jalnoren.color.widgets;

import android.content.Context;
import android.text.TextUtils;

import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Description: 跑马灯控件
 */
public class MarqueeTextView extends AutoTextView {

    public MarqueeTextView(Context context) {
        super(context, null, 0);
        setSingleLine(true);                                    //单行显示内容
        setMarqueeRepeatLimit(-1);                              // 设置滚动次数，-1代表无限循环
        setEllipsize(TextUtils.TruncateAt.MARQUEE);             //始终开启Marquee显示
    }

    @Override
    public final boolean isFocused() {
        // TextView runs the marquee only for a focused or selected view, so answering true keeps
        // the text scrolling even when another view holds real focus.
        return true;                                            //返回true，保证始终获取焦点
    }
}
