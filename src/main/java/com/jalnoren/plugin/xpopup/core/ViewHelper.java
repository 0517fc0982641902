/*
 * Convenience setters that look up a child view by id through the owning BasePopup's getView and
 * apply one property to it. The typed setters cast the found view to TextView or ImageView, so the
 * id must exist in the popup layout and name a view of that kind. Image loading goes through
 * whichever loader PopupManager holds at that moment.
 */
package com.jalnoren.plugin.xpopup.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

public class ViewHelper {
    private BasePopup popup;

    public ViewHelper(BasePopup popup) {
        this.popup = popup;
    }

    public void setText(@IdRes int id, String text) {
        TextView view = (TextView) popup.getView(id);
        view.setText(text);
    }

    public void setVisibility(@IdRes int id, int visibility) {
        View view = popup.getView(id);
        view.setVisibility(visibility);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = popup.getView(id);
        view.setOnClickListener(listener);
    }

    public void setImageResource(@IdRes int id, int resId) {
        ImageView view = (ImageView) popup.getView(id);
        view.setImageResource(resId);
    }

    public void loadImage(@IdRes int id, String url) {
        ImageView view = (ImageView) popup.getView(id);
        // The loader is read from PopupManager at call time, so one set later through configure or
        // setImageLoader is still used.
        PopupManager.getImageLoader().loadImage(view, url);
    }

    public void loadImage(@IdRes int id, String url, int placeholder) {
        // Same as loadImageWithPlaceholder, including its handling of a 0 placeholder.
        loadImageWithPlaceholder(id, url, placeholder);
    }

    public void loadImageWithPlaceholder(@IdRes int id, String url, int placeholder) {
        ImageView view = (ImageView) popup.getView(id);
        // A placeholder of 0 means none, so the plain loadImage path is taken instead.
        if(placeholder == 0){
            PopupManager.getImageLoader().loadImage(view,url);
        }else{
            PopupManager.getImageLoader().loadWithPlaceholder(view, url, placeholder);
        }
    }

    public void setTextColor(@IdRes int id, int color) {
        TextView view = (TextView) popup.getView(id);
        view.setTextColor(color);
    }

    /**
     * colorRes is a color resource id, resolved through the view's resources. Use setTextColor
     * for a color value that is already resolved.
     */
    public void setTextColorRes(@IdRes int id, int colorRes) {
        TextView view = (TextView) popup.getView(id);
        view.setTextColor(view.getResources().getColor(colorRes));
    }

    public void setBackgroundResource(@IdRes int id, int resId) {
        View view = popup.getView(id);
        view.setBackgroundResource(resId);
    }

    public void setSelected(@IdRes int id, boolean selected) {
        View view = popup.getView(id);
        view.setSelected(selected);
    }

}
