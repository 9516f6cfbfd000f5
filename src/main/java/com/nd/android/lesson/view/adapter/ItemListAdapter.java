/*
 * Base list adapter that keeps items in a list and reuses row views: getView builds a row through
 * createItemView and createViewHolder only when no recycled view is offered, stores the holder in
 * the view's tag, and then calls the holder's bind with the position. Subclasses supply both
 * factories and the binding.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items move.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = createItemView();
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(i);
        return view;
    }

    protected abstract ItemListAdapter<T>.ViewHolder createViewHolder(View view);

    protected abstract View createItemView();

    protected abstract class ViewHolder {
        public abstract void bind(int position);
    }
}
