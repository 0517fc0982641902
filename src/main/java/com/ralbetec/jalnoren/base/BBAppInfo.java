/*
 * Plain holder for an app's version code and name, its first-install and last-update times, and a
 * case number. Each value is a public field with a matching getter and setter, so a write through
 * either path is seen by both.
 */
package com.ralbetec.jalnoren.base;

public class BBAppInfo {

    public int     versionCode;
    public String  versionName;
    public long    firstInstallTime;
    public long    lastUpdateTime;
    /**
     * There is no default, so this stays null until it is set.
     */
    public String  caseNumber;

    public String getCaseNumber() {
        return caseNumber;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
