package com.ralbetec.jalnoren.ad.core;

import android.view.View;

/**
 * A video-patch skip view: it names the view that skips.
 */
public interface IBaseVideoPathSkipView extends IBaseSkipView {
    View getSkipView();
}
