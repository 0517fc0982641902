package com.ralbetec.jalnoren.color.util.helper;

import com.jalnoren.color.utils.sp.SpCacheUtils;
import com.jalnoren.color.utils.sp.key.SpKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Colour items: unpaid, a locked item opens only for the component a reward ad unlocked, and only within the reward window. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnlockHelperTest {
    private static final String PRODUCT = "rule_colour_pack";

    @Test
    public void rewardOpensOnlyItsComponentAndOnlyWhereRewardsCount() {
        assertFalse(UnlockHelper.isUnlockSubs());
        assertFalse(UnlockHelper.isUnlock(PRODUCT, "rule.comp.a"));
        UnlockHelper.INSTANCE.onAdUnlock("rule.comp.a");
        assertTrue(UnlockHelper.isUnlock(PRODUCT, "rule.comp.a"));
        assertFalse(UnlockHelper.isUnlock(PRODUCT, "rule.comp.b"));
        assertFalse(UnlockHelper.isUnlock(PRODUCT, "rule.comp.a", null, false));
        assertFalse(UnlockHelper.isUnlock(PRODUCT, null));
    }

    @Test
    public void rewardLapsesAfterItsWindow() {
        // The default window is 15 minutes; a reward taken 16 minutes ago no longer unlocks.
        SpCacheUtils.saveWithSuffix(SpKey.CommonRewardUnlockItem, "rule.comp.old", System.currentTimeMillis() - 16 * 60_000L);
        assertFalse(UnlockHelper.isUnlock(PRODUCT, "rule.comp.old"));
        assertTrue(UnlockHelper.getReviewUnlockSeconds("rule.comp.old") == 0);
    }
}
