package com.nd.android.lesson.util;

/**
 * 用户输入的文字: what a comment or an address may hold.
 */
public class CommentTextUtil {

    /**
     * Leaves out the characters beyond the basic plane (emoji and the like), which the servers
     * don't keep.
     */
    public static String filter(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * The text of a comment as it is sent: filtered, without the blanks at its ends.
     */
    public static String formatText(String text) {
        return text == null ? null : filter(text).trim();
    }
}
