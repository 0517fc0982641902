/*
 * Plain holder of seven strings for one tracked flow step, each read and written only through its
 * own getter and setter with no checks or conversion.
 */
package com.jalnoren.aiolos.pojo;

/**
 * One step of a tracked flow (source, aim, active type, cs value).
 */
public class FlowTrackingBean {
    private String sourceTrackArg1;
    private String sourceTrackArg2;
    /**
     * The time is kept as text, so whatever format the caller sets passes through unchanged.
     */
    private String sourceTrackedTime;
    private String aims;
    private String aimsActiveType;
    private String aimsTrackCsValue;
    /**
     * Cased as appVersion, unlike EventBean's appversion; the getter and setter follow this
     * field's casing.
     */
    private String appVersion;

    public String getSourceTrackArg1() {
        return sourceTrackArg1;
    }

    public void setSourceTrackArg1(String sourceTrackArg1) {
        this.sourceTrackArg1 = sourceTrackArg1;
    }

    public String getSourceTrackArg2() {
        return sourceTrackArg2;
    }

    public void setSourceTrackArg2(String sourceTrackArg2) {
        this.sourceTrackArg2 = sourceTrackArg2;
    }

    public String getSourceTrackedTime() {
        return sourceTrackedTime;
    }

    public void setSourceTrackedTime(String sourceTrackedTime) {
        this.sourceTrackedTime = sourceTrackedTime;
    }

    public String getAims() {
        return aims;
    }

    public void setAims(String aims) {
        this.aims = aims;
    }

    public String getAimsActiveType() {
        return aimsActiveType;
    }

    public void setAimsActiveType(String aimsActiveType) {
        this.aimsActiveType = aimsActiveType;
    }

    public String getAimsTrackCsValue() {
        return aimsTrackCsValue;
    }

    public void setAimsTrackCsValue(String aimsTrackCsValue) {
        this.aimsTrackCsValue = aimsTrackCsValue;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
