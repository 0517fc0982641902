package com.ralbetec.jalnoren.verify.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The parental gate's lock after repeated wrong answers, and its guard against a gate asked twice at once. */
public class VerifyConfigTest {

    @Test
    public void lockHoldsUntilItsTimeIsOver() {
        VerifyConfig config = VerifyConfig.get();
        config.setLockMaxTime(60 * 1000);
        config.lock();
        assertTrue(config.isLock());
        config.setLockMaxTime(0);
        assertFalse(config.isLock());
        config.setLockMaxTime(60 * 1000);
        assertFalse(config.isLock());
    }

    @Test
    public void secondAskWithinTheWindowIsRefused() {
        VerifyConfig config = VerifyConfig.get();
        config.isOnce();
        assertFalse(config.isOnce());
    }
}
