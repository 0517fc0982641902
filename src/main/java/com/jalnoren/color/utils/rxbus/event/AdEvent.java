/*
 * Mutable ad event payload. action tells show from close, type names the ad format and isReward
 * marks a reward; isClosed is false when action is unset.
 */
package com.jalnoren.color.utils.rxbus.event;

/**
 * 描述：广告事件
 */
public class AdEvent {
    public Action action;
    public Type type;
    public boolean isReward;

    public final boolean isClosed() {
        return action == Action.Close;
    }

    @Override
    public final String toString() {
        return "AdEvent{" +
                "action=" + action +
                ", type=" + type +
                ", isReward=" + isReward +
                '}';
    }

    public enum Action {
        Show,
        Close
    }

    public enum Type {
        Banner,
        Interstitial,
        Reward,
        InterstitialToReward,
    }
}
