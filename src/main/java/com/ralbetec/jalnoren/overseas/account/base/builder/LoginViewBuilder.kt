/*
 * Adds nullable email and password values to the view builder, set through chainable setters that
 * return LoginViewBuilder, so subclasses can read them in show().
 */
package com.ralbetec.jalnoren.overseas.account.base.builder

abstract class LoginViewBuilder : BaseViewBuilder() {
    private var loginEmail: String? = null
    private var loginPwd: String? = null

    fun getEmail(): String? {
        return loginEmail
    }

    fun getPwd(): String? {
        return loginPwd
    }

    fun setEmail(email: String?): LoginViewBuilder {
        loginEmail = email
        return this
    }

    fun setPwd(pwd: String?): LoginViewBuilder {
        loginPwd = pwd
        return this
    }
}
