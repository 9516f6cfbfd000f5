/*
 * Adds spacing around img tags: on each opening or closing img callback it inserts a space before
 * the last character of the output and appends another.
 */
package com.nd.up91.module.exercise.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

final class ImgTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("img".equals(tag)) {
            // 在图片前后各插入一个空格
            output.insert(output.length() - 1, " ");
            output.append(" ");
        }
    }
}
