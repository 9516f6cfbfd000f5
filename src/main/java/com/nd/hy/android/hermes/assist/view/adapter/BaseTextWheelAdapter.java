package com.nd.hy.android.hermes.assist.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that shows one text per item, in a TextView of its own or in a view of the given
 * item layout.
 */
public abstract class BaseTextWheelAdapter implements WheelViewAdapter {

    protected final Context context;
    private final int itemResource;
    private int itemTextResource;

    /**
     * itemResource 0 makes a plain TextView per item; itemTextResource 0 means the item layout's
     * root is the TextView.
     */
    protected BaseTextWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResource == 0) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                textView.setPadding(0, 12, 0, 12);
                view = textView;
            } else {
                view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            }
        }
        TextView textView = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        textView.setText(getItemText(index));
        return view;
    }
}
