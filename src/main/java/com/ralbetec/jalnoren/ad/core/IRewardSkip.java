package com.ralbetec.jalnoren.ad.core;

/**
 * Set on a reward ad by its view: asks the user to confirm leaving before the reward is earned.
 */
public interface IRewardSkip {
    void showConfirm(IRewardSkipResult rewardSkipResult);
}
