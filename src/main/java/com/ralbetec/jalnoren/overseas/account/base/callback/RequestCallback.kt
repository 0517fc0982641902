package com.ralbetec.jalnoren.overseas.account.base.callback

interface RequestCallback<T> {

    /**
     * 成功回调
     * @param data 数据
     */
    fun onSuccess(data: T)

    /**
     * 失败回调
     * @param msg 提示消息
     */
    fun onFail(msg: String?)

    /**
     * Empty by default, so implementers override it only when cancellation matters.
     */
    fun onCancel() {
    }

    companion object {
        const val ERROR_SKIP_RESULT = "SKIP_RESULT"
    }
}
