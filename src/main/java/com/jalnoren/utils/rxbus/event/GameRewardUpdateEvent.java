/*
 * Wraps a list of package identifier strings. The constructor and setter store the reference they
 * are given, so later changes to the caller's list show through the getter.
 */
package com.jalnoren.utils.rxbus.event;

import androidx.annotation.NonNull;

import java.util.List;

public class GameRewardUpdateEvent {

    private List<String> packageIdentList;

    public GameRewardUpdateEvent(@NonNull List<String> packageIdentList) {
        this.packageIdentList = packageIdentList;
    }

    @NonNull
    public List<String> getPackageIdentList() {
        return packageIdentList;
    }

    public void setPackageIdentList(List<String> packageIdentList) {
        this.packageIdentList = packageIdentList;
    }

}
