/*
 * Feeds a text wheel with catalog names. The base class inflates the given row layout and fills
 * its text view with the text returned for each index, here the name of the catalog item at that
 * position.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hy.up91.android.edu.service.model.note.CatalogName;
import com.nd.hy.android.hermes.assist.view.adapter.BaseTextWheelAdapter;
import com.nd.up91.p137.R;

import java.util.List;

/**
 * 科目筛选adapter
 */
public class CatalogNameAdapter extends BaseTextWheelAdapter {
    /**
     * The caller's list is held by reference, not copied, so later changes to it change what the
     * wheel shows.
     */
    List<CatalogName.CatalogNameItem> items;
    public CatalogNameAdapter(Context context, List<CatalogName.CatalogNameItem> items) {
        super(context, R.layout.city_holo_layout, 0);
        setItemTextResource(R.id.tv_filter_name);
        this.items = items;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return super.getItemView(index,convertView,parent);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    protected CharSequence getItemText(int position) {
        CatalogName.CatalogNameItem item = items.get(position);
        return item.getCatalogName();
    }
}
