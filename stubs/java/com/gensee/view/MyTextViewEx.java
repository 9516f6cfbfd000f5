package com.gensee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gensee.chat.gif.GifDrawalbe;
import com.gensee.chat.gif.SpanResource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's MyTextViewEx (the SDK jar can't be had): the text view chat lines are
 * shown in, with the decoded GIF expressions kept by resource id for every such view. A line's
 * rich text is HTML or plain text; the expressions' key texts in it are shown as their pictures.
 */
public class MyTextViewEx extends TextView {
    private static final Map<Integer, GifDrawalbe> gifCache = new HashMap<Integer, GifDrawalbe>();

    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void putGifDrawableCache(int resId, GifDrawalbe gif) {
        synchronized (gifCache) {
            gifCache.put(resId, gif);
        }
    }

    public void setRichText(String richText) {
        if (null == richText) {
            setText("");
            return;
        }
        Spanned html = Html.fromHtml(richText, SpanResource.getExtraImageGetter(), null);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        String plain = text.toString();
        for (Map.Entry<String, Drawable> brow : SpanResource.getBrowMap(getContext()).entrySet()) {
            String key = brow.getKey();
            Drawable drawable = brow.getValue();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            for (int at = plain.indexOf(key); at >= 0; at = plain.indexOf(key, at + key.length())) {
                text.setSpan(new ImageSpan(drawable), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }
}
