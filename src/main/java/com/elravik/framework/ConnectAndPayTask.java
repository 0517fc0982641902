/*
 * Runnable that checks network, then the static payment info, then the connection, in that order,
 * and starts payment only when all three pass.
 */
package com.elravik.framework;

class ConnectAndPayTask implements Runnable {
    final AgentManager owner;

    ConnectAndPayTask(AgentManager host) {
        this.owner = host;
    }

    @Override
    public void run() {
        if (!this.owner.isNetworkAvailable()) {
            AgentManager.reportResult(1, "Network error!");
        } else if (AgentManager.info == null) {
            AgentManager.reportResult(1, "info is null");
        } else if (!this.owner.isConnected()) {
            // When not yet connected, this run only connects and does not pay.
            this.owner.connect();
        } else {
            AgentManager.connectAndPay(AgentManager.info);
        }
    }
}
