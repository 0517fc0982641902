/*
 * Runs initialisation once: it copies the server URL, key and secret from ConfigManager into
 * AgentManager statics, then reports the outcome through reportResult.
 */
package com.elravik.framework;

class InitTask implements Runnable {
    final AgentManager owner;

    InitTask(AgentManager host) {
        this.owner = host;
    }

    @Override
    public void run() {
        if (!AgentManager.initialized) {
            // The flag is set before loading, so a later run is skipped even if this run reports
            // failure.
            AgentManager.initialized = true;
            AgentManager.serverUrl = (String) ConfigManager.getConfig().get("server_url");
            AgentManager.uapiKey = (String) ConfigManager.getConfig().get("uapi_key");
            AgentManager.uapiSecret = (String) ConfigManager.getConfig().get("uapi_secret");
            int code = 5;
            String msg = null;
            // Fails only when all four settings are absent. For example, a config with only
            // server_url keeps code 5 and a null message.
            if (AgentManager.getServerUrl() == null && AgentManager.getUapiKey() == null && AgentManager.getUapiSecret() == null && ConfigManager.getConfig().get("private_key") == null) {
                code = 6;
                msg = "fail to  call init of AgentManager";
            }
            AgentManager.reportResult(code, msg);
        }
    }
}
