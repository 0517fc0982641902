/*
 * Plain data holder that keeps its capitalized field names as they stand; only clone adds
 * behavior. It copies the nested read entry and the parameter map, so a copy can be changed apart
 * from the original.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One recorded user action (a page shown or a custom event), stored as JSON in the user_behavior
 * table and posted in batches to ActionData/EventData. An entry without an event code is a page
 * jump.
 */
public class UserBehaviorEntry implements Cloneable {
    private String SessionID;
    private long CreateDate;
    private String EventCode;
    private String PageName;
    private String CheckCode;
    /**
     * Read and Params start non-null, so an entry built without them still has a default read
     * entry and an empty map; the setters accept null.
     */
    private UserReadEntry Read = new UserReadEntry();
    private Map<String, String> Params = new HashMap<>();

    @Override
    public Object clone() {
        try {
            UserBehaviorEntry clone = (UserBehaviorEntry) super.clone();
            // Read is cloned and Params is copied into a new map, so putting a key into the
            // clone's Params leaves the original's map unchanged; the String keys and values
            // themselves are shared.
            clone.Read = Read == null ? null : (UserReadEntry) Read.clone();
            clone.Params = Params == null ? null : new HashMap<>(Params);
            return clone;
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing, so a caller must check the result before using it.
            return null;
        }
    }

    public String getSessionID() { return SessionID; }
    public void setSessionID(String sessionID) { SessionID = sessionID; }
    public long getCreateDate() { return CreateDate; }
    public void setCreateDate(long createDate) { CreateDate = createDate; }
    public String getEventCode() { return EventCode; }
    public void setEventCode(String eventCode) { EventCode = eventCode; }
    public String getPageName() { return PageName; }
    public void setPageName(String pageName) { PageName = pageName; }
    public String getCheckCode() { return CheckCode; }
    public void setCheckCode(String checkCode) { CheckCode = checkCode; }
    public UserReadEntry getRead() { return Read; }
    public void setRead(UserReadEntry read) { Read = read; }
    public Map<String, String> getParams() { return Params; }
    public void setParams(Map<String, String> params) { Params = params; }
}
