package com.jalnoren.aiolos.pojo;

/** A page started and not yet stopped (LifecycleTracker reports those left when the app leaves). */
public class ErrorLifeInfo {
    private String actName;
    private String state;
    private long time;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setStartState() {
        state = "onStart";
        time = System.currentTimeMillis();
    }
}
