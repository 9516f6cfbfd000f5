/*
 * ViewPager adapter that shows one ImagePageView for each page of the wrapped Document. When the
 * app has a bottom view, it adds one extra last page built by BottomViewPlugin. Each page view is
 * itself the pager's key object, so isViewFromObject compares identity and destroyItem removes
 * that view. The bottom-view and fit-width settings are read once, in the constructor.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.BottomViewPlugin;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class ImagePagerAdapter extends PagerAdapter {

    ReaderPlugin plugin;
    AbsItemData itemData;
    String appId;

    boolean bottomViewEnabled;
    boolean fitWidth;

    public ImagePagerAdapter(ReaderPlugin plugin) {
        this.plugin = plugin;

        this.bottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottomView(plugin.getAppId());

        // fitWidth takes the session's isRotatable value, found through the plugin cache by app
        // id.
        this.fitWidth = ((ReaderSession) PluginCache.getInstance().get(plugin.getAppId()).getPluginContext().get()).isRotatable();
    }

    /**
     * Notifies the pager so that it asks for the count and pages again from the new data.
     */
    public void setItemData(AbsItemData itemData) {
        this.itemData = itemData;
        notifyDataSetChanged();
    }

    public AbsItemData getItemData() {
        return itemData;
    }


    /**
     * Image pages receive this id, while the bottom view uses the plugin's id; pages built before
     * the first call receive null.
     */
    public void setAppId(String AppId) {
        this.appId = AppId;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup containor, int position) {

        View result;

        // A position equal to the page count is the extra last slot: with 5 pages, positions 0 to
        // 4 are images and position 5 is the bottom view.
        if (isBottomPage(position)) {
            result = BottomViewPlugin.BottomViewHelper.createBottomView(plugin.getAppId());
            containor.addView(result, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            ImagePageView page = new ImagePageView(containor.getContext(), fitWidth);
            page.setAppId(this.appId);
            page.setFitWidth(fitWidth);
            Document doc = (Document) getItemData().get();
            // The image location is the document URI followed by the page's own URL.
            page.loadImage(position, doc.getDocUri() + doc.getPageList().get(position).getPageUrl());
            containor.addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            result = page;
        }


        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Zero while no data is set; otherwise the page count, plus one when a bottom view is
        // enabled.
        int bottomCount = hasBottomView() ? 1 : 0;
        return itemData != null ? itemData.getCount() + bottomCount : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private boolean hasBottomView() {
        return this.bottomViewEnabled;
    }

    private boolean isBottomPage(int position) {
        return position == itemData.getCount();
    }
}
