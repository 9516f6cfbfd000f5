/*
 * Cuts a string to a width counted in GBK bytes, one per ASCII character and two per Chinese
 * character, optionally adding a suffix.
 */
package com.nd.up91.module.exercise.utils;

/**
 * 字符截取, 按GBK编码的字节数截取字符串
 */
public class GbkTextUtils {

    /**
     * @param text       字符串内容
     * @param width      要截取的字节宽度
     * @param lineBreak  截取达到宽度时追加的后缀，如果无需追加，用""即可
     * @return 截取后的字符串
     * @throws Exception
     */
    public static String truncateGbk(String text, int width, String lineBreak) throws Exception {
        if (text == null) {
            return "";
        }
        String temp = "";
        char[] c = text.toCharArray();
        int count = 0;
        for (int i = 0; i < c.length; i++) {
            if (width > count) {
                String tempstr = "" + c[i];
                count += tempstr.getBytes("GBK").length;
                temp += c[i];
            } else {
                break;
            }
        }
        // Characters are added while the count is below width, so the result can overshoot by one
        // byte: width 5 on 你好吗 keeps all three at 6 bytes and appends lineBreak, and text ending
        // exactly at width, such as abcde, also gets it.
        if (width == count || width == count - 1) {
            temp += lineBreak;
        }
        return temp;
    }

}
