/*
 * A popup base that runs its own LifecycleRegistry from popup events. It emits ON_CREATE in
 * initPopup, ON_RESUME after pushToStack, ON_PAUSE before dismiss and ON_DESTROY in onDismiss.
 * While subscribed to a FragmentActivity host, from onBeforeShow until onDismiss, it also copies
 * that host's ON_START and ON_STOP. The registry is made lazily and dropped after destroy.
 */
package com.jalnoren.color.xpopup.core.xpopup

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * XPopup 的基类，拥有Activity生命周期感知能力。
 *
 * 继承自 [BaseXPopup] 与实现 [LifecycleOwner] 与 [LifecycleEventObserver]，
 * 通过内部的 [LifecycleRegistry] 实现真正的生命周期管理。
 */
abstract class BaseLifecycleXPopup(context: Context) : BaseXPopup(context),
    LifecycleOwner,
    LifecycleEventObserver {

    /**
     * 懒加载 LifecycleRegistry。
     */
    @JvmField
    var lifecycleRegistry: LifecycleRegistry? = null

    /**
     * 获取内部 [LifecycleRegistry]，若尚未创建则会即时初始化。
     */
    fun getLifecycleRegistry(): LifecycleRegistry {
        // The registry is created on first use and reused until onDismiss clears it.
        return lifecycleRegistry ?: LifecycleRegistry(this).also { lifecycleRegistry = it }
    }

    /**
     * 初始化并触发 `ON_CREATE`，意味着生命周期已就绪。
     */
    override fun initPopup(view: BaseXPopupView) {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * 宿主 Activity 为 [FragmentActivity] 时，
     * 注册到 Activity 的生命周期监听器。
     */
    final override fun onBeforeShow() {
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    /**
     * 触发 Lifecycle 的 `ON_RESUME`。
     */
    final override fun pushToStack() {
        super.pushToStack()
        // ON_RESUME is sent only after the base class has pushed the popup onto its stack.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * 弹出框被关闭时，取消对 Activity 生命周期的订阅，
     * 并确保对应的 Lifecycle 状态正确转换。
     */
    override fun onDismiss() {
        super.onDismiss()

        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)

        // The host observer is removed first, so no later host event reaches a destroyed registry.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        // After dismissal the next call builds a new registry in INITIALIZED, and observers on the
        // old one are not carried over.
        lifecycleRegistry = null
    }

    /**
     * 当宿主 [FragmentActivity] 生命周期变化时，
     * 同步触发本地 Lifecycle 的始，停状态。
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // When the popup is added as an observer, the host replays events up to its current state,
        // so a started activity sends ON_START here right after onBeforeShow.
        when (event) {
            Lifecycle.Event.ON_START -> {
                getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            Lifecycle.Event.ON_STOP -> {
                getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            else -> {
                // 其余事件在当前实现中不需要同步
            }
        }
    }

    /**
     * 获取当前弹窗的生命周期对象。
     */
    override fun getLifecycle(): Lifecycle {
        return getLifecycleRegistry()
    }

    /**
     * 只有在调用 dismiss() 时才会触发 Lifecycle.Event#ON_PAUSE
     */
    override fun dismiss() {
        // Sending ON_PAUSE before super.dismiss lets observers react while the popup is still
        // showing.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.dismiss()
    }
}
