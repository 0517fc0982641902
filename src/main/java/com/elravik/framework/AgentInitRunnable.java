/*
 * Completes login setup: it marks LoginManager initialized, copies server_url, uapi_key and
 * uapi_secret from the config into LoginManager, then reports code 0 or code 1 through
 * UserWrapper.
 */
package com.elravik.framework;

class AgentInitRunnable implements Runnable {

    final InitRetryRunnable retryRunnable;

    public void run() {
        LoginManager.initialized = true;
        LoginManager.serverUrl = (String)ConfigManager.getConfig().get("server_url");
        LoginManager.uapiKey = (String)ConfigManager.getConfig().get("uapi_key");
        LoginManager.uapiSecret = (String)ConfigManager.getConfig().get("uapi_secret");
        // One non-null value among the four is enough to report code 0; code 1 is sent only when
        // app id, server URL, app secret and private_key are all null.
        if (LoginManager.getAppId() != null ||
            LoginManager.getServerUrl() != null ||
            LoginManager.getAppSecret() != null ||
            ConfigManager.getConfig().get("private_key") != null) {
            UserWrapper.notifyResult(LoginManager.instance, 0, null);
        } else {
            UserWrapper.notifyResult(LoginManager.instance, 1, "fail to  call init of AgentManager");
        }
    }

    AgentInitRunnable(InitRetryRunnable retryRunnable) {
        super();
        this.retryRunnable = retryRunnable;
    }
}
