/*
 * Base for fluent builders of screens: a RequestCallback<Any> listener is stored through a
 * chainable setter, and subclasses implement show() to display the screen.
 */
package com.ralbetec.jalnoren.overseas.account.base.builder

import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback

abstract class BaseViewBuilder {
    /**
     * 结果回调
     */
    private var resultListener: RequestCallback<Any>? = null

    fun getListener(): RequestCallback<Any>? {
        return resultListener
    }

    /**
     * Returns the BaseViewBuilder type, so if a subclass's own setters are chained after this
     * call, the result must be cast back to the subclass.
     */
    fun setListener(listener: RequestCallback<Any>?): BaseViewBuilder {
        resultListener = listener
        return this
    }

    /**
     * 显示界面
     */
    abstract fun show()
}
