package com.jalnoren.aiolos.pojo;

import java.util.List;

/** One upload: the app, the device and the cached events (each a JSON object's text). */
public class DataBean {
    private AppBean app;
    private DevBean dev;
    private List<String> events;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public DevBean getDev() {
        return dev;
    }

    public void setDev(DevBean dev) {
        this.dev = dev;
    }

    public List<String> getEvents() {
        return events;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }
}
