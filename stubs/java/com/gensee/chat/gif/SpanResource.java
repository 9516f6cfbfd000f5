package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's SpanResource (the SDK jar can't be had): the chat expressions an
 * AbsChatResource sets up, by their key text: the text sent for each, its picture, its resource
 * id and its rich-text path, plus the tip texts and an image getter for other pictures.
 */
public class SpanResource {
    private static Html.ImageGetter extraImageGetter;
    private static List<String> textTips = new ArrayList<String>();
    private static Map<String, String> textMap = new HashMap<String, String>();
    private static Map<String, Drawable> uiMap = new LinkedHashMap<String, Drawable>();
    private static Map<String, Integer> browSource = new LinkedHashMap<String, Integer>();
    private static Map<String, String> sendRichMap = new HashMap<String, String>();

    public static void setExtraImageGetter(Html.ImageGetter imageGetter) {
        extraImageGetter = imageGetter;
    }

    public static Html.ImageGetter getExtraImageGetter() {
        return extraImageGetter;
    }

    public static void initTextTipList(List<String> tips) {
        textTips = tips;
    }

    public static void initTextMap(Map<String, String> map) {
        textMap = map;
    }

    public static void initUiMap(Map<String, Drawable> map) {
        uiMap = map;
    }

    public static void initBrowSource(Map<String, Integer> map) {
        browSource = map;
    }

    public static void initSendRichMap(Map<String, String> map) {
        sendRichMap = map;
    }

    /**
     * The expression pictures by key, in the order they were set up.
     */
    public static Map<String, Drawable> getBrowMap(Context context) {
        return uiMap;
    }
}
