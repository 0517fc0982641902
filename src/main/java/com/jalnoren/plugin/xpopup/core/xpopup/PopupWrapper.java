/*
 * Owns the XPopup library view behind a BaseXPopup and feeds that view's lifecycle back to the
 * owner. The constructor builds an anonymous FullScreenPopupView or BottomPopupView. On attach the
 * view registers the owner with PopupManager, and on create it applies the shadow flag and calls
 * owner._initPopup. Window visibility changes go to the listener, and on detach the view reports
 * dismissal and then unregisters the owner. The content layout comes from owner.getLayoutId.
 */
package com.jalnoren.plugin.xpopup.core.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.xpopup.core.PopupManager;
import com.jalnoren.plugin.xpopup.core.PopupVisibilityListener;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;

public final class PopupWrapper {

    private BaseXPopup owner;

    /**
     * Copied from the owner at construction, then applied to popupInfo in onCreate and by
     * setShadowShown.
     */
    private boolean showShadow;

    private PopupVisibilityListener visibilityListener;

    private BasePopupView popupView;

    public PopupWrapper(@NonNull Context context, BaseXPopup owner, PopupType popupType) {
        this.owner = owner;
        this.showShadow = owner.isShowShadow();
        switch (popupType) {
            case FullScreen:
                createFullScreen(context);
                break;
            case Bottom:
                createBottom(context);
                break;
            default:
                // Reached only by a PopupType value that has no case above.
                throw new RuntimeException("Unsupport popup type");
        }
    }

    public void setShadowShown(boolean show) {
        this.showShadow = show;
        if (popupView != null) {
            // Both writes are needed. onCreate later copies this field into popupInfo, so updating
            // only popupInfo would be overwritten.
            popupView.popupInfo.hasShadowBg = show;
        }
    }


    /**
     * Reports dismissal to the owner only while popupView.isDismiss() is false.
     */
    public void onPopupDismissed() {
        if (popupView != null
                && !popupView.isDismiss()
                && owner != null) {
            owner.onDismiss();
        }
    }

    private void createFullScreen(Context context) {
        popupView = new FullScreenPopupView(context) {

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // Registered after super, so PopupManager lists the owner only while its view is
                // attached.
                PopupManager.register(owner);
            }

            @Override
            protected void onDetachedFromWindow() {
                // Dismissal is reported before super runs and the owner is unregistered last. The
                // owner is therefore still in PopupManager while its callback runs.
                onPopupDismissed();
                super.onDetachedFromWindow();
                PopupManager.unregister(owner);
            }

            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(visibility);
                }
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                // Shadow flag applied after super.onCreate(). The owner then wires and fills the
                // content.
                popupInfo.hasShadowBg = showShadow;
                owner._initPopup();
            }

            @Override
            protected int getImplLayoutId() {
                // The owner's layout id becomes the content layout of this library view.
                return owner.getLayoutId();
            }
        };
    }

    private void runOnPopup(Runnable runnable) {
        // Dismisses the view, handing the runnable to dismissWith instead of running it at once.
        popupView.dismissWith(runnable);
    }

    private void createBottom(Context context) {
        // Mirrors createFullScreen override for override, so both view kinds register, report
        // dismissal, forward visibility and initialise the owner the same way.
        popupView = new BottomPopupView(context) {

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                PopupManager.register(owner);
            }

            @Override
            protected void onDetachedFromWindow() {
                onPopupDismissed();
                super.onDetachedFromWindow();
                PopupManager.unregister(owner);
            }

            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(visibility);
                }
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                popupInfo.hasShadowBg = showShadow;
                owner._initPopup();
            }

            @Override
            protected int getImplLayoutId() {
                return owner.getLayoutId();
            }

        };
    }

    public void dismissPopup() {
        // Makes no thread switch, unlike dismissAfter, which BaseXPopup.dismiss uses.
        popupView.dismiss();
    }

    public void showPopup() {
        // Called by BaseXPopup.show from the runnable it passes to KidsThreadUtil.executeMain.
        popupView.show();
    }

    /**
     * Switches to the main thread first, then hands the runnable to the popup view's dismissWith.
     */
    public void dismissAfter(Runnable runnable) {
        KidsThreadUtil.executeMain(()->{
            runOnPopup(runnable);
        });
    }


    /**
     * Set in the constructor, so it is never null for a wrapper that was constructed.
     */
    public BasePopupView getPopupView() {
        return popupView;
    }

    public void setOnPopupVisibilityListener(PopupVisibilityListener visibilityListener) {
        // BaseXPopup installs a single forwarding listener here from createPopup.
        this.visibilityListener = visibilityListener;
    }
}
