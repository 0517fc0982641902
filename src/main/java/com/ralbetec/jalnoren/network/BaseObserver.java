/*
 * Turns a stream of BaseResponse values into two callbacks: onData when isSuccess is true, and the
 * onError overload that takes an ErrorEntity for business failures and thrown errors.
 * onError(Throwable) sorts thrown errors into code 1000 for socket timeouts, failed connections
 * and unknown hosts, 1002 for NoDataException, and 1001 otherwise. A CompositeException is
 * unwrapped to its first inner exception. onAfter runs after a thrown error and on completion; the
 * business-error path in onNext does not call it itself.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.CompositeException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends BaseSimpleObserver<BaseResponse<T>> implements IErrorHandler {

    /**
     * 处理数据
     *
     * @param response response
     */
    public abstract void onData(BaseResponse<T> response);

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        if (response.isSuccess()) {
            onData(response);
        } else {
            // Keeps the server's code and message, with a fixed business-error text as the third
            // field.
            ErrorEntity error = new ErrorEntity(response.getCode(), response.getMsg(), "业务错误");
            onError(error);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ErrorEntity error;
        String exceptionMessage = getExceptionMessage(e);
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException) {
            error = new ErrorEntity("1000", "网络未连接，请检查网络设置", exceptionMessage);
        } else if (e instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) e;
            // Recursing on the first inner exception classifies it normally. The return stops
            // onAfter from running twice, since the recursive call already runs it. An empty
            // composite falls back to 1001.
            if (compositeException.getExceptions().size() > 0) {
                onError(compositeException.getExceptions().get(0));
                return;
            } else {
                error = new ErrorEntity("1001", getErrorMsg(e), exceptionMessage);
            }
        } else if (e instanceof NoDataException) {
            error = new ErrorEntity("1002", "data is null", exceptionMessage);
        } else {
            String errorMsg = getErrorMsg(e);
            error = new ErrorEntity("1001", errorMsg, exceptionMessage);
        }
        onError(error);
        onAfter();
    }

    /**
     * get error message
     *
     * @param e Throwable
     * @return error message
     */
    private String getErrorMsg(Throwable e) {
        // For an HttpException this is the raw error body text, read here; every other type goes
        // through the overridable handleErrorMsg. A failed body read, or a missing body, leaves
        // null.
        String errorMsg = null;
        try {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                ResponseBody body = httpException.response().errorBody();
                if (body != null) {
                    errorMsg = body.string();
                }
            } else {
                errorMsg = handleErrorMsg(e);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return errorMsg;
    }

    /**
     * 处理异常信息
     *
     * @param throwable Throwable
     * @return 异常信息
     */
    protected String handleErrorMsg(Throwable throwable) {
        return throwable.getMessage();
    }

    /**
     * obtain exception message
     *
     * @param e Throwable
     * @return Exception message
     */
    private String getExceptionMessage(Throwable e) {
        // Starts from the throwable's own message, or a fallback when that is empty, and the type
        // checks below then override it.
        String message;
        if (!TextUtils.isEmpty(e.getMessage())) {
            message = e.getMessage();
        } else {
            message = "未知错误";
        }
        // Order matters: ConnectException extends SocketException, so it is tested first to keep
        // its own text instead of the SocketException text.
        if (e instanceof UnknownHostException) {
            message = "网络错误（包括无网络）";
        } else if (e instanceof HttpException) {
            message = "请求失败（包括链接不存在）";
        } else if (e instanceof MalformedJsonException
                || e instanceof JsonParseException
                || e instanceof JSONException) {
            message = "解析错误";
        } else if (e instanceof ConnectException) {
            message = "连接失败";
        } else if (e instanceof TimeoutException) {
            message = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            message = "连接超时";
        } else if (e instanceof SocketException) {
            message = "连接断开";
        } else if (e instanceof EOFException) {
            message = "解析异常";
        } else if (e instanceof SSLException) {
            message = "证书错误";
        }
        // Replaces RxJava's message for a map function that returned null. That
        // NullPointerException matches none of the type checks above, so its text survives to this
        // point.
        if ("The mapper function returned a null value.".equals(message)) {
            message = "无数据";
        }
        return message;
    }

    public abstract void onAfter();

    @Override
    public void onComplete() {
        onAfter();
    }
}
