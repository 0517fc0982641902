/*
 * Describes an ad action (Show or Close) for one ad format, with a reward flag; toString prints
 * all three fields.
 */
package com.jalnoren.utils.rxbus.event;

public class AdEvent {

    public Action action;
    public Type type;
    /**
     * False unless the three-argument constructor sets it or a caller writes this public field.
     */
    public boolean isReward;

    public AdEvent(Action action, Type type) {
        this.action = action;
        this.type = type;
    }

    /**
     * Delegates to the two-argument constructor first, then sets the reward flag.
     */
    public AdEvent(Action action, Type type,
                   boolean isReward) {
        this(action, type);
        this.isReward = isReward;
    }

    public enum Action {
        Show,
        Close
    }

    public enum Type {
        Banner,
        Interstitial,
        Reward,
        InterstitialToReward;

        Type() {
        }
    }

    @Override
    public String toString() {
        return "AdEvent{" +
                "action=" + action +
                ", type=" + type +
                ", isReward=" + isReward +
                '}';
    }
}
