/*
 * Wraps the XPopup library's FullScreenPopupView or BottomPopupView behind an abstract popup whose
 * subclasses supply a layout id and fill in its views. show() lazily builds a BaseXPopupView
 * holder through createPopup, copying the back-press, outside-touch, focus, shadow and animation
 * settings into the library's PopupInfo, and then shows it. When the library creates the view,
 * _initPopup wires the outside-click handling and then passes the holder to initPopup. Each shown
 * popup pushes its popupKey onto the shared XPopupStackManager stack and removes it on dismiss,
 * and window attach and detach post popup state on KidsRxBus.
 */
package com.jalnoren.color.xpopup.core.xpopup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.color.plugins.pao.FirebasePao;
import com.jalnoren.color.utils.ActivityManager;
import com.jalnoren.color.utils.UIUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.PopupEvent;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.color.xpopup.XPopupStackManager;
import com.jalnoren.color.xpopup.core.BasePopup;
import com.jalnoren.color.xpopup.core.OnPopupVisibilityListener;
import com.jalnoren.color.xpopup.core.PopupCallBack;
import com.jalnoren.plugin.xpopup.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.ralbetec.android.util.KeyboardUtils;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：基于XPopup封装的抽象弹窗类
 *
 */
public abstract class BaseXPopup extends BasePopup<BaseXPopupView> {

    /**
     * Fixed to FullScreen by the constructor; it selects the container id in _initPopup and the
     * library view class in createPopup.
     */
    public final XPopupType type;

    /**
     * Maps to PopupInfo.isDismissOnBackPressed and is read back from it after onPopupBuilder runs.
     */
    public boolean cancelable = true;

    /**
     * Maps to PopupInfo.isDismissOnTouchOutside and also decides whether _initPopup wires the
     * outside-click listener at all.
     */
    public boolean canceledOnTouchOutside = true;

    public boolean autoFocusEditText = false;

    /**
     * Caller callback; the internal XPopupCallback built in createPopup runs its own step first
     * and then forwards to this field, which is read at event time.
     */
    public XPopupCallback xPopupCallback;

    /**
     * Copied into the holder when createPopup runs and applied to PopupInfo.hasShadowBg in the
     * library view's onCreate.
     */
    public boolean showShadow = true;

    /**
     * When null, createPopup leaves the library's default animation in place.
     */
    public PopupAnimation popupAnimation;

    /**
     * Read at each visibility change through the holder's forwarding lambda, so it can be set
     * before or after the first show.
     */
    public OnPopupVisibilityListener visibilityListener;

    public BaseXPopup(Context context) {
        super(context);

        type = XPopupType.FullScreen;
        switch (type) {
            case FullScreen: {
                // Picks NoAnimation when UIUtil.needLimitMemoryUsage() reports true, and the
                // scale-and-fade-from-centre animation otherwise.
                popupAnimation = UIUtil.needLimitMemoryUsage() ? PopupAnimation.NoAnimation : PopupAnimation.ScaleAlphaFromCenter;
                break;
            }
        }
    }

    /**
     * 初始化弹窗内容View
     * @param holder 持有一堆弹框相关的元素
     */
    public abstract void initPopup(BaseXPopupView holder);

    /** Kotlin callers read and set canceledOnTouchOutside as isDismissOnTouchOutside. */
    public boolean isDismissOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    /**
     * Writes only the field; unlike setCanceledOnTouchOutside, it leaves an already built
     * PopupInfo unchanged.
     */
    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        canceledOnTouchOutside = dismissOnTouchOutside;
    }

    /** The activity the popup was made with, or null when made with another context. */
    public android.app.Activity getHostActivity() {
        return context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    // 是否存在滚动视图
    public static boolean isScrollable(View view) {
        // True when the view itself is a RecyclerView, ScrollView or NestedScrollView, or when any
        // descendant is one, checked recursively.
        if (view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            boolean scrollable = false;
            ViewGroup viewGroup = ((ViewGroup) view);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // The loop still visits every child after a hit, but || skips the recursive call.
                // For example, a FrameLayout holding a LinearLayout that holds a RecyclerView
                // yields true, and an empty ViewGroup yields false.
                scrollable = scrollable || isScrollable(viewGroup.getChildAt(i));
            }
            return scrollable;
        }
        return false;
    }
    @SuppressLint("ClickableViewAccessibility")
    public void _initPopup() {
        if (canceledOnTouchOutside) {
            final FrameLayout container;
            switch (type) {
                case FullScreen: {
                    // Each popup type inflates its own library container, so the id depends on
                    // type; any other type gets no outside-click wiring.
                    container = getView(R.id.centerPopupContainer);
                    break;
                }
                case Bottom: {
                    container = getView(R.id.bottomPopupContainer);
                    break;
                }
                default: {
                    container = null;
                    break;
                }
            }
            if (container != null) {
                // The container's first child wraps the content, so a click that lands on it
                // rather than on the content counts as a click outside.
                ViewGroup contentView = (ViewGroup) container.getChildAt(0);
                if (contentView != null) {
                    contentView.setOnClickListener(v -> onClickOutside());
                    // 拦截内容区域点击
                    View child = contentView.getChildAt(0);
                    if (child != null) {
                        // Making the real content clickable makes it consume taps, so they do not
                        // reach the wrapper's click listener and close the popup.
                        child.setClickable(true);
                        if (type == XPopupType.Bottom && !isScrollable(contentView)) { // 没有滚动视图时需手动拦截对应区域，否则点击空白区域会关闭弹窗
                            // The listener returns false, so the child still handles the touch; it
                            // only stops the container from intercepting the gesture.
                            child.setOnTouchListener((v, event) -> {
                                container.requestDisallowInterceptTouchEvent(true);
                                return false;
                            });
                        }
                    }
                }
            }
        }

        BaseXPopupView popup = getPopup();
        // initPopup always runs, whether or not the outside-click wiring happened, and after it,
        // so a subclass that sets a click listener on the same wrapper view replaces the one set
        // above.
        initPopup(popup);
    }

    /**
     * 点击内容以外的区域时调用，默认关闭弹窗
     */
    public void onClickOutside() {
        dismiss();
    }

    @NonNull
    public BaseXPopupView createPopup(Context context) {
        BaseXPopupView holder = new BaseXPopupView();
        holder.xPopup = this;
        // The shadow flag is captured now; later changes go through setShowShadow.
        holder.showShadow = isShowShadow();
        switch (type) {
            case FullScreen: {
                holder.popupView = new FullScreenPopupView(context) {
                    // Caches the first animator from super, so repeated calls return the same
                    // instance.
                    private PopupAnimator animator;

                    @Override
                    public final int getImplLayoutId() {
                        // Delegates to the subclass's getLayoutId, which the library inflates as
                        // the popup content.
                        return holder.xPopup.getLayoutId();
                    }

                    @Override
                    public final PopupAnimator getPopupAnimator() {
                        if (animator != null) return animator;

                        animator = super.getPopupAnimator();
                        return animator;
                    }

                    @Override
                    public final void onCreate() {
                        super.onCreate();
                        // 手动设置弹窗的showShadow, 默认是true
                        popupInfo.hasShadowBg = holder.showShadow;
                        // _initPopup runs here, when the library reports creation, so getView
                        // searches the inflated layout.
                        holder.xPopup._initPopup();
                    }

                    @Override
                    public final void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        final BaseXPopup xPopup = holder.xPopup;
                        // 通知弹窗展示事件
                        KidsRxBus.post(KidsEvent.POPUP_STATE, true);
                        // Hands a Show PopupEvent carrying this popup to KidsRxBus.register;
                        // PopupCounter.onHostCall increments its count for Show events.
                        KidsRxBus.register(new PopupEvent(PopupEvent.Action.Show, xPopup));
                    }

                    @Override
                    public final void onDetachedFromWindow() {
                        final BaseXPopup xPopup = holder.xPopup;
                        BasePopupView popupView = holder.popupView;
                        // If the view detaches while the library still reports it as not
                        // dismissed, onDismiss runs here so the popup's key still leaves the
                        // stack; the usual path is the XPopupCallback.onDismiss below.
                        if (popupView != null && !popupView.isDismiss() && xPopup != null) {
                            xPopup.onDismiss();
                        }
                        super.onDetachedFromWindow();
                        // 通知弹窗隐藏事件
                        KidsRxBus.post(KidsEvent.POPUP_STATE, false);
                        // Announces the hide with POPUP_STATE false and a Dismiss PopupEvent,
                        // which PopupCounter counts down.
                        KidsRxBus.register(new PopupEvent(PopupEvent.Action.Dismiss, xPopup));
                    }

                    @Override
                    public final void onWindowVisibilityChanged(int visibility) {
                        super.onWindowVisibilityChanged(visibility);

                        // The holder's listener is the lambda set at the end of createPopup, which
                        // forwards to BaseXPopup.visibilityListener.
                        OnPopupVisibilityListener visibilityListener = holder.visibilityListener;
                        if (visibilityListener != null) {
                            visibilityListener.onVisibilityChanged(visibility);
                        }
                    }
                };
                break;
            }
            case Bottom: {
                // Same hooks as the FullScreen branch: layout, shadow, init, attach and detach
                // events, and visibility forwarding. It does not cache the animator.
                holder.popupView = new BottomPopupView(context) {

                    @Override
                    public final int getImplLayoutId() {
                        return holder.xPopup.getLayoutId();
                    }

                    @Override
                    public final void onCreate() {
                        super.onCreate();
                        // 手动设置弹窗的showShadow, 默认是true
                        popupInfo.hasShadowBg = holder.showShadow;
                        holder.xPopup._initPopup();
                    }

                    @Override
                    public final void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        final BaseXPopup xPopup = holder.xPopup;
                        // 通知弹窗展示事件
                        KidsRxBus.post(KidsEvent.POPUP_STATE, true);
                        KidsRxBus.register(new PopupEvent(PopupEvent.Action.Show, xPopup));
                    }

                    @Override
                    public final void onDetachedFromWindow() {
                        final BaseXPopup xPopup = holder.xPopup;
                        BasePopupView popupView = holder.popupView;
                        if (popupView != null && !popupView.isDismiss() && xPopup != null) {
                            xPopup.onDismiss();
                        }
                        super.onDetachedFromWindow();
                        // 通知弹窗隐藏事件
                        KidsRxBus.post(KidsEvent.POPUP_STATE, false);
                        KidsRxBus.register(new PopupEvent(PopupEvent.Action.Dismiss, xPopup));
                    }

                    @Override
                    public final void onWindowVisibilityChanged(int visibility) {
                        super.onWindowVisibilityChanged(visibility);

                        OnPopupVisibilityListener visibilityListener = holder.visibilityListener;
                        if (visibilityListener != null) {
                            visibilityListener.onVisibilityChanged(visibility);
                        }
                    }
                };
                break;
            }
            default: {
                ErrorLogger.log("Unsupport popup type");
                return null;
            }
        }

        // A fresh builder's PopupInfo receives the current flags; onPopupBuilder may still change
        // them afterwards.
        XPopup.Builder builder = new XPopup.Builder(context);
        PopupInfo popupInfo = builder.popupInfo;
        popupInfo.isDismissOnTouchOutside = canceledOnTouchOutside;
        popupInfo.isDismissOnBackPressed = cancelable;
        popupInfo.autoFocusEditText = autoFocusEditText;
        // Each callback runs the popup's own step first and then forwards to the caller's
        // xPopupCallback if one is set.
        popupInfo.xPopupCallback = new XPopupCallback() {


                    @Override
                    public final void onShow() {
                        // The stack push happens when the library reports the popup shown, not
                        // when show() is called.
                        pushToStack();
                        if (xPopupCallback != null) {
                            xPopupCallback.onShow();
                        }
                    }

                    @Override
                    public final void beforeShow() {
                        // The subclass hook onBeforeShow runs before the caller's beforeShow.
                        onBeforeShow();
                        if (xPopupCallback != null) {
                            xPopupCallback.beforeShow();
                        }
                    }

                    @Override
                    public final void onCreated() {
                        if (xPopupCallback != null) {
                            xPopupCallback.onCreated();
                        }
                    }

                    @Override
                    public final void onDismiss() {
                        // Notifies callBack and pops this popup's key from the stack before the
                        // caller's onDismiss.
                        BaseXPopup.this.onDismiss();
                        if (xPopupCallback != null) {
                            xPopupCallback.onDismiss();
                        }
                    }

                    @Override
                    public final boolean onBackPressed() {
                        try {
                            // While the soft keyboard is open on the current activity, a back
                            // press only hides the keyboard and is consumed, so the popup stays
                            // open.
                            Activity topActivity = ActivityManager.getInstance().getCurrentActivity();
                            if (topActivity != null) {
                                if (KeyboardUtils.isSoftInputVisible(topActivity)) {
                                    KeyboardUtils.hideSoftInput(topActivity);
                                    return true;// 如果键盘打开了 拦截掉回退键
                                }
                            }
                        } catch (Exception e) {
                            // A failure here is printed and then treated as if no keyboard were
                            // open.
                            e.printStackTrace();
                        }
                        // Otherwise the back press is consumed only when the caller's callback
                        // returns true; false leaves it to the library, which applies
                        // isDismissOnBackPressed.
                        return xPopupCallback != null && xPopupCallback.onBackPressed();
                    }
                };
        if (null != popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
        }
        // Subclass hook; the builder it returns supplies the PopupInfo the view uses.
        builder = onPopupBuilder(builder);
        holder.popupView.popupInfo = builder.popupInfo;
        // The fields are read back so they reflect any change onPopupBuilder made; for example, a
        // builder that sets isDismissOnBackPressed to false leaves cancelable false.
        cancelable = holder.popupView.popupInfo.isDismissOnBackPressed;
        canceledOnTouchOutside = holder.popupView.popupInfo.isDismissOnTouchOutside;
        // This lambda reads the visibilityListener field on each event, so a listener set after
        // creation still receives changes.
        holder.setOnPopupVisibilityListener(visibility -> {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visibility);
            }
        });
        return holder;
    }

    /**
     * Does nothing before the first show. Otherwise it posts to the main thread, and the library
     * runs destroy once its dismissal finishes.
     */
    public void dismiss() {
        if (getPopup() != null) {
            BaseXPopupView popup = getPopup();
            Runnable afterDismiss = this::destroy;
            KidsThreadUtil.postToMain(() -> {
                BasePopupView popupView = popup.popupView;
                if (popupView != null) {
                    popupView.dismissWith(afterDismiss);
                }
            });
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public <T extends View> T getView(int id) {
        // Searches the library view's hierarchy; returns null when there is no view yet or no view
        // with that id.
        View v = ((BaseXPopupView) popup).popupView;
        if (v != null) {
            return v.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * @return 是否显示阴影，默认显示。
     */
    public boolean isShowShadow() {
        return showShadow;
    }

    /**
     *
     * @return 弹窗是否在展示中
     */
    public boolean isShowing() {
        // False until createPopup has produced a holder with a view; after that, the library's own
        // isShow decides.
        BaseXPopupView popup = getPopup();
        if (popup == null) {
            return false;
        }

        BasePopupView xPopup = popup.popupView;
        if (xPopup == null) {
            return false;
        }

        return xPopup.isShow();
    }

    /**
     * 弹窗展示前回调
     */
    public void onBeforeShow() {

    }

    /**
     * Notifies callBack, removes this popup's key, logs the new stack size, then logs the event
     * with the key now on top, or with "no popup" when the stack is empty.
     */
    public void onDismiss() {
        PopupCallBack<?> callBack = getCallBack();
        if (callBack != null) {
            callBack.onDismiss(this);
        }
        // 出栈操作
        CopyOnWriteArrayList<String> stack = XPopupStackManager.getInstance().stack;
        // CopyOnWriteArrayList.remove drops only the first equal string. For example, with stack
        // [A, B], dismissing B leaves [A] and logs A.
        stack.remove(popupKey());
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "\u3010XPopupStack\u3011\u5173\u95ed instance = %s, size = %s", new Object[]{this, stack.size()});
        if (!stack.isEmpty()) {
            FirebasePao.logEvent("\u7a97\u53e3-Popup", stack.get(stack.size() - 1));
            return;
        }
        FirebasePao.logEvent("\u7a97\u53e3-Popup", "no popup");
    }

    /**
     * 弹窗的key，唯一标志，用于入栈、出栈操作
     */
    @NonNull
    public String popupKey() {
        // Uses toString unless a subclass overrides this; the key should stay distinct for each
        // live popup, because removal matches by string equality.
        return this.toString();
    }

    /**
     * Called once per createPopup, after the default flags are copied in; return the same builder
     * or a replacement.
     */
    public XPopup.Builder onPopupBuilder(XPopup.Builder builder) {
        return builder;
    }

    /**
     * Also updates the live PopupInfo once a view exists; before that, createPopup picks up the
     * field.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        BasePopupView popupView = getPopup() == null ? null : getPopup().popupView;
        if (popupView != null) {
            PopupInfo popupInfo = popupView.popupInfo;
            if (popupInfo != null) {
                popupInfo.isDismissOnBackPressed = cancelable;
            }
        }
    }

    /**
     * Same pattern as setCancelable: the field, plus PopupInfo.isDismissOnTouchOutside when a view
     * exists. The outside-click wiring in _initPopup runs only at creation.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        BasePopupView popupView = getPopup() == null ? null : getPopup().popupView;
        if (popupView != null) {
            PopupInfo popupInfo = popupView.popupInfo;
            if (popupInfo != null) {
                popupInfo.isDismissOnTouchOutside = canceledOnTouchOutside;
            }
        }
    }

    /**
     * Same pattern: the field, plus the live PopupInfo.autoFocusEditText when a view exists.
     */
    public void setAutoFocusEditText(boolean autoFocusEditText) {
        this.autoFocusEditText = autoFocusEditText;
        BasePopupView popupView = getPopup() == null ? null : getPopup().popupView;
        if (popupView != null) {
            PopupInfo popupInfo = popupView.popupInfo;
            if (popupInfo != null) {
                popupInfo.autoFocusEditText = autoFocusEditText;
            }
        }
    }

    public void setOnPopupVisibilityListener(OnPopupVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        // 若已经创建popup，直接修改popup里面的值。
        if (popup != null) {
            BaseXPopupView popup = ((BaseXPopupView) this.popup);
            BasePopupView popupView = popup.popupView;
            if (popupView != null) {
                popupView.popupInfo.hasShadowBg = showShadow;
            } else {
                // 若未show，指context还不存在，直接set到holder里。
                popup.showShadow = showShadow;
            }
        }
    }

    /**
     * 通过listener，调用方可以对返回按钮、创建事件进行拦截
     */
    public void setXPopupCallback(XPopupCallback xPopupCallback) {
        // Read at each event, so it can be replaced while the popup is showing.
        this.xPopupCallback = xPopupCallback;
    }

    public boolean show() {
        // The holder is built once and reused, so later shows keep the same library view and its
        // PopupInfo.
        if (popup == null) { popup = createPopup(getContext()); }
        // callBack.onShow fires before the library shows the view, and so before pushToStack runs
        // from the library's onShow.
        if (callBack != null) { callBack.onShow(this); }
        getPopup().popupView.show();
        return true;
    }

    /**
     * 设置弹窗动画
     */
    public void setPopupAnimation(PopupAnimation popupAnimation) {
        // Read only in createPopup, so a change after the first show does not affect the existing
        // view.
        this.popupAnimation = popupAnimation;
    }

    // 入栈操作
    public void pushToStack() {
        CopyOnWriteArrayList<String> stack = XPopupStackManager.getInstance().stack;
        // Appends without checking for duplicates, so a popup shown twice without a dismiss
        // appears twice; the log then reports this popup's key as the top.
        stack.add(popupKey());
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "\u3010XPopupStack\u3011\u5c55\u793a instance = %s, size = %s", new Object[]{this, stack.size()});
        if (!stack.isEmpty()) {
            FirebasePao.logEvent("\u7a97\u53e3-Popup", stack.get(stack.size() - 1));
        }
    }

}
