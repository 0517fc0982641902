/*
 * Queues popup builders and, on start, runs them one at a time in a coroutine bound to the
 * lifecycle owner. Each builder's condition is checked, and its popup is shown only if the
 * condition holds. The chain waits for show to return before moving on, and XPopupBuilder makes
 * show suspend until the popup is dismissed, so popups never overlap. Start and end hooks wrap a
 * non-empty run, and processed builders are removed, so one start consumes the queued chain.
 */
package com.ralbetec.jalnoren.color.ui.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.xpopup.core.PopupCallBack
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PopupChainKt(private val lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {
    private val popupBuilders = mutableListOf<PopupBuilder>()
    private var chainStartAction: () -> Unit = {}
    private var chainEndAction: () -> Unit = {}

    init {
        // Registering here lets the chain drop its own observer when the owner reaches ON_DESTROY.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    data class ConditionResult(
        val condition: Boolean,
        val extra: Any? = null
    )

    /**弹窗构建主体*/
    abstract class PopupBuilder {
        abstract suspend fun condition(): ConditionResult
        abstract suspend fun show(conditionResult: ConditionResult)

        /**
         * 是否在弹窗消失后中断后续弹窗
         * false 弹窗消失后继续调用后续弹窗
         * true 弹窗消失后中断不再调用后续弹窗
         * */
        open suspend fun dismissInterrupt(): Boolean {
            // By default the chain continues to the next builder after this popup closes.
            return false
        }
    }

    /**通过lambda构造弹窗回调*/
    fun addChain(launch: () -> Unit, condition: suspend () -> ConditionResult): PopupChainKt {
        val conditionCheck = condition
        addChain(object : PopupBuilder() {
            override suspend fun condition(): ConditionResult {
                return conditionCheck.invoke()
            }

            override suspend fun show(conditionResult: ConditionResult) {
                // The lambda form's show returns as soon as launch returns, so the chain does not
                // wait for anything launch opens.
                launch()
            }

        })
        return this
    }

    /**xpopup基类构造弹窗回调,自动处理xpopup显示和关闭的协程调用*/
    abstract class XPopupBuilder : PopupBuilder() {
        abstract fun createXPopup(conditionResult: ConditionResult): BaseXPopup?
        override suspend fun show(conditionResult: ConditionResult) {
            // A null popup skips showing, and the chain moves straight to the next builder.
            val xPopup = createXPopup(conditionResult) ?: return
            suspendCancellableCoroutine { continuation ->
                //关闭弹窗时手动恢复协程
                val back = xPopup.callBack
                xPopup.callBack = object : PopupCallBack<BaseXPopup> {
                    override fun onDismiss(popup: Any) {
                        back?.onDismiss(popup)
                        xPopup.callBack = null
                        // Resuming lets show return, which is what advances start to the next
                        // builder.
                        continuation.resume(Unit)
                    }

                    override fun onShow(popup: Any) {
                        back?.onShow(popup)
                    }
                }
                xPopup.show()
            }
        }
    }

    /**添加弹窗*/
    fun addChain(popupBuilder: PopupBuilder): PopupChainKt {
        popupBuilders.add(popupBuilder)
        return this
    }

    fun onChainEnd(chainEndAction: () -> Unit): PopupChainKt {
        this.chainEndAction = chainEndAction
        return this
    }

    fun onChainStart(chainStartAction: () -> Unit): PopupChainKt {
        this.chainStartAction = chainStartAction
        return this
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            //取消订阅
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    fun start() {
        // The lifecycle coroutine scope is cancelled on destroy, which stops a chain that is still
        // running.
        lifecycleOwner.lifecycle.coroutineScope.launch {
            val iterator = popupBuilders.iterator()
            var isStart = false
            while (iterator.hasNext()) {
                // The start hook runs once, before the first builder, so an empty list runs
                // neither hook.
                if (!isStart) {
                    chainStartAction.invoke()
                    isStart = true
                }
                val builder = iterator.next()
                try {
                    val conditionResult = builder.condition()
                    var dismissInterrupt = false
                    if (conditionResult.condition) {
                        builder.show(conditionResult)
                        dismissInterrupt = builder.dismissInterrupt()
                    }
                    // Builders are removed whether or not they were shown.
                    iterator.remove()
                    //中断调用后续弹窗
                    if (dismissInterrupt) break
                } catch (e: Throwable) {
                    // A failing builder is dropped and the error is rethrown, which skips the end
                    // hook and leaves later builders queued.
                    iterator.remove()
                    throw e
                }
            }
            if (isStart) {
                chainEndAction.invoke()
            }
            // This drops any builders left over after an interrupt.
            popupBuilders.clear()
        }
    }
}
