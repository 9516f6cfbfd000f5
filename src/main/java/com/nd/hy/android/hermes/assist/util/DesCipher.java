/*
 * DES-encrypts and decrypts byte arrays and wraps them for strings: encryptString turns text into
 * uppercase hex ciphertext under a fixed key literal, and decryptString reverses this through
 * fromHexString. toHexString and fromHexString are inverse encodings that write each byte as two
 * hex characters.
 */
package com.nd.hy.android.hermes.assist.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    /**
     * "DES" with no mode or padding selects the provider's default, and both directions use the
     * same transformation so their output round-trips.
     */
    public static byte[] desEncrypt(byte[] clearText, byte[] key) throws Exception {
        SecureRandom random = new SecureRandom();
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer are
        // given.
        DESKeySpec desKey = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
        // 现在，获取数据并加密
        return cipher.doFinal(clearText);
    }

    public static byte[] desDecrypt(byte[] encryptText, byte[] key) throws Exception {
        SecureRandom random = new SecureRandom();
        DESKeySpec desKey = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // 现在，获取数据并解密
        return cipher.doFinal(encryptText);
    }

    /**
     * string解密
     */
    public final static String decryptString(String content) {
        try {
            // Any failure, including odd-length or non-hex input, a wrong key or bad padding,
            // returns null instead of throwing; text is converted with the platform default
            // charset both ways.
            String realContent = new String(desDecrypt(fromHexString(content.getBytes()),
                    "YOUR_DES_KEY".getBytes()));
            return realContent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * string加密
     */
    public final static String encryptString(String content) {
        try {
            // Returns null on any failure.
            String encContent = toHexString(desEncrypt(content.getBytes(), "YOUR_DES_KEY".getBytes()));
            return encContent;
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHexString(byte b[]) {
        String hexString = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff stops sign extension, so (byte)0xFF gives "ff" rather than
            // "ffffffff"; single digits get a leading zero, so {0x0A, 0xFF} becomes "0AFF" after
            // upper-casing.
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() == 1)
                hexString = hexString + "0" + plainText;
            else
                hexString = hexString + plainText;
        }
        return hexString.toUpperCase();
    }

    public static byte[] fromHexString(byte[] b) {
        // Input is ASCII hex, two characters per byte; odd length is rejected, and empty input
        // gives an empty array.
        if (b.length % 2 != 0) {
            throw new IllegalArgumentException("长度不是偶数");
        }
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            // parseInt yields 0 to 255 and the cast wraps values above 127, e.g. "FF" becomes -1;
            // a non-hex pair throws NumberFormatException.
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

}
