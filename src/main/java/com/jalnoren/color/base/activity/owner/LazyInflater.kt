/*
 * Inflates a layout and passes the view to a suspend callback inside a coroutine on the activity's
 * lifecycleScope. In async mode AsyncLayoutInflater builds the view off the main thread while the
 * coroutine suspends until the finish listener resumes it. In sync mode the view is inflated
 * directly with no parent. The callback runs on the main thread in both modes, and never runs if
 * the lifecycle is destroyed first, because the scope is cancelled.
 */
package com.jalnoren.color.base.activity.owner

import android.view.View
import android.view.ViewGroup

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.lifecycleScope

import com.jalnoren.color.base.activity.BaseInitActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 延迟加载器
 *
 * 1. 提供同步/异步选项
 * 2. 只需要调用一个入口方法
 * 3. 全协程化，自动处理异步加载和主线程回调
 */
class LazyInflater(val activity: BaseInitActivity, val asyncInflate: Boolean) {

    /**
     * Created with the inflater, even when only synchronous inflation is used.
     */
    val asyncLayoutInflater = AsyncLayoutInflater(activity)

    fun inflateContentView(layoutResId: Int, success: suspend (View) -> Unit) {
        activity.lifecycleScope.launch {
            val view = if (asyncInflate) {
                withContext(Dispatchers.Main) {
                    // The content frame is passed only so layout parameters resolve;
                    // AsyncLayoutInflater does not attach the view to it.
                    val parent: ViewGroup? = activity.findViewById(android.R.id.content)
                    suspendCoroutine<View> { continuation ->
                        asyncLayoutInflater.inflate(layoutResId, parent,
                            object : AsyncLayoutInflater.OnInflateFinishedListener {
                                override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
                                    // Called on the main thread, so the resumed coroutine
                                    // continues there and success receives the finished view.
                                    continuation.resume(view)
                                }
                            })
                    }
                }
            } else {
                // lifecycleScope starts on the main dispatcher, so this inflation blocks the main
                // thread.
                View.inflate(activity, layoutResId, null)
            }
            success(view)
        }
    }

}
