/*
 * Encryption packs the bytes into words with a trailing length word, runs 6 + 52/(word count)
 * mixing rounds, and returns every word as bytes. Decryption rejects empty input or a length not
 * divisible by four, reverses the rounds, then trims to the stored length, giving null when it is
 * out of range.
 */
package standin;

/**
 * XXTEA as the app's com.ralbetec.jalnoren.network.encrypt.XXTEA does it: little-endian words, the byte count
 * appended as a last word before encrypting, the key zero-padded to four words.
 */
final class Xxtea {
    private static final int DELTA = 0x9e3779b9;

    private Xxtea() {
    }

    static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(encrypt(toInts(data, true), key(key)), false);
    }

    /** Null when the data does not decrypt to a sane length. */
    static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0 || (data.length & 3) != 0) {
            return null;
        }
        return toBytes(decrypt(toInts(data, false), key(key)), true);
    }

    private static int[] key(byte[] key) {
        int[] k = toInts(key, false);
        if (k.length < 4) {
            int[] padded = new int[4];
            System.arraycopy(k, 0, padded, 0, k.length);
            k = padded;
        }
        return k;
    }

    private static int[] toInts(byte[] data, boolean withLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[withLength ? n + 1 : n];
        if (withLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int size = data.length << 2;
        if (withLength) {
            int n = data[data.length - 1];
            if (n < 0 || n > size - 4) {
                return null;
            }
            size = n;
        }
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            y = v[0];
            z = v[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z, y = v[0], e, p, q = 6 + 52 / (n + 1), sum = q * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            z = v[n];
            y = v[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            sum -= DELTA;
        }
        return v;
    }
}
