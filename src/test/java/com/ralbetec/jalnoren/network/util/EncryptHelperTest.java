package com.ralbetec.jalnoren.network.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The XXTEA body encoding the app's servers speak: what one side encrypts the other reads back, with the same key only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EncryptHelperTest {
    private static final String BODY = "{\"ResultCode\":\"0\",\"Data\":{\"title\":\"Puzzle \u00e9t\u00e9\"}}";

    @Test
    public void xxteaBodyComesBackWithItsKeyOnly() {
        String sent = EncryptHelper.encryptWith(EncryptTypeEnum.XXTEA, "key-1", BODY);
        assertNotEquals(BODY, sent);
        assertEquals(BODY, EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, "key-1", sent));
        assertNotEquals(BODY, EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, "key-2", sent));
    }

    @Test
    public void plainTextIsNotDecoded() {
        assertEquals(BODY, EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, "key-1", BODY));
        assertEquals(BODY, EncryptHelper.encryptWith(EncryptTypeEnum.NONE, "key-1", BODY));
    }
}
