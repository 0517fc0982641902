package com.ralbetec.jalnoren.ad.core;

import android.view.View;

import java.util.List;

/**
 * A video-patch skip view: it names the views that skip.
 */
public interface IBaseVideoPathSkipView extends IBaseSkipView {
    List<View> getSkipView();
}
