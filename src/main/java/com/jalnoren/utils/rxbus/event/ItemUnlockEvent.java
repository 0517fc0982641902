/*
 * Carries an unlock action, Refresh or RefreshAndOpen, together with key and moduleId strings that
 * callers fill in through the public fields after construction; toString quotes both strings.
 */
package com.jalnoren.utils.rxbus.event;

public class ItemUnlockEvent {

    public Action action;
    public String key;
    public String moduleId;

    public ItemUnlockEvent(Action action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "ItemUnlockEvent{" +
                "action=" + action +
                ", key='" + key + '\'' +
                ", moduleId='" + moduleId + '\'' +
                '}';
    }

    public enum Action {
        Refresh,
        RefreshAndOpen;
        Action() {
        }
    }
}
