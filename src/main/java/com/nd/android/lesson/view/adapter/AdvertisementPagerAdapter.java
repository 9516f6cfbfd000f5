/*
 * Pages through a list of prebuilt image views, one per ad item. With two or more items it loops
 * by reporting a huge page count and mapping each page position back to an item with modulo. Each
 * time a page is shown, its view gets a new AdItemClickListener bound to the item index, and that
 * listener reads the package-visible fields below. imageViews and items must line up index for
 * index, and imageViews needs at least as many entries as items.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.List;

/**
 * 广告位PageAdapter
 */
public class AdvertisementPagerAdapter extends PagerAdapter {
    private List<ImageView> imageViews;
    Context context;
    String liveIdKey = "liveId";
    List<Advertisement.AdvertisementItem> items;
    ResourceListener clickHandler;

    public AdvertisementPagerAdapter(Context context, List<ImageView> imageViews, List<Advertisement.AdvertisementItem> items, ResourceListener clickHandler) {
        this.context = context;
        this.imageViews = imageViews;
        this.items = items;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getCount() {
        // Two or more items give Integer.MAX_VALUE pages, so swiping never reaches an end. One
        // item gives 1 page and no wrap; an empty list gives 0.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // For example, with 3 items, position 7 maps to index 1.
        final int index = position % items.size();
        ImageView image = imageViews.get(index);
        image.setOnClickListener(new AdItemClickListener(this, index));
        // One ImageView serves many positions (with 3 items, positions 1, 4 and 7 all map to index
        // 1), so it is detached from any current parent first, because a view can have only one
        // parent.
        ViewParent viewParent = image.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(image);
        }
        ((ViewPager) container).addView(image);
        return image;
    }

    /**
     * Pages are left in the container here; a view is detached only when instantiateItem reuses
     * it.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison
        // matches a page to its view.
        return view == object;
    }
}
