/*
 * Converts request failures into an ErrorEntity or into a message for the user. toErrorEntity
 * first picks a text by exception type. It then picks a code: network failures get UNKNOWN,
 * no-data gets EMPTY_ERROR, server errors keep their own code, and everything else gets
 * PARSE_ERROR with the HTTP error body or the exception message. toErrorMessage checks
 * connectivity first, then builds a localized server-error text with a bracketed code that is
 * either a fixed value or the letter-mirrored server code.
 */
package com.jalnoren.color.net

import android.text.TextUtils
import com.jalnoren.R
import com.jalnoren.color.utils.KidsNetUtil
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.network.exception.NoDataException
import io.reactivex.exceptions.CompositeException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.HttpException

/**
 * 描述：服务接口异常处理类
 */
object ApiExceptionHandler {

    /**
     * Error码前缀
     */
    private const val ERROR_CODE = "Error"

    /**
     * 未知错误
     */
    const val UNKNOWN = "1000"

    /**
     * 解析数据错误
     */
    const val PARSE_ERROR = "1001"

    /**
     * 数据为空
     */
    const val EMPTY_ERROR = "1002"

    const val SERVER_MAC_ERROR = "60001"

    private const val UNKNOWN_ERROR = "1004"
    private const val NULL_DATA_MESSAGE = "The mapper function returned a null value."
    private const val NULL_DATA_MESSAGE_CONFIRM = "no data"


    fun toErrorEntity(t: Throwable): ErrorEntity {
        var msg: String = if (!TextUtils.isEmpty(t.message)) {
            t.message!!
        } else {
            "unknown error"
        }
        // Branch order matters: ConnectException is a SocketException, so it is tested first and
        // keeps "connection failure" instead of "connection shutdown".
        if (t is UnknownHostException || t is SSLException || t is HttpException) {
            msg = BBModuleManager.getContext().getString(R.string.mvp_net_error)
        } else if (t is MalformedJsonException || t is JsonParseException || t is JSONException || t is EOFException) {
            msg = BBModuleManager.getContext().getString(R.string.mvp_loadservice_data_error)
        } else if (t is ConnectException) {
            msg = "connection failure"
        } else if (t is TimeoutException) {
            msg = "request timeout"
        } else if (t is SocketTimeoutException) {
            msg = "connection timeout"
        } else if (t is SocketException) {
            msg = "connection shutdown"
        }
        // Only an exact match of the stored mapper-null text is rewritten to "no data"; any other
        // message stays as set above.
        if (NULL_DATA_MESSAGE == msg) {
            msg = NULL_DATA_MESSAGE_CONFIRM
        }
        // These three types return early with code UNKNOWN and the localized network-error text,
        // and pass msg as the third argument.
        if (t is SocketTimeoutException || t is ConnectException || t is UnknownHostException) {
            val netError = BBModuleManager.getContext().getString(R.string.mvp_net_error)
            return ErrorEntity(UNKNOWN, netError, msg)
        }
        // A composite is resolved by recursing on its first inner exception, so the text built
        // above is discarded; an empty composite falls through to the PARSE_ERROR branch.
        if (t is CompositeException) {
            if (t.exceptions.size > 0) {
                return toErrorEntity(t.getExceptions().get(0))
            }
        }
        if (t is NoDataException) {
            return ErrorEntity(EMPTY_ERROR, "data is null", msg)
        } else if (t is ServerException) {
            return ErrorEntity(t.code, t.msg)
        } else {
            // For an HttpException the error body is read as text, which consumes it. Other
            // exceptions use their raw message. An IOException while reading leaves errorMessage
            // null.
            var errorBody: ResponseBody? = null
            var errorMessage: String? = null
            try {
                if (t is HttpException) {
                    val responseErrorBody = t.response()
                    if (responseErrorBody != null) {
                        errorBody = responseErrorBody.errorBody()
                    }
                    if (errorBody != null) {
                        errorMessage = errorBody.string()
                    }
                } else {
                    errorMessage = t.message
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return ErrorEntity(PARSE_ERROR, errorMessage, msg)
        }
    }


    fun toErrorMessage(t: Throwable): String {
        var errorMessage = ""
        // Without connectivity, the network-error text is returned whatever the exception type.
        if (!KidsNetUtil.isConnected()) {
            errorMessage = BBModuleManager.getContext().getString(R.string.mvp_net_error)
        } else if (t is ServerException) {
            var serverMessage = t.msg
            val code = t.code
            // For example, "Error_SetPendant" strips to "SetPendant" and becomes (60001).
            // "Error_Abc" strips to "Abc" and is mirrored to (Zyx). A code without "Error" keeps
            // the server's own message.
            if (code != null && code.contains(ERROR_CODE)) {
                val strippedCode = if (code != null) code.replace(ERROR_CODE + "_", "") else UNKNOWN_ERROR
                var errorCode = strippedCode
                if (errorCode == "SetPendant") {
                    errorCode = SERVER_MAC_ERROR
                }
                // Equality with strippedCode means no fixed mapping was applied, so only unmapped
                // codes are mirrored.
                if (errorCode == strippedCode) {
                    errorCode = mirrorAlphabet(strippedCode)
                }
                serverMessage = BBModuleManager.getContext().getString(R.string.common_server_error) +
                    "(" + errorCode + ")"
            }
            errorMessage = serverMessage!!
        } else if (t is NoDataException) {
            errorMessage = BBModuleManager.getContext().getString(R.string.common_server_error) + "(" + EMPTY_ERROR + ")"
        } else {
            errorMessage = BBModuleManager.getContext().getString(R.string.mvp_net_error)
        }
        return errorMessage
    }


    /**
     * Maps each ASCII letter to its mirror in the same case (a↔z, B↔Y) and keeps every other
     * character, so "Ab1" becomes "Zy1"; applying it twice restores the input.
     */
    fun mirrorAlphabet(input: String): String {
        val mirroredAlphabet = "zyxwvutsrqponmlkjihgfedcbaZYXWVUTSRQPONMLKJIHGFEDCBA"
        val originalAlphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        return try {
            val result = StringBuilder()
            for (char in input) {
                val index = originalAlphabet.indexOf(char)
                if (index != -1) {
                    result.append(mirroredAlphabet[index])
                } else {
                    result.append(char)
                }
            }
            result.toString()
        } catch (e: Exception) {
            input
        }
    }
}
