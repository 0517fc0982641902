/*
 * Gives an XPopup its own Lifecycle that mirrors the host FragmentActivity, so lifecycle-aware
 * components can be tied to the popup. pushToStack creates a new registry and subscribes to the
 * host, and onStateChanged copies each host event into that registry. Subclasses hook
 * onHostCreated and onRelease. Release happens on host ON_DESTROY or on dismiss, and dismiss also
 * ends the registry and unsubscribes.
 */
package com.ralbetec.jalnoren.color.ui.popup.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView

/**
 * 支持 Lifecycle 的 PopUp，跟随宿主 Activity 的生命周期
 */
abstract class BaseLifecycleXPopup(protected val activity: FragmentActivity) : BaseXPopup(activity), LifecycleOwner,
    LifecycleEventObserver {

    /**
     * Replaced on each pushToStack, so a popup shown again starts from a fresh INITIALIZED
     * registry and not from the DESTROYED state its last dismiss left.
     */
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)


    override fun initPopup(popupView: BaseXPopupView) {
    }

    /**
     * Runs onRelease before moving the registry to DESTROYED. The catch keeps a failing transition
     * from skipping the unsubscribe below. The host ON_DESTROY branch also calls onRelease, so a
     * popup dismissed after its host is destroyed gets it twice.
     */
    override fun onDismiss() {
        super.onDismiss()
        onRelease()
        try {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        } catch (e: Exception) {
        }
        activity.lifecycle.removeObserver(this)
    }

    /**
     * 宿主 ON_CREATE 时调用
     */
    protected open fun onHostCreated() {
        // do nothing on default
    }

    /**
     * 弹窗关闭或宿主销毁时调用，用于释放资源
     */
    protected open fun onRelease() {
        // do nothing on default
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Copies each host event into the popup's registry, so the popup's state tracks the host's.
     * ON_ANY falls to the empty branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                onHostCreated()
            }

            Lifecycle.Event.ON_START -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            Lifecycle.Event.ON_RESUME -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            Lifecycle.Event.ON_PAUSE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }

            Lifecycle.Event.ON_STOP -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            Lifecycle.Event.ON_DESTROY -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                onRelease()
                // Unsubscribes from the host that sent the event, so the later removeObserver in
                // onDismiss has nothing left to remove.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    final override fun pushToStack() {
        super.pushToStack()
        lifecycleRegistry = LifecycleRegistry(this)
        // addObserver replays host events up to its current state, so a popup pushed onto a
        // resumed host gets ON_CREATE, then onHostCreated, at once.
        activity.lifecycle.addObserver(this)
    }
}
