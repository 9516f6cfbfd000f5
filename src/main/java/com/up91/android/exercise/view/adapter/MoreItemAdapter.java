/*
 * List adapter that shows each string in a popup item row with a label and an icon, caching the
 * two views in a holder kept in the row's tag.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.up91.android.exercise.R;

import java.util.List;

public class MoreItemAdapter extends BaseAdapter
{
    private static class MoreItemHolder
    {
        TextView label;
        ImageView icon;
    }

    private Context context;
    private List<String> items;

    public MoreItemAdapter(Context cx, List<String> items)
    {
        context = cx;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        MoreItemHolder holder;
        // A new row is inflated and its holder stored only when no recycled view is offered;
        // recycled rows reuse their holder.
        if(view == null)
        {
            holder = new MoreItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.popupwindow_question_more_item, null);
            holder.label = (TextView)view.findViewById(R.id.tv_more_type);
            holder.icon = (ImageView)view.findViewById(R.id.iv_more_type);
            view.setTag(holder);
        } else
        {
            holder = (MoreItemHolder)view.getTag();
        }
        holder.label.setText((CharSequence)items.get(position));
        // The icon's drawable level follows the row index, so the third row shows level 2.
        holder.icon.setImageLevel(position);
        return view;
    }
}
