/*
 * Binds a BasePopup to the XPopup library through PopupWrapper. createPopup builds the wrapper and
 * configures an XPopup.Builder with the cancel, focus, animation and callback settings held here,
 * then hands the wrapper's view to asCustom. show() passes the interceptor check in BasePopup,
 * then hands showPopup to KidsThreadUtil.executeMain. When the library creates the view, the
 * wrapper calls _initPopup, which wires outside-tap dismissal, attaches EyeHelper and then calls
 * the subclass's initPopup. The setters for cancel, focus and shadow write the local field and,
 * once the view exists, its popupInfo too.
 */
package com.jalnoren.plugin.xpopup.core.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.core.BasePopup;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.core.PopupVisibilityListener;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralbetec.jalnoren.baseservice.utils.eye.EyeHelper;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BaseXPopup extends BasePopup<PopupWrapper> {

    /**
     * Back-press dismissal flag. createPopup passes it to the builder and afterwards overwrites it
     * with the value the view's popupInfo holds.
     */
    protected boolean cancelable = true;

    /**
     * Outside-tap dismissal flag. Besides feeding the builder, _initPopup uses it to decide
     * whether to install its own tap handlers.
     */
    protected boolean canceledOnTouchOutside = true;

    protected boolean autoFocusEditText = true;

    /**
     * Copied into the wrapper when the wrapper is constructed, and pushed to it by setShowShadow
     * afterwards.
     */
    private boolean showShadow = true;

    /**
     * Read at the moment each library event fires, so it can be set or replaced after createPopup.
     */
    private XPopupCallback xPopupCallback;
    /**
     * Null unless the FullScreen constructor path or setPopupAnimation sets it. While null,
     * createPopup does not call popupAnimation on the builder.
     */
    private PopupAnimation popupAnimation;

    private PopupVisibilityListener onPopupVisibilityListener;

    private final PopupType popupType;

    public BaseXPopup(Context context) {
        this(context, PopupType.FullScreen);
    }

    public BaseXPopup(Context context, PopupType popupType) {
        super(context);
        this.popupType = popupType;
        // Only FullScreen gets a default animation, ScaleAlphaFromCenter. Bottom keeps it null.
        switch (popupType) {
            case FullScreen:
                popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
                break;
            default:
                break;
        }
    }

    /**
     * 设置动画类型
     */
    public void setPopupAnimation(PopupAnimation popupAnimation) {
        // Affects only a popup built after this call, because createPopup reads the field just
        // once.
        this.popupAnimation = popupAnimation;
    }

    public void setOnPopupVisibilityListener(PopupVisibilityListener onPopupVisibilityListener) {
        this.onPopupVisibilityListener = onPopupVisibilityListener;
    }

    @NonNull
    @Override
    public PopupWrapper createPopup(Context context) {
        // Constructing the wrapper already creates the library view for popupType and copies the
        // current shadow flag into it.
        PopupWrapper wrapper = new PopupWrapper(context, this, popupType);
        XPopup.Builder builder = new XPopup.Builder(context)
                .dismissOnTouchOutside(canceledOnTouchOutside)
                .dismissOnBackPressed(cancelable)
                .autoFocusEditText(autoFocusEditText)
                .setPopupCallback(new XPopupCallback() {

                    // Each method forwards to xPopupCallback when one is set. Without one, onBackPressed
                    // returns false and the others do nothing.
                    @Override
                    public boolean onBackPressed() {
                        if (xPopupCallback != null) {
                            return xPopupCallback.onBackPressed();
                        }
                        return false;
                    }

                    @Override
                    public void onCreated() {
                        if (xPopupCallback != null) {
                            xPopupCallback.onCreated();
                        }
                    }

                    @Override
                    public void beforeShow() {
                        if (xPopupCallback != null) {
                            xPopupCallback.beforeShow();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Reports to this host's PopupCallback first, then to the external
                        // callback.
                        BaseXPopup.this.onDismiss();
                        if (xPopupCallback != null) {
                            xPopupCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (xPopupCallback != null) {
                            xPopupCallback.onShow();
                        }
                    }
                });
        if (popupAnimation != null) {
            builder.popupAnimation(popupAnimation);
        }
        // onPopupBuilder runs last, so a subclass can change any option set above. asCustom then
        // applies the resulting builder to the wrapper's view.
        onPopupBuilder(builder).asCustom(wrapper.getPopupView());
        // Reads the flags back from the view's popupInfo, so the fields match anything
        // onPopupBuilder changed.
        cancelable = wrapper.getPopupView().popupInfo.isDismissOnBackPressed;
        canceledOnTouchOutside = wrapper.getPopupView().popupInfo.isDismissOnTouchOutside;
        // Installs one forwarding listener whose target is read at event time.
        // setOnPopupVisibilityListener therefore works before or after creation.
        wrapper.setOnPopupVisibilityListener(new PopupVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (onPopupVisibilityListener != null) {
                    onPopupVisibilityListener.onVisibilityChanged(visibility);
                }
            }
        });
        return wrapper;
    }

    /**
     * Hook that dismiss() hands to the wrapper's dismissAfter. It is empty by default.
     */
    protected void onDismissAfter() {
    }

    /**
     * Override to customise the builder. Return the builder passed in or one derived from it,
     * because createPopup calls asCustom on the result.
     */
    public XPopup.Builder onPopupBuilder(XPopup.Builder builder) {
        return builder;
    }

    public void setXPopupCallback(XPopupCallback xPopupCallback) {
        this.xPopupCallback = xPopupCallback;
    }

    /**
     * Depth-first search for a RecyclerView, ScrollView or NestedScrollView anywhere under view,
     * including view itself.
     */
    private boolean existScrollableView(View view) {
        if (view instanceof RecyclerView) {
            return true;
        }
        if (view instanceof ScrollView) {
            return true;
        }
        if (view instanceof NestedScrollView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            boolean exist = false;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The short-circuit OR stops descending into later children once a match is found,
                // though the loop still counts to the end.
                exist = exist || existScrollableView(((ViewGroup) view).getChildAt(i));
            }
            return exist;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void _initPopup() {
        if (canceledOnTouchOutside) {
            FrameLayout popupContainer = null;
            // The container id depends on popupType. If no container is found, the tap wiring is
            // skipped.
            switch (popupType) {
                case FullScreen:
                    popupContainer = getView(R.id.centerPopupContainer);
                    break;
                case Bottom:
                    popupContainer = getView(R.id.bottomPopupContainer);
                    break;
            }
            if (popupContainer != null) {
                // Relies on the nesting container, then the popup root as its first child, then
                // the content body as the root's first child.
                ViewGroup popup = (ViewGroup) popupContainer.getChildAt(0);
                // A click on the root that the body does not consume dismisses the popup. Making
                // the body clickable below keeps taps on the content from reaching this listener.
                popup.setOnClickListener(v -> {
                    dismiss();
                });
                View body = popup.getChildAt(0);
                if (body != null) {
                    body.setClickable(true);
                    if (popupType == PopupType.Bottom && !existScrollableView(popup)) {
                        // 如果含有列表页需要RecycleView等接收滚动，那么不要在最外层TouchEvent，会导致列表不能滚动
                        FrameLayout bottomPopupContainer = popupContainer;
                        body.setOnTouchListener(new View.OnTouchListener() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Each touch on the body is also fed to the bottom container's
                                // onTouchEvent. Returning false lets the body keep handling the
                                // touch as usual.
                                bottomPopupContainer.onTouchEvent(motionEvent);
                                return false;
                            }
                        });
                    }
                }
            }
        }
        EyeHelper.getInstance().attachToView(getPopup().getPopupView());
        // Uses popupImp, which BasePopup.show stored before showPopup was queued.
        initPopup(popupImp);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public abstract void initPopup(PopupWrapper wrapper);

    @Override
    public void dismiss() {
        if (getPopup() != null) {
            // Hands onDismissAfter to the wrapper's dismissAfter. Before the first show getPopup()
            // is null, and this does nothing.
            getPopup().dismissAfter(this::onDismissAfter);
        }
    }

    @Override
    public <T extends View> T getView(int id) {
        // popupImp must already be set, that is, show() must have succeeded at least once. The
        // null check here covers only a missing view.
        FrameLayout layout = popupImp.getPopupView();
        if (layout != null) {
            return layout.findViewById(id);
        }
        return null;
    }

    @Override
    public boolean isShowing() {
        // False before the first show, when no wrapper or view exists. Otherwise it returns the
        // library view's own isShow state.
        PopupWrapper wrapper = getPopup();
        if (wrapper == null) {
            return false;
        }
        BasePopupView popupView = wrapper.getPopupView();
        if (popupView == null) {
            return false;
        }
        return popupView.isShow();
    }

    public void setAutoFocusEditText(boolean autoFocusEditText) {
        this.autoFocusEditText = autoFocusEditText;
        // Before creation only the field changes, and createPopup picks it up. Afterwards the live
        // popupInfo is updated as well.
        BasePopupView popupView = getPopup() == null ? null : getPopup().getPopupView();
        if (popupView != null && popupView.popupInfo != null) {
            popupView.popupInfo.autoFocusEditText = autoFocusEditText;
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Same two-step update as setAutoFocusEditText, applied to back-press dismissal.
        BasePopupView popupView = getPopup() == null ? null : getPopup().getPopupView();
        if (popupView != null && popupView.popupInfo != null) {
            popupView.popupInfo.isDismissOnBackPressed = cancelable;
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        // Same two-step update, applied to outside taps. _initPopup's own tap handlers are
        // installed once, when the view is created.
        BasePopupView popupView = getPopup() == null ? null : getPopup().getPopupView();
        if (popupView != null && popupView.popupInfo != null) {
            popupView.popupInfo.isDismissOnTouchOutside = canceledOnTouchOutside;
        }
    }

    @Override
    public boolean show() {
        // super.show() runs the interceptors and lazily creates the wrapper, and only on success
        // is showPopup queued. The return value says the show was accepted, not that the view is
        // already on screen.
        boolean show = super.show();
        if (show){
            KidsThreadUtil.executeMain(new Runnable() {
                @Override
                public void run() {
                    getPopup().showPopup();
                }
            }) ;
        }
        return show;
    }

    /**
     * Exposes the current callback so PopupChain can wrap it.
     */
    public PopupCallback<?> getCallBack() {
        return callBack;
    }

    @Override
    public void setShowShadow(boolean show) {
        // The field serves a wrapper that is not built yet, which copies the flag in its
        // constructor. An existing wrapper gets the new value pushed to it.
        showShadow = show;
        if (popupImp != null) {
            popupImp.setShadowShown(show);
        }
    }

    @Override
    public boolean isShowShadow() {
        return showShadow;
    }

}
