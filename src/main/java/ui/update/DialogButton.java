/*
 * Describes one dialog button: its id, title, icon, and a click listener that can be read or
 * replaced.
 */
package ui.update;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 弹框按钮信息类
 */
public interface DialogButton {
    int getButtonId();

    String getTitle();

    Drawable getIcon();

    View.OnClickListener getOnClickListener();

    void setOnClick(View.OnClickListener onClick);
}
