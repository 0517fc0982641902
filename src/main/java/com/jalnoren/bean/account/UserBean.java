package com.jalnoren.bean.account;

/** The logged-in user as the account module gives it; the fields are those of the account library's bean. */
public class UserBean extends com.ralbetec.android.account.base.bean.UserBean {
}
