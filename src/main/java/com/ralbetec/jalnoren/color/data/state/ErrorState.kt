/*
 * Turns three kinds of failure into a page error message: a network error entity, a throwable or a
 * server response. Entity messages depend on connectivity, and response messages depend on the
 * response code's form.
 */
package com.ralbetec.jalnoren.color.data.state

import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import java.util.Objects

data class ErrorState(val error: String) : PageUiState {
    companion object {
        @JvmStatic
        fun ofErrorEntity(errorEntity: ErrorEntity): ErrorState {
            // Offline, the entity text is replaced by the network error string, so errType appears
            // only when connected; for example errMsg null, message timeout and errType 3 give
            // timeout(3).
            return if (KidsNetUtil.isConnected()) {
                ErrorState("${errorEntity.errMsg ?: errorEntity.message ?: "unknown error"}(${errorEntity.errType})")
            } else {
                ErrorState(Objects.requireNonNull(BBModuleManager.getContext().getString(R.string.mvp_net_error)))
            }
        }

        fun ofException(e: Throwable): ErrorState {
            return ErrorState(ApiExceptionHandler.toErrorMessage(e))
        }

        @JvmStatic
        fun ofResponse(response: BaseResponse<*>): ErrorState {
            // Strips the Error_ prefix, so Error_Foo gives Foo, and a null code becomes 1004. A
            // Notice code shows the server msg with 1004 appended, Error_TooOften shows a fixed
            // string, and any other code shows the server error text with errCode passed through
            // mirrorAlphabet.
            val errCode = response.code?.replace("Error_", "") ?: "1004"
            val errorMess: String = if (response.code?.contains("Notice") == true) {
                "${response.msg}(${1004})"
            } else if (response.code == "Error_TooOften") {
                BBModuleManager.getContext().getString(com.jalnoren.R.string.color_tips_publish_repeat_error)
            } else {
                val error: String = BBModuleManager.getContext().getString(com.jalnoren.R.string.common_server_error)
                "$error(${ApiExceptionHandler.mirrorAlphabet(errCode)})"
            }
            return ErrorState(errorMess)
        }

    }

    override fun toString(): String {
        return "ErrorState(error=$error)"
    }
}
