package com.taldavex.magina.autolayout.widget;

import android.view.View;

import com.taldavex.magina.autolayout.AutoScreenSize;

/** Layout params that may carry their own target screen size (null: the parent's). */
public interface IAutoLayoutParams {
    AutoScreenSize getAutoScreenSize(View view);
}
