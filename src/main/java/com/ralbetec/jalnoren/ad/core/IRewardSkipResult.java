package com.ralbetec.jalnoren.ad.core;

/**
 * The user's answer to the leave-before-reward question.
 */
public interface IRewardSkipResult {
    void confirm();

    void cancel();
}
