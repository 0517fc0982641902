package com.jalnoren.color.helper;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The colour API's body codec: AES and XXTEA bodies come back with the colour key; text that is no cipher text is handed on unchanged. */
public class KidsEncryptHelperTest {
    private static final String BODY = "{\"ResultCode\":\"0\",\"Data\":{\"title\":\"Lapin \u00e9t\u00e9\"}}";

    @Test
    public void bodiesComeBackThroughBothCiphers() throws Exception {
        for (EncryptTypeEnum type : new EncryptTypeEnum[]{EncryptTypeEnum.AES, EncryptTypeEnum.XXTEA}) {
            String sent = KidsEncryptHelper.encrypt(type, BODY);
            assertNotEquals(BODY, sent);
            assertTrue(KidsEncryptHelper.isBase64(sent));
            assertEquals(BODY, KidsEncryptHelper.decrypt(type, sent));
        }
    }

    @Test
    public void plainOrBrokenBodiesPassUnchanged() {
        // plain JSON (the stand-in's plain answers) and Base64 that is no cipher text of the key
        assertEquals(BODY, KidsEncryptHelper.decrypt(EncryptTypeEnum.AES, BODY));
        assertEquals(BODY, KidsEncryptHelper.decrypt(EncryptTypeEnum.XXTEA, BODY));
        assertEquals("QUJDRA==", KidsEncryptHelper.decrypt(EncryptTypeEnum.AES, "QUJDRA=="));
        // what counts as Base64: whole quads of the standard alphabet only
        assertTrue(KidsEncryptHelper.isBase64("QUJDRA=="));
        assertFalse(KidsEncryptHelper.isBase64("QUJDRA="));
        assertFalse(KidsEncryptHelper.isBase64("QU-_"));
        assertFalse(KidsEncryptHelper.isBase64("    "));
        assertFalse(KidsEncryptHelper.isBase64(null));
    }
}
