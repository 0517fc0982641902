/*
 * Mutable bean carrying login details (email, password, success flag, page type and sync flag)
 * through plain getters and setters. Fields left unset keep the Java defaults of null, false or 0.
 */
package com.jalnoren.utils.rxbus.event;

public class AccountLoginEvent {

    private String email;
    private String password;
    /**
     * Stays false until setLoginSuccess(true) is called.
     */
    private boolean loginSuccess;
    /**
     * A plain int with no range check; callers decide what each value means.
     */
    private int pageType;
    private boolean syncOrder;

    public String getEmail() {
        return email;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPassword() {
        return password;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public boolean isSyncOrder() {
        return syncOrder;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSyncOrder(boolean syncOrder) {
        this.syncOrder = syncOrder;
    }

}
