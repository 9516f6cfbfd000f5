package com.gensee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.gensee.chat.gif.SpanResource;

/**
 * Stand-in for the live SDK's ChatEditText (the SDK jar can't be had): the field a chat line is
 * written in. An expression goes in as its key text, shown as its picture; the line is sent as
 * that text and as rich text (HTML) with the keys in it, which MyTextViewEx shows as pictures.
 */
public class ChatEditText extends EditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the expression of that key in at the cursor.
     */
    public void insertAvatar(String key, int flags) {
        int at = Math.max(getSelectionStart(), 0);
        getText().insert(at, key);
        Drawable drawable = SpanResource.getBrowMap(getContext()).get(key);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getText().setSpan(new ImageSpan(drawable), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public String getChatText() {
        return getText().toString();
    }

    public String getRichText() {
        return "<span>" + TextUtils.htmlEncode(getText().toString()) + "</span>";
    }
}
