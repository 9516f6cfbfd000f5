/*
 * Shows a fixed array as a text wheel: the item count is the array's length, and each item's text
 * comes from its element.
 */
package com.nd.hy.android.hermes.assist.view.adapter;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> extends BaseTextWheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, 0, 0);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // String.valueOf turns a null element into the text "null" instead of throwing.
        return String.valueOf(items[index]);
    }
}
