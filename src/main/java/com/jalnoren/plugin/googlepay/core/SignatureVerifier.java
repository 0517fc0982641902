package com.jalnoren.plugin.googlepay.core;

import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.utils.MetaDataManager;
import com.ralbetec.android.base.util.LogUtil;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 谷歌购买数据的签名校验。
 */
public class SignatureVerifier {

    private static final String TAG;

    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
    private static final String KEY_ALGORITHM = "RSA";

    private static String publicKeyBase64;

    static {
        TAG = "p";
    }


    /**
     * Decodes a public key in base 64 format to a DER encoded X509 encoded key spec.
     *
     * @param key in base 64 form
     * @return The PublicKey
     */
    private static PublicKey decodePublicKey(String key) {
        try {
            // The key must be Base64 text of an X.509 DER-encoded public key.
            byte[] decoded = Base64.decode(key, Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance(KEY_ALGORITHM);
            return kf.generatePublic(new X509EncodedKeySpec(decoded));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            LogUtil.error(TAG, "RSA is guaranteed to be available");
        } catch (InvalidKeySpecException e) {
            LogUtil.error(TAG, "Invalid key specification: $e");
        }
        return null;
    }


    /**
     * Verifies a purchase against the signature obtained from the Google Play.
     *
     * @param signedData The purchased data in JSON format returned from the Play server, also
     *                   known as responseData.
     * @param signature  The Base64 string provided by the Play server.
     * @return {@code true} only when the content is verified with the signature, {@code false}
     * otherwise.
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        if (TextUtils.isEmpty(publicKeyBase64)) {
            // The key is read lazily and kept once non-empty. While the lookup yields nothing, it
            // is repeated on every call.
            publicKeyBase64 = MetaDataManager.getDefault().getValueWithSubString("A57");
        }
        // Any missing input fails verification before the key is decoded.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKeyBase64)
                || TextUtils.isEmpty(signature)) {
            LogUtil.error(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        // decodePublicKey returns null when the key spec is rejected.
        PublicKey key = decodePublicKey(publicKeyBase64);
        return verifySignature(key, signedData, signature);

    }

    private static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // The signature covers the exact bytes of the JSON string as given, so any
            // reformatting makes verification fail.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                LogUtil.error(TAG, "Signature verification failed...");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            LogUtil.error(TAG, "RSA is guaranteed to be available.");
        } catch (InvalidKeyException e) {
            LogUtil.error(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            LogUtil.error(TAG, "Signature exception.");
        }
        // Every exception path returns false, so true means the signature was checked and matched.
        return false;
    }
}
