/*
 * Shows queued popups on an activity one at a time. start launches showNext in appScope. Each
 * showNext call moves index forward from -1, so the first entry shown is 0. The chain watches the
 * activity's lifecycle, and onDestroy marks it finished so no later popup appears.
 */
package com.jalnoren.world.component.util.popup.chain

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalnoren.world.component.util.base.ktx.appScope
import com.ralbetec.jalnoren.world.main.PopupChainFinishTask
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * FileName: PopupChain
 * Profile: 弹窗链,按照顺序显示弹窗,每次只显示一个弹窗,统一流程方便管理
 */
class PopupChain(activity: AppCompatActivity) : LifecycleObserver {

    val chains = ArrayList<IPopupChain>()
    var index = -1
    var finished = false
    val activityRef = WeakReference(activity)

    var onFinish: PopupChainFinishTask? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    fun showNext() {
        index++
        if (!finished && chains.isNotEmpty() && index < chains.size) {
            val popup = chains[index]
            if (popup is IPopupChainAsync) {
                // An async popup resumes the chain itself by calling back into showNext when it is
                // done.
                popup.showAsync {
                    showNext()
                }
            } else {
                // A true result ends the chain at this popup. A false result means nothing was
                // shown, so recursion moves on to the next entry.
                if (popup.show()) {
                    finished = true
                    onFinish?.invoke()
                    onFinish = null
                } else {
                    showNext()
                }
            }
        } else {
            // Past the last entry, onFinish runs unless the chain was already ended. Clearing
            // onFinish means it fires once per assignment.
            if (!finished) {
                onFinish?.invoke()
                onFinish = null
            }
        }
    }

    fun start() {
        appScope.launch {
            showNext()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        finished = true
        activityRef.get()?.lifecycle?.removeObserver(this)
    }

}
