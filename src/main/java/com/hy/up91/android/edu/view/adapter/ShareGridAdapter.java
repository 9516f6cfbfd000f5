/*
 * Supplies a grid of share targets. Each name from the shareAppName array is paired with the icon
 * at the same index in the theme's icon_recommend array. The constructor resolves that icon array
 * to plain resource ids once, so getView only has to index two arrays.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;

public class ShareGridAdapter extends BaseAdapter {
    /**
     * These fields are static, so every instance shares them and each new adapter overwrites them
     * with the current theme's values.
     */
    private static String[] shareAppNames;
    private static TypedArray iconArray;
    private static int[] iconResIds;
    private Context context;


    public ShareGridAdapter(Context context) {
        this.context = context;
        shareAppNames = context.getResources().getStringArray(R.array.shareAppName);
        iconArray = context.getResources().obtainTypedArray(ThemeManager.getThemeAttrResourceId(R.attr.icon_recommend));
        int length = iconArray.length();
        iconResIds = new int[length];
        for (int i = 0; i < length; i++)
            iconResIds[i] = iconArray.getResourceId(i, 0);
        // Recycling happens only after every id is copied, because a TypedArray must not be read
        // once recycled.
        iconArray.recycle();
    }

    @Override
    public int getCount() {
        // The count follows the names, so the icon array must be at least as long or getView
        // throws.
        return shareAppNames.length;
    }

    @Override
    public Object getItem(int position) {
        return shareAppNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemViewHolder holder = new ShareItemViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_share_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
            convertView.setTag(holder);
        } else {
            holder = (ShareItemViewHolder) convertView.getTag();
        }

        holder.label.setText(shareAppNames[position]);
        holder.icon.setBackgroundResource(iconResIds[position]);
        return convertView;
    }

    class ShareItemViewHolder {
        public TextView label;
        public ImageView icon;
    }
}
