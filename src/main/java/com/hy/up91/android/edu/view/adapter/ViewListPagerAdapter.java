/*
 * Pages through a caller-built list of views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, so isViewFromObject compares by identity.
 * destroyItem removes the view at that position.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    /**
     * Must run before the pager asks for a count; it sends no change notification.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    private List<View> views;
    private Context context;

    public ViewListPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
