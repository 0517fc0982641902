/*
 * Schedules AgentInitRunnable one second later unless LoginManager is already initialized; new
 * Handler() binds to the calling thread's looper, so run needs a looper thread.
 */
package com.elravik.framework;

import android.os.Handler;

class InitRetryRunnable implements Runnable {

    final LoginManager loginManager;

    public void run() {
        if (LoginManager.initialized) {
            return;
        }
        new Handler().postDelayed(new AgentInitRunnable(this), 1000);
    }

    InitRetryRunnable(LoginManager loginManager) {
        super();
        this.loginManager = loginManager;
    }
}
