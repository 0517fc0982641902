package com.ralbetec.android.browser.route.routetable;

/** The flag the account routes pass with a login or user-info refresh request: none. */
class LoginFlags {
    static final String DEFAULT_FLAG = "";
}
