package com.jalnoren.plugin.googleupdate.bean;

/**
 * Whether an update is offered and whether it is forced ("1" means yes).
 */
public class UpdateDataBean {

    private String update = "0";
    private String force = "0";

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public boolean isUpdate() {
        return "1".equals(update);
    }

    public boolean isForce() {
        return "1".equals(force);
    }
}
