package com.ralbetec.jalnoren.verify.config;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The parental gate's guard against a gate asked twice at once (its lock: VerifyActivityTest). */
public class VerifyConfigTest {

    @Test
    public void secondAskWithinTheWindowIsRefused() {
        VerifyConfig config = VerifyConfig.get();
        config.isOnce();
        assertFalse(config.isOnce());
    }
}
