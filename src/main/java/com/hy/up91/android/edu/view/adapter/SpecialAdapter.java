/*
 * ListView adapter over a list of Special items; each row shows the item's logo through Universal
 * Image Loader with the circle-face options, plus its title. getView reuses the recycled view and
 * keeps a SpecialViewHolder in the view's tag, so findViewById runs only when a row is first
 * inflated. The constructor's list is used directly, and addSpecials appends to that same list and
 * then refreshes.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.up91.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {

    private Context context;
    private List<Special> specials;

    @Override
    public Object getItem(int i) {
        return getSpecial(i);
    }

    public SpecialAdapter(Context context, List<Special> specials) {
        this.context = context;
        this.specials = specials;
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
        return specials == null ? 0 : specials.size();
    }

    public void addSpecials(List<Special> specialss) {
        // Items are appended to the list given to the constructor, so the caller's list grows too;
        // notifyDataSetChanged then redraws the rows.
        specials.addAll(specialss);
        notifyDataSetChanged();
    }

    public Special getSpecial(int position) {
        return specials.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh holder is made on every call, but on a recycled view it is replaced by the one
        // stored in the tag at inflation.
        SpecialViewHolder viewHolder = new SpecialViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_course_package_item, null);
            viewHolder.logoView = (ImageView) view.findViewById(R.id.iv_item);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_course_package_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SpecialViewHolder) view.getTag();
        }

        Special special = getSpecial(position);
        // The logo is loaded from the item's URL into the holder's image view on every bind, so a
        // recycled row is pointed at the new item's image.
        ImageLoader.getInstance().displayImage(special.getLogoUrl(), viewHolder.logoView,
                                               ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        viewHolder.titleView.setText(special.getTitle());

        return view;
    }

    private class SpecialViewHolder {
        public ImageView logoView;
        public TextView  titleView;
    }
}
