/*
 * Holds one reward record for a game: an identifier, a reward count, a total count and a version
 * id, read and written only through plain getters and setters, with @Keep protecting the class
 * from shrinking.
 */
package com.jalnoren.gamecore.bean;

import androidx.annotation.Keep;

@Keep
public class GameRewardBean {

    private String ident;
    private int rewardCount;
    private int totalCount;
    private int verID;

    public String getIdent() {
        return ident;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getVerID() {
        return verID;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
