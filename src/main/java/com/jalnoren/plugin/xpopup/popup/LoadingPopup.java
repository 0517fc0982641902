/*
 * Loading overlay whose text and animation switch are stored by setters and applied to the
 * layout's WorldLoadingView in initPopup; touches outside do not close it.
 */
package com.jalnoren.plugin.xpopup.popup;

import android.content.Context;

import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.widgets.WorldLoadingView;

public class LoadingPopup extends BaseXPopup {

    private String text;
    private boolean animEnabled = true;

    public LoadingPopup(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initPopup(PopupWrapper helper) {
        // With no text set, the view is left as the layout defines it, and animEnabled is not
        // applied either.
        if (text != null) {
            WorldLoadingView loadingView = getView(R.id.loadingView);
            if (loadingView != null) {
                loadingView.setText(text);
                loadingView.setAnimEnable(animEnabled);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_world_loading;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

}
