/*
 * Base for ViewBinding-backed popups built on XPopup and exposed as a LifecycleOwner. A popup is
 * shown directly with show, through the per-Activity PopupQueue with showQueued, or inside a
 * separate Activity through showWithActivity and the static currentPopup. On first show,
 * createViewImpl builds the XPopup view; that view's onCreate calls _initPopup and then the
 * subclass initPopup. Dismissal flows back through onDismiss, which moves the lifecycle, notifies
 * callBack and lets the queue show the next popup. Setters such as setCancelable also write into
 * the live PopupInfo once a view exists.
 */
package com.jalnoren.world.component.util.popup.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.crash.PluginCrash;
import com.jalnoren.world.business.base.util.eye.EyeHelper;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.popup.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Desc：Basic pop-up window
 * 基础弹窗
 */
public abstract class BasePopup<Binding extends ViewBinding> implements LifecycleOwner {

    /**
     * Gets onShow after a successful show and onDismiss during dismissal, with this popup as the
     * argument; set through setCallBack.
     */
    public PopupCallBack callBack;

    /**
     * 跳转的Activity弹窗
     */
    public static BasePopup currentPopup;

    /**
     * show and showQueued cast this to Activity, so another Context type throws ClassCastException
     * there; showWithActivity accepts any Context and then adds FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    public final LayoutInflater layoutInflater;
    /**
     * Filled lazily by initBinding from getBinding and then reused; dispatchVisibility drops
     * visibility events while it is still null.
     */
    public Binding binding;

    /**
     * Both dismissal flags are copied into PopupInfo by createViewImpl and read back after
     * onPopupBuilder, so values a subclass sets on the builder win.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;    // Whether to click on the empty area to close
    public boolean showShadow = true;
    public boolean clickThrough = false; // Touch events can be passed through to the views outside of the PopView, default no
    public PopupAnimation popupAnimation;

    public XPopupCallback xPopupCallback;
    public PopupViewImpl viewImpl;
    /**
     * Moves to CREATED in _initPopup, to RESUMED in show, back to CREATED on dismissal, and to
     * DESTROYED only after a destroying dismiss.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Once true, show and showQueued return at once and PopupQueue skips this popup; set by
     * dismiss(true), and nothing in this class resets it.
     */
    public boolean destroyed = false;

    public OnPopupVisibilityListener visibilityListener;

    public BasePopup(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Set to null to keep the builder's own animation, because createViewImpl copies it only
        // when non-null.
        this.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
    }

    /**
     * Dismisses the pop-up window; when destroy is true the popup is marked as destroyed.
     */
    public final void dismiss(boolean destroy) {
        // dismiss(false) closes the view but keeps the popup reusable, so a later show runs the
        // start and resume events again.
        if (destroy) {
            this.destroyed = true;
        }
        if (viewImpl != null && viewImpl.view != null) {
            // The view's dismiss is posted to run on the view's thread; viewImpl is read again
            // inside the task, and the task does nothing if it is null by then.
            viewImpl.view.post(() -> {
                PopupViewImpl impl = viewImpl;
                if (impl != null) {
                    impl.view.dismiss();
                }
            });
        }
    }

    public final void dismiss() {
        // The no-argument form always destroys, so the popup cannot be shown again afterwards.
        dismiss(true);
    }

    public final Binding initBinding() {
        // getBinding is called once, and later calls return the cached binding.
        if (binding == null) {
            binding = (Binding) getBinding();
        }
        return (Binding) binding;
    }

    /**
     * 得到绑定
     */
    public abstract ViewBinding getBinding();


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Initialization settings when creating pop-up bars
     * 在~中~创建弹窗时进行初始化设置
     */
    public abstract void initPopup();

    /**
     * Called when the pop-up window is dismissed; the next queued popup is shown afterwards.
     */
    public void onDismiss() {
        try {
            // Pause and stop are skipped on a registry that is already DESTROYED, so a repeated
            // dismissal sends no events to it.
            if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
            KidsEventBus.unregisterAll(this);
            if (callBack != null) {
                callBack.onDismiss(this);
            }
            // Only a destroying dismiss ends the lifecycle; after dismiss(false) it stays CREATED
            // from ON_STOP, so show can start it again.
            if (destroyed) {
                lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            }
        } catch (Throwable e) {
            // The exception is reported only when PopupSDK.crashReporter is set; otherwise it is
            // swallowed.
            if (PopupSDK.crashReporter != null) {
                PluginCrash.reportPopupException(Thread.currentThread(), e);
            }
        } finally {
            // Runs even after a failure, so the Activity's queue does not stay stuck behind this
            // popup.
            PopupQueue.onPopupDismissed(this);
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (destroyed || context == null) {
            return;
        }
        // The UI work runs through runOnUiThread, so show may be called from any thread as long as
        // context is an Activity.
        Activity activity = (Activity) context;
        activity.runOnUiThread(() -> {
            try {
                // The XPopup view is built once and reused for later shows.
                if (viewImpl == null) {
                    viewImpl = createViewImpl(context);
                }
                // Checked again because a dismiss can destroy the popup between scheduling this
                // task and running it.
                if (!destroyed) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    viewImpl.view.show();
                    if (callBack != null) {
                        callBack.onShow(this);
                    }
                }
            } catch (Throwable e) {
                // A failure while showing is reported if configured, then dismiss() destroys the
                // popup, which also lets the queue move on.
                if (PopupSDK.crashReporter != null) {
                    PluginCrash.reportPopupException(Thread.currentThread(), e);
                }
                dismiss();
            }
        });
    }

    /**
     * 将弹窗放入队列中，若当前没有显示中的弹窗则直接显示
     */
    public void showQueued() {
        if (destroyed || context == null) {
            return;
        }
        // 获取当前弹窗所属的Activity
        final Activity activity = (Activity) context;
        // 当前条目为弹窗队列中的活动项
        // The current item is the active item in the pop-up queue
        final BasePopup currentPopup = PopupQueue.activePopups.get(activity);
        // 如果当前弹窗已经在显示，则将其加入队列
        // If the current pop-up window is already displayed, add it to the queue
        if (currentPopup != null && currentPopup.isShowing()) {
            // 获取弹窗队列或创建新队列
            // Get the pop-up window queue or create a new queue
            Queue<BasePopup> queue = PopupQueue.pendingQueues.get(activity);
            // Queues are created per Activity on first need; onPopupDismissed takes popups out but
            // leaves the map entry in place.
            if (queue == null) {
                queue = new LinkedList<>();
                PopupQueue.pendingQueues.put(activity, queue);
            }
            // 将弹窗加入队列
            // Add pop-up window to queue
            if (!queue.contains(this)) {
                // The contains check stops duplicates: calling showQueued twice on A while B is
                // showing leaves the queue as [A].
                queue.offer(this);
            }
        } else {
            // 当前弹窗不在显示状态，则直接显示
            // If the pop-up window is not displayed, it will be displayed directly
            PopupQueue.activePopups.put(activity, this);
            // The slot is claimed before showing, so PopupQueue.onPopupDismissed treats this popup
            // as the active one when it closes.
            this.show();
        }
    }

    /**
     * Subclasses can adjust the builder here; its PopupInfo becomes the view's, and the back and
     * outside-touch flags are copied back from it.
     */
    public XPopup.Builder onPopupBuilder(XPopup.Builder builder) {
        return builder;
    }

    /**
     * False before the first show builds the view, then true until XPopup sets the status to
     * Dismiss.
     */
    public boolean isShowing() {
        if (viewImpl == null) {
            return false;
        }
        BasePopupView view = viewImpl.view;
        if (view == null) {
            return false;
        } else {
            return view.popupStatus != PopupStatus.Dismiss;
        }
    }

    public final PopupViewImpl createViewImpl(Context context) {
        // The holder already owns a full-screen view; that view's popupInfo is replaced below with
        // the configured one.
        PopupViewImpl impl = new BasePopup$1(this, context, this);
        XPopup.Builder builder = new XPopup.Builder(context);
        PopupInfo info = builder.popupInfo;
        info.isDismissOnTouchOutside = canceledOnTouchOutside;
        info.isDismissOnBackPressed = cancelable;
        info.isClickThrough = clickThrough;
        // This callback runs onDismiss when XPopup dismisses the view, keeping the lifecycle and
        // PopupQueue in step with the screen.
        info.xPopupCallback = new BasePopup$2(this);
        if (popupAnimation != null) {
            info.popupAnimation = popupAnimation;
        }

        // 子类可通过onPopupBuilder对XPopup.Builder进行自定义设置
        builder = onPopupBuilder(builder);
        impl.view.popupInfo = builder.popupInfo;
        cancelable = impl.view.popupInfo.isDismissOnBackPressed;
        canceledOnTouchOutside = impl.view.popupInfo.isDismissOnTouchOutside;
        // This is the path by which window visibility changes reach the popup's
        // visibilityListener.
        impl.setOnPopupVisibilityListener(visibility -> {
            dispatchVisibility(this, visibility);
        });
        return impl;
    }

    public void setCallBack(PopupCallBack<?> callBack) {
        this.callBack = callBack;
    }

    private static void dispatchVisibility(BasePopup popup, int visibility) {
        if (popup.visibilityListener != null) {
            // Events that arrive before initBinding has produced a binding are dropped, so the
            // listener can rely on binding being set.
            if (popup.binding != null) {
                popup.visibilityListener.onVisibilityChanged(visibility);
            }
        }
    }

    /**
     * Stores this popup in the static currentPopup, then starts the Activity class given by type.
     */
    public void showWithActivity(ActivityType type) {
        Class<?> clazz = type.getClazz();
        currentPopup = this;
        final Intent ett = new Intent(context, clazz);
        // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            ett.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(ett);
    }

    /**
     * 新的Activity
     */
    public void showWithActivity() {
        currentPopup = this;
        final Intent ett = new Intent(context, PopupActivity.class);
        if (!(context instanceof Activity)) {
            ett.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(ett);
    }

    // <region>简单封装一些方法

    public void setOnPopupVisibilityListener(OnPopupVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public boolean isClickThrough() {
        return clickThrough;
    }

    public void setPopupAnimation(PopupAnimation popupAnimation) {
        this.popupAnimation = popupAnimation;
    }

    public void setClickThrough(boolean clickThrough) {
        this.clickThrough = clickThrough;
        // Writes into the live PopupInfo when the view exists; before that, createViewImpl applies
        // the field.
        final BasePopupView view = viewImpl == null ? null : viewImpl.view;
        if (view != null) {
            PopupInfo info = view.popupInfo;
            if (info != null) {
                info.isClickThrough = clickThrough;
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public void setShowShadow(boolean show) {
        this.showShadow = show;
        // With a view, the flag goes straight to PopupInfo; otherwise it is stored on the holder,
        // where the view's onCreate reads it.
        if (viewImpl != null) {
            BasePopupView view = viewImpl.view;
            if (view != null) {
                view.popupInfo.hasShadowBg = show;
            } else {
                viewImpl.showShadow = show;
            }
        }
    }

    /**
     * Whether to click on the empty area and close it
     * <p>
     * 点击空白区域是否关闭
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        final BasePopupView view = viewImpl == null ? null : viewImpl.view;
        if (view != null) {
            PopupInfo info = view.popupInfo;
            if (info != null) {
                info.isDismissOnTouchOutside = canceledOnTouchOutside;
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        final BasePopupView view = viewImpl == null ? null : viewImpl.view;
        if (view != null) {
            PopupInfo info = view.popupInfo;
            if (info != null) {
                info.isDismissOnBackPressed = cancelable;
            }
        }
    }

    @Nullable
    public View getRootView() {
        // Returns the XPopup view itself, or null before the first show has built it.
        return (null != viewImpl) ? viewImpl.view : null;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void _initPopup() {
        try {
            // CREATED is set before subclass setup, so observers added in initPopup start from a
            // created lifecycle.
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            // Only when outside touches close the popup: clicking the centre container's first
            // child dismisses and destroys it, while that child's first child is made clickable so
            // taps on the content don't reach the dismiss listener.
            if (canceledOnTouchOutside) {
                final ViewBinding binding = getBinding();
                final View root = binding.getRoot();
                final FrameLayout container = root.findViewById(R.id.centerPopupContainer);
                if (container != null) {
                    // A layout whose first child here is not a ViewGroup throws a
                    // ClassCastException, which the catch below handles by dismissing.
                    final ViewGroup vg = (ViewGroup) container.getChildAt(0);
                    // Clicking the area around the content dismisses the popup
                    vg.setOnClickListener(v -> dismiss());
                    final View realPopupContent = vg.getChildAt(0);
                    if (realPopupContent != null) {
                        realPopupContent.setClickable(true);
                    }
                }
            }

            // The eye view is added only when PopupSDK.eyeConfig is set; a root that is not a
            // ViewGroup is passed as null.
            if (PopupSDK.eyeConfig != null) {
                View root = getRootView();
                EyeHelper.addEyeView((root instanceof ViewGroup) ? (ViewGroup) root : null);
            }
            // initPopup runs last; an exception from it or from the setup above dismisses and
            // destroys the popup.
            initPopup();
        } catch (Throwable e) {
            dismiss();
            if (PopupSDK.crashReporter != null) {
                PluginCrash.reportPopupException(Thread.currentThread(), e);
            }
        }
    }

    public void setXPopupCallback(XPopupCallback xPopupCallback) {
        this.xPopupCallback = xPopupCallback;
    }

    // </region>
}
