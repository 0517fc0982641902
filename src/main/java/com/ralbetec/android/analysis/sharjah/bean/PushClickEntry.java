package com.ralbetec.android.analysis.sharjah.bean;

/** Body of ActionData/PushClick: the push plan whose notification was opened. */
public class PushClickEntry {
    private String PushPlanID;

    public String getPushPlanID() { return PushPlanID; }
    public void setPushPlanID(String pushPlanID) { PushPlanID = pushPlanID; }
}
