/*
 * Holds an email and password for registration. The constructor is private, so instances come only
 * from the companion's fake() or buildEmail().
 */
package com.ralbetec.jalnoren.overseas.account.ui.bean

class RegisterParam private constructor(
    var email: String,
    var password: String) {

    companion object {

        fun fake(): RegisterParam {
            return RegisterParam("tester@mail.example", "PASSWORD_PLACEHOLDER")
        }

        fun buildEmail(email: String, pwd: String): RegisterParam {
            return RegisterParam(email, pwd)
        }
    }

}
