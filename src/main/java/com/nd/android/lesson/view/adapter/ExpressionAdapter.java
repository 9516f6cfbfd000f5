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
        // Key order follows the map's key set, and positions index straight into this array.
        keys = browMap.keySet().toArray();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Only the first half of the keys is shown. With 7 keys there are 3 items, positions 0 to
        // 2.
        return keys.length / 2;
    }

    @Override
    public Object getItem(int arg0) {
        return keys[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ExpressionViewHolder holder;
        if (arg1 == null) {
            arg1 = LayoutInflater.from(arg2.getContext()).inflate(R.layout.single_expression_layout, null);
            holder = new ExpressionViewHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (ExpressionViewHolder) arg1.getTag();
        }
        holder.bind((String) getItem(arg0), browMap.get(getItem(arg0)), arg1);
        return arg1;
    }

    class ExpressionViewHolder {
        final ExpressionAdapter adapter = ExpressionAdapter.this;
        private ImageView imageView;

        public ExpressionViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        public void bind(String key, Drawable drawable, View arg1) {
            imageView.setBackgroundDrawable(drawable);
            // A new listener is set on every bind because a recycled row may now hold a different
            // key.
            arg1.setOnClickListener(new TextDrawableClickListener(this, key, drawable));
        }
    }

    public interface OnExpressionSelectListener {
        public void onExpressionSelected(String key, Drawable drawable);
    }
}
