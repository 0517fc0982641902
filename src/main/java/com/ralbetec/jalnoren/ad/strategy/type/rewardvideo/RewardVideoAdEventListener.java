package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown reward video (show, click, reward, video end, close).
 */
public interface RewardVideoAdEventListener extends CommonAdEventListener {
}
