/*
 * Converts between bytes and standard Base64 text (A-Z, a-z, 0-9, '+', '/', with '=' padding)
 * using two lookup tables filled once in the static block. encode walks the input in 3-byte
 * groups, writing 4 characters for each, then pads a final 1- or 2-byte remainder. decode first
 * squeezes out spaces, tabs and line breaks, then reverses that mapping group by group. Both
 * methods return null for null input, and decode also returns null for malformed text instead of
 * throwing.
 */
package com.nd.hy.android.pay.alipay.codec;

public class Base64Codec
{
    /**
     * 解码表
     */
    private static byte[] DECODE_TABLE;

    /**
     * 编码表
     */
    private static char[] ENCODE_TABLE;

    /**
     * 填充字符
     */
    private static char PAD_CHAR = '=';

    /**
     * DECODE_TABLE is filled with -1 first so that only the 64 alphabet characters get real
     * values; ENCODE_TABLE is then built as its inverse, e.g. 'a' (97) decodes to 26 and
     * ENCODE_TABLE[26] is 'a'.
     */
    static
    {
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        int i;
        int j;
        for (i = 0; i < 128; i++)
        {
            DECODE_TABLE[i] = -1;
        }
        // A-Z
        for (i = 90; i >= 65; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        // a-z
        for (i = 122; i >= 97; i--)
        {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        // 0-9
        for (i = 57; i >= 48; i--)
        {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (i = 0; i <= 25; i++)
        {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++)
        {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++)
        {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 判断字符c是否为空格字符
     */
    private static boolean isWhitespace(char c)
    {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * 判断字符c是否为不完全编码的填充字符
     */
    private static boolean isPadding(char c)
    {
        return c == PAD_CHAR;
    }

    /**
     * 判断字符c是否为base64的字符
     */
    private static boolean isBase64Char(char c)
    {
        // The c < 128 test must come first, because it stops a character outside ASCII from
        // indexing past the 128-entry table.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * base64 编码
     *
     * @param data
     *            真实数据
     * @return base64字符串
     */
    public static String encode(byte[] data)
    {
        if (data == null)
        {
            return null;
        } // if

        // An empty array yields "" here. Otherwise the bit count decides how many full 24-bit
        // groups there are and whether 8 or 16 bits are left over.
        int bits = data.length * 8;
        if (bits == 0)
        {
            return "";
        } // if

        int mod = bits % 24;
        int group = bits / 24;
        // A partial final group still takes four output characters, e.g. 5 bytes = 40 bits gives
        // group 1 and mod 16, so an 8-character buffer.
        int count = mod != 0 ? group + 1 : group;
        char[] buf = new char[count * 4];
        int base = 0;
        int chrOffset = 0;
        for (int i = 0; i < group; i++)
        {
            byte l1 = data[base++];
            byte l2 = data[base++];
            byte l3 = data[base++];
            byte low2Of1 = (byte) (l1 & 3);
            byte low4Of2 = (byte) (l2 & 15);
            // Java bytes are signed, so >> copies the sign bit in from the left, and for a
            // negative byte the XOR clears those copied bits. For example 0xFF >> 2 is 0xFFFFFFFF,
            // and ^192 leaves 0x3F = 63 once cast back to a byte; 240 and 252 do the same for the
            // 4- and 2-bit shifts.
            byte high6Of1 = (l1 & -128) == 0 ? (byte) (l1 >> 2) : (byte) ((l1 >> 2) ^ 192);
            byte high4Of2 = (l2 & -128) == 0 ? (byte) (l2 >> 4) : (byte) ((l2 >> 4) ^ 240);
            byte high2Of3 = (l3 & -128) == 0 ? (byte) (l3 >> 6) : (byte) ((l3 >> 6) ^ 252);
            buf[chrOffset++] = ENCODE_TABLE[high6Of1];
            // Each index joins the low bits of one byte with the high bits of the next into a
            // 6-bit value from 0 to 63.
            buf[chrOffset++] = ENCODE_TABLE[high4Of2 | low2Of1 << 4];
            buf[chrOffset++] = ENCODE_TABLE[high2Of3 | low4Of2 << 2];
            buf[chrOffset++] = ENCODE_TABLE[l3 & 63];
        } // for

        // With one byte left, its 8 bits fill one character and the top of a second, and two '='
        // complete the quartet; with two bytes left, three characters and one '='. For example
        // "Ma" (77, 97) gives 19, 22, 4, which encodes as "TWE=".
        if (mod == 8)
        {
            byte l1 = data[base++];
            byte low2Of1 = (byte) (l1 & 3);
            byte high6Of1 = (l1 & -128) == 0 ? (byte) (l1 >> 2) : (byte) ((l1 >> 2) ^ 192);
            buf[chrOffset++] = ENCODE_TABLE[high6Of1];
            buf[chrOffset++] = ENCODE_TABLE[low2Of1 << 4];
            buf[chrOffset++] = PAD_CHAR;
            buf[chrOffset++] = PAD_CHAR;
        }
        else if (mod == 16)
        {
            byte l1 = data[base++];
            byte l2 = data[base++];
            byte low4Of2 = (byte) (l2 & 15);
            byte low2Of1 = (byte) (l1 & 3);
            byte high6Of1 = (l1 & -128) == 0 ? (byte) (l1 >> 2) : (byte) ((l1 >> 2) ^ 192);
            byte high4Of2 = (l2 & -128) == 0 ? (byte) (l2 >> 4) : (byte) ((l2 >> 4) ^ 240);
            buf[chrOffset++] = ENCODE_TABLE[high6Of1];
            buf[chrOffset++] = ENCODE_TABLE[high4Of2 | low2Of1 << 4];
            buf[chrOffset++] = ENCODE_TABLE[low4Of2 << 2];
            buf[chrOffset++] = PAD_CHAR;
        }
        return new String(buf);
    } // encode

    /**
     * base64 精简码解码
     *
     * @param encoded
     *            base64字符串
     * @return 真实数据
     */
    public static byte[] decode(String encoded)
    {
        if (encoded == null)
        {
            return null;
        } // if

        char[] tobeDecode = encoded.toCharArray();
        // Whitespace is squeezed out in place before the length check, so line-wrapped input still
        // decodes as long as the remaining character count is a multiple of 4.
        int size = removeWhitespace(tobeDecode);
        if (size % 4 != 0)
        {
            return null;
        } // if

        int group = size / 4;
        // Input that is empty or only whitespace decodes to an empty array.
        if (group == 0)
        {
            return new byte[0];
        } // if

        // Sized for full groups only; the padded endings below copy the result into a shorter
        // array.
        byte[] decodedBytes = new byte[group * 3];
        int charIndex = 0;
        int byteIndex = 0;
        // Every group but the last must be four alphabet characters. '=' fails isBase64Char, so
        // padding before the final group makes decode return null.
        for (int i = 0; i < group - 1; i++)
        {
            char c0 = tobeDecode[charIndex++];
            if (!isBase64Char(c0))
            {
                return null;
            } // if

            char c1 = tobeDecode[charIndex++];
            if (!isBase64Char(c1))
            {
                return null;
            } // if

            char c2 = tobeDecode[charIndex++];
            if (!isBase64Char(c2))
            {
                return null;
            } // if

            char c3 = tobeDecode[charIndex++];
            if (!isBase64Char(c3))
            {
                return null;
            } // if

            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            // Reassembles 24 bits: the 6 bits of b0 plus the top 2 of b1, then the low 4 of b1
            // plus the top 4 of b2, then the low 2 of b2 plus b3. The (byte) casts drop any bits
            // shifted above 8.
            decodedBytes[byteIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodedBytes[byteIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
            decodedBytes[byteIndex++] = (byte) (b2 << 6 | b3);
        } // for

        // The last group is read on its own because it alone may end with one or two '='
        // characters.
        char c0 = tobeDecode[charIndex++];
        if (!isBase64Char(c0))
        {
            return null;
        } // if

        char c1 = tobeDecode[charIndex++];
        if (!isBase64Char(c1))
        {
            return null;
        } // if

        byte b0 = DECODE_TABLE[c0];
        byte b1 = DECODE_TABLE[c1];
        char c2 = tobeDecode[charIndex++];
        char c3 = tobeDecode[charIndex++];
        if (isBase64Char(c2) && isBase64Char(c3))
        {
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            decodedBytes[byteIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodedBytes[byteIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
            decodedBytes[byteIndex++] = (byte) (b2 << 6 | b3);
        }
        else if (isPadding(c2) && isPadding(c3))
        {
            // With "xx==" only the top 2 bits of b1 carry data. Nonzero low bits mean encode could
            // not have produced the text, so it is rejected.
            if ((b1 & 15) != 0)
            {
                return null;
            } // if

            // At this point byteIndex equals (group - 1) * 3, the slot just after the copied full
            // groups.
            byte[] decoded = new byte[(group - 1) * 3 + 1];
            System.arraycopy(decodedBytes, 0, decoded, 0, (group - 1) * 3);
            decoded[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
            return decoded;
        }
        else if (isBase64Char(c2) && isPadding(c3))
        {
            byte b2 = DECODE_TABLE[c2];
            // With "xxx=" the low 2 bits of b2 are unused and must be zero, as encode's low4Of2 <<
            // 2 leaves them.
            if ((b2 & 3) != 0)
            {
                return null;
            } // if

            byte[] decoded = new byte[(group - 1) * 3 + 2];
            System.arraycopy(decodedBytes, 0, decoded, 0, (group - 1) * 3);
            decoded[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
            decoded[byteIndex + 1] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
            return decoded;
        }
        else
        {
            // Any other mix, such as '=' followed by a letter, is invalid.
            return null;
        } // if

        return decodedBytes;
    }

    /**
     * 删除字符数组中的空格字符
     *
     * @return 删除空格字符后，剩余字符的个数
     */
    private static int removeWhitespace(char[] data)
    {
        if (data == null)
        {
            return 0;
        } // if

        // Compacts the array in place by moving each non-whitespace character down to newSize.
        // Slots past the returned count keep their old characters, so callers must ignore them.
        int newSize = 0;
        for (char element : data)
        {
            if (isWhitespace(element))
            {
                continue;
            } // if
            data[newSize++] = element;
        } // for

        return newSize;
    }

}
