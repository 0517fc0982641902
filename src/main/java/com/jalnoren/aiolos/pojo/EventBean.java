/*
 * Plain holder for one event's eight string fields, each with a getter and setter and no logic;
 * EventCalculateBean reuses all of them for counted events.
 */
package com.jalnoren.aiolos.pojo;

/**
 * One Aiolos event as it is cached and sent (eid, eud, etp, eva, eex, ea1, ea2, ave).
 */
public class EventBean {
    private String eventid;
    private String eventSessionid;
    /**
     * CalculateManager sets "1" here for counted events.
     */
    private String eventType;
    /**
     * For counted events this is the time of the key's first record, in milliseconds, as text.
     */
    private String eventValue;
    /**
     * For counted events this is the running sum as decimal text, which CalculateManager parses
     * with Long.parseLong, so there it must stay a whole number.
     */
    private String eventExtra;
    /**
     * Together with the id and the second argument this forms CalculateManager's key, so events
     * differing only here are summed separately.
     */
    private String eventArg1;
    private String eventArg2;
    private String appversion;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventSessionid() {
        return eventSessionid;
    }

    public void setEventSessionid(String eventSessionid) {
        this.eventSessionid = eventSessionid;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public String getEventArg1() {
        return eventArg1;
    }

    public void setEventArg1(String eventArg1) {
        this.eventArg1 = eventArg1;
    }

    public String getEventArg2() {
        return eventArg2;
    }

    public void setEventArg2(String eventArg2) {
        this.eventArg2 = eventArg2;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}
