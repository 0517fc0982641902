/*
 * Shows a short data-error toast when given a failure; null and CancellationException are ignored.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.plugin.color.R
import java.util.concurrent.CancellationException

/** 完成保存失败（非取消）时提示数据加载错误。 */
object CompleteSaveErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Cancellation is filtered out so that a cancelled save produces no error toast.
        if (throwable != null && throwable !is CancellationException) {
            KidsToastUtil.showToastRes(R.string.mvp_loadservice_data_error, Toast.LENGTH_SHORT)
        }
    }
}
