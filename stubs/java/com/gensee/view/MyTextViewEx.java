package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gensee.chat.gif.GifDrawalbe;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's MyTextViewEx (the SDK jar can't be had): the text view chat lines are
 * shown in, with the decoded GIF expressions kept by resource id for every such view.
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

    public static GifDrawalbe getGifDrawableCache(int resId) {
        synchronized (gifCache) {
            return gifCache.get(resId);
        }
    }
}
