/*
 * Encodes data for the auth flow: RSA-encrypts a password together with a timestamp,
 * Base64-encodes bytes without line breaks, and converts between Base64 text and Bitmaps.
 * encryptPassword asks the server for its time through HyAuthModule and falls back to device time,
 * so the server's clock, when reachable, sets the timestamp.
 */
package com.nd.hy.android.auth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.ServerTimeEntry;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;

import javax.crypto.Cipher;

public enum EncryptUtil {

    /**
     * 单例枚举工具类
     */
    INSTANCE;

    public static String encryptPassword(String password) {
        String encrypted;
        try {
            // The modulus is parsed as hex from whatever HyAuthModule.publicKey returns for the
            // given string.
            BigInteger modulus = new BigInteger(HyAuthModule.publicKey("bb8bfc506ebd254d3acf89b2f4ad578eed9e917616b740c2766ca45ac1446947e3d0d37ae2747cf1945fa388cb1ad94c0202dcb3f31f4d3120327de1d7ad7a73"), 16);
            BigInteger publicExponent = new BigInteger("10001", 16);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, publicExponent);

            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey key = factory.generatePublic(keySpec);

            Cipher encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            BaseResultEntry<ServerTimeEntry> timeInfo;
            try {
                timeInfo = HyAuthModule.getServerTime();
            } catch (Exception e) {
                e.printStackTrace();
                timeInfo = null;
            }
            Date date = new Date();
            String time = String.valueOf(date.getTime());
            // Each link of the response is null-checked; any gap leaves the device time in
            // milliseconds.
            if (timeInfo != null && timeInfo.getData() != null && timeInfo.getData().getTime() != null) {
                time = convertData(timeInfo.getData().getTime());
            }

            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            // Plaintext is password, colon, time, encoded as UTF-8; any exception anywhere in this
            // method makes the result null.
            byte[] by = encryptCipher.doFinal((password + ":" + time).getBytes("utf-8"));

            encrypted = Base64(by);

        } catch (Exception e) {
            e.printStackTrace();
            encrypted = null;
        }
        return encrypted;
    }

    private static String convertData(String now) {
        // Keeps the text between the first parentheses and drops anything from a plus sign on,
        // e.g. /Date(1500000000000+0800)/ becomes 1500000000000. Input without parentheses throws
        // from substring, which the outer catch in encryptPassword turns into a null result.
        int startIndex = now.indexOf('(');
        int endInex = now.indexOf(')');
        now = now.substring(startIndex + 1, endInex);
        int plusIndex = now.indexOf("+");
        if (plusIndex > -1) {
            now = now.substring(0, now.indexOf("+"));
        }
        return now;
    }

    public static String Base64(byte[] bytes) {
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        String newLine = System.getProperty("line.separator");
        // Base64.DEFAULT wraps long output with newlines, so they are removed to yield one line.
        encoded = encoded.replace(newLine, "");
        return encoded;
    }

    public Bitmap decodeBase64ToBitmap(String image) {
        byte[] temp = null;
        Bitmap bitmap = null;

        try {
            temp = Base64.decode(image, Base64.DEFAULT);
            // Returns null when the text is not valid Base64 or the bytes are not a decodable
            // image.
            bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static String encryptBitmapToString(Bitmap bitmap, int compressPrecent) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, compressPrecent, baos);

        byte[] bytes = baos.toByteArray();

        String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);

        // The bitmap is recycled, so callers must not use it afterward; unlike Base64(), the
        // result keeps line breaks.
        bitmap.recycle();
        return encodedString;
    }


}
