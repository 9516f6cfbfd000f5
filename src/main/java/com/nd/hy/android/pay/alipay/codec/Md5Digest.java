/*
 * Computes an MD5 digest with MessageDigest and returns it through toHex as a lowercase hex
 * string, two digits per byte, for 32 characters in all.
 */
package com.nd.hy.android.pay.alipay.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文档消息摘要工具类
 */
public class Md5Digest
{
    /**
     * 计算字符串的消息摘要
     * 
     * @param sourceStr
     *            原始字符串
     * @return md5摘要
     */
    public static String md5(String sourceStr)
    {
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently on
        // devices with different defaults.
        return md5(sourceStr.getBytes());
    }

    /**
     * 计算字节数组的消息摘要
     * 
     * @param source
     *            原始字节数组
     * @return md5摘要
     */
    public static String md5(byte[] source)
    {
        String hex = "";
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(source);
            // If MD5 is unavailable, the stack trace is printed and "" is returned rather than an
            // exception.
            hex = toHex(md.digest(), "");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return hex;
    }

    private static String toHex(byte[] data, String join)
    {
        StringBuilder hex = new StringBuilder();
        String byteHex = "";
        for (byte element : data)
        {
            byteHex = Integer.toHexString(element & 0xFF);
            // 小于 0x10 的值只得到一位十六进制字符，需在前面补 0
            if (byteHex.length() == 1)
            {
                hex.append('0');
            } // if

            // join is appended after every byte, including the last; md5 passes "" so the digits
            // run together.
            hex.append(byteHex).append(join);
        } // for
        return hex.toString();
    }

}
