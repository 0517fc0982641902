/*
 * Factory for account screens: most methods take a Context and return a builder that the caller
 * sets up and then shows, while commonWaringDialog acts directly and returns nothing. DEFAULT
 * returns a new anonymous builder on each call. Its show() either reports failure to the listener
 * set on that builder or does nothing, so the listener must be set before show() to receive
 * anything.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.overseas.account.base.builder.BaseViewBuilder
import com.ralbetec.jalnoren.overseas.account.base.builder.LoginViewBuilder

abstract class BaseUI {


    /**
     * login, register, bindEmail and modifyPassword return LoginViewBuilder, which carries a
     * listener; logout and syncOrder return the plainer BaseViewBuilder.
     */
    abstract fun login(context: Context): LoginViewBuilder



    abstract fun register(context: Context): LoginViewBuilder



    abstract fun logout(context: Context): BaseViewBuilder



    abstract fun syncOrder(context: Context): BaseViewBuilder



    abstract fun commonWaringDialog(context: Context, msg: String?)



    abstract fun bindEmail(context: Context): LoginViewBuilder



    abstract fun modifyPassword(context: Context): LoginViewBuilder



    companion object {
        // Placeholder used until the SDK is initialized
        val DEFAULT = object : BaseUI() {
            override fun login(context: Context): LoginViewBuilder {
                return object : LoginViewBuilder() {
                    override fun show() {
                        // getListener() can be null; if no listener was set before show(), the
                        // failure goes unreported.
                        getListener()?.onFail("SDK未初始化")
                    }
                }
            }

            override fun register(context: Context): LoginViewBuilder {
                return object : LoginViewBuilder() {
                    override fun show() {
                        getListener()?.onFail("SDK未初始化")
                    }
                }
            }

            // These builders show nothing and call nobody, so a caller waiting on them gets no
            // response.
            override fun logout(context: Context): BaseViewBuilder {
                return object : BaseViewBuilder() {
                    override fun show() {}
                }
            }

            override fun syncOrder(context: Context): BaseViewBuilder {
                return object : BaseViewBuilder() {
                    override fun show() {}
                }
            }

            // A no-op; msg is ignored, null or not.
            override fun commonWaringDialog(context: Context, msg: String?) {

            }

            override fun bindEmail(context: Context): LoginViewBuilder {
                return object : LoginViewBuilder() {
                    override fun show() {
                        getListener()?.onFail("SDK未初始化")
                    }
                }
            }

            override fun modifyPassword(context: Context): LoginViewBuilder {
                return object : LoginViewBuilder() {
                    override fun show() {
                        getListener()?.onFail("SDK未初始化")
                    }
                }
            }
        }
    }
}
