/*
 * Resets the publish button and shows a generic error toast for a failed publish.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton
import java.util.concurrent.CancellationException

/**
 * 处理发表错误
 */
internal fun handlePublishError(
    publishButton: ThemePublishButton,
    e: Throwable?
) {
    // Null errors and cancellations are skipped, so a cancelled publish changes neither the button
    // nor the toast. On the JVM, coroutine cancellations are this exception type.
    e?.takeIf { it !is CancellationException }?.let {
        /*
         * 未知异常的其他提示都使用此公用提示语
         */
        publishButton.changeState(ThemePublishButton.State.None)
        KidsToastUtil.showToastRes(R.string.mvp_loadservice_data_error, Toast.LENGTH_SHORT)
    }
}
