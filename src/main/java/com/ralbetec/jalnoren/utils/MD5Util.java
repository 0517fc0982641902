/*
 * Computes MD5 digests of strings, byte arrays, files and streams and renders them as lowercase
 * hex. Each method creates its own MessageDigest. The hex is made with the lookup tables here,
 * with Integer.toHexString, or with Commons Codec's Hex. String inputs are encoded differently
 * (UTF-8, platform default, GBK), so the same non-ASCII text can hash differently across methods.
 * On failure a method prints the error and returns null, the input itself or an empty string,
 * depending on the method.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class MD5Util {
    /**
     * Lookup tables indexed by a nibble value from 0 to 15.
     */
    public final static char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public final static String[] hexStrings = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String MD5Encode(String origin) {
        // Starts as the input, so a failure returns the original text unchanged; a null input ends
        // in a caught NullPointerException and returns null.
        String resultString = origin;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(resultString.getBytes("UTF-8"));
            resultString = byteArrayToHexString(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (int i = 0, length = b.length; i < length; i++) {
            int n = b[i];
            // Java bytes are signed, so negatives are moved into 0 to 255: -1 becomes 255, which
            // gives d1 15 and d2 15, hence ff. Dividing by 16 always yields two digits, so 10
            // gives 0a.
            if (n < 0) {
                n = 256 + n;
            }
            int d1 = n / 16;
            int d2 = n % 16;
            resultSb.append(hexStrings[d1]).append(hexStrings[d2]);
        }

        return resultSb.toString();
    }

    /**
     * 计算byte[] 的md5值
     *
     * @return md5值
     */
    public static synchronized String md5HexOfBytes(byte[] bytes) {

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing in 0xFFFFFF00 forces an eight-digit string: 0x0a gives ffffff0a, and
                // substring(6) keeps 0a, so the leading zero survives.
                sb.append(Integer.toHexString((digest[i] & 0xFF) | 0xFFFFFF00).substring(6));
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return null;
    }

    /**
     * apache 获取文件MD5
     */
    public static String getFileMD5(File file) {
        if (null == file || !file.exists()) {
            return null;
        }
        FileInputStream in = null;
        // Reads in 8 KB chunks so a large file is never held in memory at once.
        byte dataBytes[] = new byte[8192];
        MessageDigest md;
        try {
            int n;
            md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((n = in.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, n);
            }
            // encodeHex gives lowercase hex, matching the other methods here.
            return new String(Hex.encodeHex(md.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getFileMD5(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return getFileMD5(new File(filePath));
    }

    /**
     * Reads the stream to its end and closes it in every case, so the caller must not use it
     * afterwards; a null stream or a read error returns null.
     */
    public static String getInputStreamMD5(InputStream in) {
        // 缓冲区大小，这个可以自己定义
        byte buffer[] = new byte[1024];
        MessageDigest md;
        try {
            int n;
            md = MessageDigest.getInstance("MD5");
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                md.update(buffer, 0, n);
            }
            return new String(Hex.encodeHex(md.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String md5For32BitLowercase(String plainText) {
        StringBuffer buf = new StringBuffer("");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Uses the platform default charset. Only NoSuchAlgorithmException is caught, so a
            // null input throws to the caller.
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            return toHexString(b);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // An empty string, not null, signals that MD5 is unavailable.
        return buf.toString();
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking and then shifting without sign takes the high nibble; for 0xab this appends
            // a, then b.
            sb.append(hexChars[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChars[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String toMD5(String string) {
        if (string != null) {
            try {
                // Uses GBK bytes, so non-ASCII text hashes differently than through MD5Encode; a
                // null input or an unsupported charset returns null.
                return md5HexOfBytes(string.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
