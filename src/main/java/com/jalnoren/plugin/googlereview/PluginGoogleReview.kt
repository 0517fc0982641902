/*
 * Shows the Google Play in-app review prompt through an IGoogleReview routed by ARouter. show asks
 * a ReviewManager for ReviewInfo asynchronously. When that task completes, requestReview either
 * launches the review flow with the result or logs the error code. The flow's success, failure and
 * completion callbacks only log.
 */
package com.jalnoren.plugin.googlereview

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.world.business.base.module.googlereview.IGoogleReview
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * 谷歌评分插件
 */
@Route(path = "/Plugin_GoogleReview/GoogleReview")
class PluginGoogleReview : IGoogleReview, ILog {

    override val logTag = KidsLogTag.Rate
    override val logSubTag = "谷歌评价"

    override fun show(activity: Activity) {
        // The application context is used, with a fallback to the activity when it is null.
        val manager: ReviewManager =
            ReviewManagerFactory.create(activity.applicationContext ?: activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { requestReview(manager, activity, it) }
    }

    private companion object {
        /**
         * These are declared as PluginGoogleReview extensions inside the companion, so they can
         * use the instance's log and logE with this class's tag and sub-tag.
         */
        private fun PluginGoogleReview.requestReview(
            manager: ReviewManager,
            activity: Activity,
            task: Task<ReviewInfo>,
        ) {
            try {
                if (task.isSuccessful) {
                    val flow = manager.launchReviewFlow(activity, task.result)
                    flow.addOnSuccessListener { onShowSuccess(it) }
                    flow.addOnCompleteListener { onShowComplete(it) }
                    flow.addOnFailureListener { onShowError(it) }
                } else {
                    // If the exception is null or not a ReviewException, this cast throws. The
                    // catch below absorbs it, so nothing is logged.
                    val reviewErrorCode =
                        (task.exception as ReviewException).errorCode
                    logE("调用显示错误: $reviewErrorCode ${task.exception?.message}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        private fun PluginGoogleReview.onShowSuccess(aVoid: Void?) {
            log("调用显示成功")
        }

        private fun PluginGoogleReview.onShowError(e: Exception?) {
            logE("调用显示异常: ${e?.printStackTrace()}")
        }

        private fun PluginGoogleReview.onShowComplete(task: Task<Void>) {
            log("调用显示完成")
        }
    }
}
