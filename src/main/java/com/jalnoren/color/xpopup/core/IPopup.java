package com.jalnoren.color.xpopup.core;

import android.content.Context;

/**
 * Contract between a popup owner (BasePopup) and the concrete popup object it wraps; members are
 * the ones BaseXPopup implements.
 */
public interface IPopup<Popup> {

    Context getContext();

    Popup getPopup();

    /** Fills the popup's content. */
    void initPopup(Popup popup);

    /** Creates the popup instance. */
    Popup createPopup(Context context);

    /** Shows the popup; false when it was not shown. */
    boolean show();

    void dismiss();

    boolean isShowing();

    void destroy();
}
