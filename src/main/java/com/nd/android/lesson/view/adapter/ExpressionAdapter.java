/*
 * Shows the expression images from the map returned by SpanResource.getBrowMap, one image per
 * cell. The map's keys are copied into an array once, in the constructor. Positions index that
 * array in the key set's iteration order, and later changes to the map are not seen. Each bound
 * cell gets a click listener that carries its holder, key and drawable.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gensee.chat.gif.SpanResource;
import com.nd.android.lesson.R;

import java.util.Map;

public class ExpressionAdapter extends BaseAdapter {

    OnExpressionSelectListener listener;
    private Map<String, Drawable> browMap;
    private Object[] keys;

    public ExpressionAdapter(Context context, OnExpressionSelectListener listener) {
        browMap = SpanResource.getBrowMap(context);
        keys = browMap.keySet().toArray();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Half of the keys are counted, rounded down. With 11 keys the count is 5, so positions 0
        // to 4 show keys[0] to keys[4].
        return keys.length / 2;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_expression_layout, null);
            holder = new ExpressionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpressionViewHolder) convertView.getTag();
        }
        // The key is looked up in browMap again to get its drawable.
        holder.bind((String) getItem(position), browMap.get(getItem(position)), convertView);
        return convertView;
    }

    class ExpressionViewHolder {
        /**
         * Lets code that is given only this holder reach the enclosing adapter.
         */
        final ExpressionAdapter adapter = ExpressionAdapter.this;
        private ImageView imageView;

        public ExpressionViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        public void bind(String key, Drawable drawable, View itemView) {
            imageView.setBackgroundDrawable(drawable);
            // Each rebind of a recycled cell replaces the previous listener, so a click carries
            // the key and drawable of the current position.
            itemView.setOnClickListener(new TextDrawableClickListener(this, key, drawable));
        }
    }

    public interface OnExpressionSelectListener {
        public void onExpressionSelected(String key, Drawable drawable);
    }
}
