/*
 * Implements the XXTEA block cipher over little-endian 32-bit words, with byte-array entry points
 * that pack data into int arrays, run the int-array cipher in place and unpack the result.
 * Byte-level encryption appends the plaintext byte count as an extra final word before
 * enciphering. Byte-level decryption reads that word back to trim the padding, so it expects
 * output of the byte-level encrypt. Keys shorter than four words are zero-padded, and only the
 * first four key words are ever indexed.
 */
package com.ralbetec.jalnoren.network.encrypt;

public class XXTEA {

    private static final int DELTA = 0x9e3779b9;

    private XXTEA() {
    }

    /**
     * XXTEA解密算法
     *
     * @param data 源数据
     * @param key  密钥
     * @return 解后的密文
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        // Empty input is returned as the same array rather than a copy.
        if (data.length == 0) {
            return data;
        }
        // The key is packed without a length word; after deciphering, the last word is read as the
        // original byte count.
        return intsToBytes(decrypt(bytesToInts(data, false), bytesToInts(key, false)), true);
    }

    /**
     * 将int数组转为byte数组
     *
     * @param data   源int型数组
     * @param sumlen 是否包含备注末尾总长
     * @return byte数组
     */
    private static byte[] intsToBytes(int[] data, boolean sumlen) {
        int remainSize = 4;
        int size = remainSize * data.length;
        if (sumlen) {
            // Example: three words hold 12 bytes, and a final word of 5 yields a 5-byte result
            // taken from the first two words.
            int n = data[data.length - 1];
            // A stored length that is negative or beyond the available bytes makes this return null.
            if (n < 0 || n > size) {
                return null;
            }
            size = n;
        }
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i comes from word i/4 shifted right by 8*(i%4), so byte 5 is bits 8 to 15 of
            // word 1.
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return result;
    }

    /**
     * XXTEA加密算法
     *
     * @param data 源数据
     * @param key  密钥
     * @return 加密后的密文
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return intsToBytes(encrypt(bytesToInts(data, true), bytesToInts(key, false)), false);
    }

    /**
     * 将byte数组转为int数组
     *
     * @param data   源byte型数组
     * @param sumlen 是否包含备注末尾总长
     * @return int数组
     */
    private static int[] bytesToInts(byte[] data, boolean sumlen) {
        int size = data.length >>> 2;

        // Rounds the word count up: 5 bytes need 2 words, 8 bytes exactly 2.
        size = ((data.length & 3) == 0) ? size : 1 + size;
        int[] result;
        if (sumlen) {
            result = new int[size + 1];
            // The extra trailing word stores the byte count, so 5 bytes become 3 words with the
            // last one holding 5.
            result[size] = data.length;
        } else {
            result = new int[size];
        }

        for (int i = 0, len = data.length; i < len; i++) {
            // Each byte is masked to 0..255 before shifting so sign extension cannot set the
            // word's higher bits.
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    /**
     * XXTEA解密算法
     *
     * @param in  源数据
     * @param key 密钥
     * @return 解后的密文
     */
    public static int[] decrypt(int[] in, int[] key) {
        int n = in.length - 1;
        // A single word (n is 0) is returned unchanged, so byte input of at most four bytes passes
        // through decrypt undeciphered.
        if (n < 1) {
            return in;
        }
        if (key.length < 4) {
            int[] k = new int[4];
            System.arraycopy(key, 0, k, 0, key.length);
            key = k;
        }
        // The round count shrinks as the word count grows: two words give 6 + 52/2 = 32 rounds,
        // ten words give 6 + 5 = 11.
        int z = in[n], y = in[0], e, p, q = 6 + 52 / (n + 1), sum;
        // Starting at q*DELTA and subtracting DELTA each round brings sum to zero after exactly q
        // rounds, mirroring encryption's rising sum; DELTA is odd, so zero cannot come earlier.
        sum = q * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = in[p - 1];
                // Words are undone from last to first, the reverse of encrypt, and the array
                // passed in is overwritten.
                y = in[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z));
            }
            z = in[n];
            // After the loop p is 0, so the key index for this wrap-around word reduces to e.
            y = in[0] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z));
            sum -= DELTA;
        }

        return in;
    }

    /**
     * XXTEA加密算法
     *
     * @param in  源数据
     * @param key 密钥
     * @return 加密后的密文
     */
    public static int[] encrypt(int[] in, int[] key) {
        int n = in.length - 1;
        if (n < 1) {
            return in;
        }
        if (key.length < 4) {
            int[] k = new int[4];
            System.arraycopy(key, 0, k, 0, key.length);
            key = k;
        }
        int z = in[n], y = in[0], sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = in[p + 1];
                // Each word is mixed with its left neighbour z and right neighbour y, and the
                // result is written back into in.
                z = in[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
            }
            y = in[0];
            // The last word wraps around with in[0] as its right neighbour; p equals n here.
            z = in[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
        }

        return in;
    }

}
