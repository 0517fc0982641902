/*
 * Builds GameAndVideoBean items in memory and asks WorldGameManager.isUnLock whether each one
 * opens. Each test changes one input: a reward added and then consumed through GameRewardUtil,
 * trial windows stored through WorldDataManager.updateGameInfo, or
 * AppGlobal.commonConfig.unLockAllGame. The tests use separate idents so rewards and stored game
 * info don't carry over, and the flag is cleared after each test.
 */
package com.jalnoren.gamecore;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.utils.GameRewardUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Who may open a game: with no VIP account a paid game stays locked unless a reward or an open trial window frees it, and locks again when these end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameUnlockRuleTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * The same pay type goes on both the Google and the Android pay fields, so the result can't
     * hang on which field is read; the tests use 1 for free, 2 for trial and 3 for paid.
     */
    private static GameAndVideoBean game(String ident, int payType) {
        GameAndVideoBean bean = new GameAndVideoBean();
        bean.setIdent(ident);
        bean.setType(1);
        bean.googlePayType = payType;
        bean.andPayType = payType;
        return bean;
    }

    /**
     * unLockAllGame is global, so without this reset the third test's true would unlock the paid
     * games in the other tests.
     */
    @After
    public void lockAllAgain() { AppGlobal.commonConfig.unLockAllGame = false; }

    @Test
    public void paidGameUnlocksForARewardOnlyUntilTheRewardIsUsed() {
        WorldGameManager games = WorldGameManager.getInstance();
        GameAndVideoBean paid = game("rule.paid", 3);
        assertFalse(games.isUnLock(paid));
        GameRewardUtil.addReward("rule.paid");
        assertTrue(games.isUnLock(paid));
        // Consuming the only reward locks the game again.
        GameRewardUtil.consumeReward("rule.paid");
        assertFalse(games.isUnLock(paid));
        // A free game needs neither.
        assertTrue(games.isUnLock(game("rule.free", 1)));
    }

    @Test
    public void trialOpensOnlyInsideItsWindow() {
        WorldGameManager games = WorldGameManager.getInstance();
        long now = System.currentTimeMillis();
        GameAndVideoBean open = game("rule.trial.open", 2);
        // The open window runs from an hour ago to an hour ahead, so it holds now; the lapsed one
        // ended an hour ago.
        open.setStartTime(now - HOUR);
        open.setEndTime(now + HOUR);
        GameAndVideoBean lapsed = game("rule.trial.lapsed", 2);
        lapsed.setStartTime(now - 2 * HOUR);
        lapsed.setEndTime(now - HOUR);
        assertTrue(WorldDataManager.getInstance().updateGameInfo(open));
        assertTrue(WorldDataManager.getInstance().updateGameInfo(lapsed));
        // The listed item still says paid; the served trial window decides.
        assertTrue(games.isUnLock(game("rule.trial.open", 3)));
        // A fresh bean with pay type 3 follows its stored trial window, so the lookup goes by
        // ident and not by the bean's own pay type.
        assertFalse(games.isUnLock(game("rule.trial.lapsed", 3)));
    }

    @Test
    public void unlockAllFreesPaidGamesButNotVipOnlyOnes() {
        WorldGameManager games = WorldGameManager.getInstance();
        AppGlobal.commonConfig.unLockAllGame = true;
        assertTrue(games.isUnLock(game("rule.all.paid", 3)));
        GameAndVideoBean vipOnly = game("rule.all.vip", 3);
        // Stage "1" together with isVip 1 marks the game as VIP-only, which unLockAllGame does not
        // free.
        vipOnly.setStage("1");
        vipOnly.setIsVip(1);
        assertFalse(games.isUnLock(vipOnly));
    }
}
