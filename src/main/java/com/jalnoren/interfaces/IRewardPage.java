package com.jalnoren.interfaces;

/**
 * A page that waits on a rewarded video (the reward controller finishes it when the ad closes or
 * fails); while the ad runs it may hold back the back key.
 */
public interface IRewardPage {

    void interruptBackPressed(boolean interrupt);
}
