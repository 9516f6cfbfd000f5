package com.gensee.chat.gif;

import android.content.Context;

import com.nd.android.lesson.R;

import java.util.List;

/**
 * Stand-in for the live SDK's chat resource (the SDK jar can't be had): the concrete
 * AbsChatResource that sets SpanResource up with the chat expressions, from the app's resources.
 * Each expression is a placeholder picture, a solid shape in its own colour: the SDK's own come
 * first under their key texts, then the same pictures under the keys other clients' lines carry
 * (so an expression panel lists the first half). RtSdk sets it up as the room is made.
 */
public class ChatResource extends AbsChatResource {

    public static void initChatResource(Context context) {
        new ChatResource().initResource(context);
    }

    @Override
    protected void onGenseeBrowInit(List<Item> list) {
        list.add(new Item(R.string.gs_brow_red_key, R.string.gs_brow_red, R.drawable.gs_brow_red, "emotion/red"));
        list.add(new Item(R.string.gs_brow_green_key, R.string.gs_brow_green, R.drawable.gs_brow_green, "emotion/green"));
        list.add(new Item(R.string.gs_brow_blue_key, R.string.gs_brow_blue, R.drawable.gs_brow_blue, "emotion/blue"));
        list.add(new Item(R.string.gs_brow_orange_key, R.string.gs_brow_orange, R.drawable.gs_brow_orange, "emotion/orange"));
    }

    @Override
    protected void onInitTextTips(Context context, List<String> strs) {
    }

    @Override
    protected void onExtraBrowInit(List<Item> list) {
        list.add(new Item(R.string.gs_brow_red_other_key, R.string.gs_brow_red, R.drawable.gs_brow_red, "emotion/red"));
        list.add(new Item(R.string.gs_brow_green_other_key, R.string.gs_brow_green, R.drawable.gs_brow_green, "emotion/green"));
        list.add(new Item(R.string.gs_brow_blue_other_key, R.string.gs_brow_blue, R.drawable.gs_brow_blue, "emotion/blue"));
        list.add(new Item(R.string.gs_brow_orange_other_key, R.string.gs_brow_orange, R.drawable.gs_brow_orange, "emotion/orange"));
    }
}
