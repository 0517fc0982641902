/*
 * Checks SignatureVerifier.verifyPurchase against RSA keys generated in the test, setting its
 * static publicKeyBase64 field by reflection and clearing it after every test. One test signs
 * PURCHASE with one key pair and expects only the unchanged text under that pair's public key to
 * pass. The other expects refusal when no key is set and when the key string does not decode to a
 * key.
 */
package com.jalnoren.plugin.googlepay.core;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Google purchases count only with a signature that the app's key verifies over the exact purchase text. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignatureVerifierTest {
    /**
     * Signed and verified byte for byte, so a single changed character must make verification
     * fail.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"vip_month\",\"purchaseState\":0}";

    /** The app key normally comes from its meta-data; here a test key stands in its place. */
    private static void appKey(String base64) throws Exception {
        // The field is static, so setting it affects every later verifyPurchase call in the same
        // class loader.
        Field f = SignatureVerifier.class.getDeclaredField("publicKeyBase64");
        f.setAccessible(true);
        f.set(null, base64);
    }

    private static String b64(byte[] b) { return Base64.encodeToString(b, Base64.NO_WRAP); }

    /**
     * Resets the key to null so that the other test starts with no key set.
     */
    @After
    public void forgetKey() throws Exception { appKey(null); }

    @Test
    public void onlyTheSignedTextPassesWithTheAppKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair app = gen.generateKeyPair();
        KeyPair other = gen.generateKeyPair();
        // The signature algorithm the verifier is expected to accept; a signature made with
        // another digest would not match.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(app.getPrivate());
        s.update(PURCHASE.getBytes());
        String sig = b64(s.sign());

        appKey(b64(app.getPublic().getEncoded()));
        assertTrue(SignatureVerifier.verifyPurchase(PURCHASE, sig));
        assertFalse(SignatureVerifier.verifyPurchase(PURCHASE.replace("vip_month", "vip_year"), sig));
        // Neither a malformed nor an empty signature may pass; each returns false.
        assertFalse(SignatureVerifier.verifyPurchase(PURCHASE, "not base64 !!"));
        assertFalse(SignatureVerifier.verifyPurchase(PURCHASE, ""));
        appKey(b64(other.getPublic().getEncoded()));
        assertFalse(SignatureVerifier.verifyPurchase(PURCHASE, sig));
    }

    @Test
    public void noUsableKeyRefusesEveryPurchase() throws Exception {
        // The build carries no key: the meta-data lookup finds none and nothing verifies.
        assertFalse(SignatureVerifier.verifyPurchase(PURCHASE, b64(new byte[256])));
        // This is valid Base64 but does not encode a public key, so key parsing fails and the
        // purchase is refused.
        appKey(b64("not-a-key".getBytes()));
        assertFalse(SignatureVerifier.verifyPurchase(PURCHASE, b64(new byte[256])));
    }
}
