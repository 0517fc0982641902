/*
 * Holds one page-path record as a plain mutable bean. The screen fields describe a screen shown
 * within a session, and the view fields describe a view inside that screen. Every getter returns
 * exactly what its setter last stored; nothing is checked or derived. A new bean has 0 in every
 * number, null in every other string and "" in viewName, so it counts as a screen until
 * setViewName is given a name.
 */
package com.jalnoren.aiolos.pojo;

/**
 * One page (screen) or view shown, as the page-path records keep it (sna, vna, indexes, times, ends).
 */
public class PageTrackingBean {
    /**
     * Ties the record to its session; nothing here requires it to be set, so it stays null until a
     * setter fills it.
     */
    private String sessionId;
    private String screenName;
    /**
     * The enter time and the stay duration are stored as given: the bean never derives one from
     * the other, and their unit is whatever the filler uses.
     */
    private long screenEnterTime;
    /**
     * The screen's position in its session, 0 until set, like the view indexes below.
     */
    private int screenIndexInSession;
    /**
     * The previous screen's name as plain text; null until set, including for a first screen if
     * the filler leaves it.
     */
    private String screenPrevious;
    private long screenStayDuration;
    /**
     * The end flags are strings, not booleans, so they hold whatever text the filler writes and
     * start as null.
     */
    private String screenIsEnd;
    private String viewName = ""; // "" marks a screen (PageTrackingManager tells screens from views by it)
    /**
     * The view fields below describe a view within the screen. viewClickCount is a plain int the
     * caller sets; the bean does not count clicks itself.
     */
    private long viewFirstActiveTime;
    private int viewClickCount;
    private int viewIndexInScreen;
    private int viewIndexInSession;
    private String viewPrevious;
    private String viewIsEnd;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public long getScreenEnterTime() {
        return screenEnterTime;
    }

    public void setScreenEnterTime(long screenEnterTime) {
        this.screenEnterTime = screenEnterTime;
    }

    public int getScreenIndexInSession() {
        return screenIndexInSession;
    }

    public void setScreenIndexInSession(int screenIndexInSession) {
        this.screenIndexInSession = screenIndexInSession;
    }

    public String getScreenPrevious() {
        return screenPrevious;
    }

    public void setScreenPrevious(String screenPrevious) {
        this.screenPrevious = screenPrevious;
    }

    public long getScreenStayDuration() {
        return screenStayDuration;
    }

    public void setScreenStayDuration(long screenStayDuration) {
        this.screenStayDuration = screenStayDuration;
    }

    public String getScreenIsEnd() {
        return screenIsEnd;
    }

    public void setScreenIsEnd(String screenIsEnd) {
        this.screenIsEnd = screenIsEnd;
    }

    public String getViewName() {
        return viewName;
    }

    /**
     * Stores the value as given. A null here is not the "" the field starts with, so it no longer
     * matches the screen marker.
     */
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public long getViewFirstActiveTime() {
        return viewFirstActiveTime;
    }

    public void setViewFirstActiveTime(long viewFirstActiveTime) {
        this.viewFirstActiveTime = viewFirstActiveTime;
    }

    public int getViewClickCount() {
        return viewClickCount;
    }

    public void setViewClickCount(int viewClickCount) {
        this.viewClickCount = viewClickCount;
    }

    public int getViewIndexInScreen() {
        return viewIndexInScreen;
    }

    public void setViewIndexInScreen(int viewIndexInScreen) {
        this.viewIndexInScreen = viewIndexInScreen;
    }

    public int getViewIndexInSession() {
        return viewIndexInSession;
    }

    public void setViewIndexInSession(int viewIndexInSession) {
        this.viewIndexInSession = viewIndexInSession;
    }

    public String getViewPrevious() {
        return viewPrevious;
    }

    public void setViewPrevious(String viewPrevious) {
        this.viewPrevious = viewPrevious;
    }

    public String getViewIsEnd() {
        return viewIsEnd;
    }

    public void setViewIsEnd(String viewIsEnd) {
        this.viewIsEnd = viewIsEnd;
    }
}
