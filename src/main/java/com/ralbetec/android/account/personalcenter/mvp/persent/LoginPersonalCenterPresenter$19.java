/*
 * Runnable with no fields or constructor of its own, defining only run.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

class LoginPersonalCenterPresenter$19 implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
