package com.ralbetec.android.mvp.pageload.state.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Changes a state's view, for example to fill in an error text.
 */
public interface Transport {
    void order(Context context, View view);
}
