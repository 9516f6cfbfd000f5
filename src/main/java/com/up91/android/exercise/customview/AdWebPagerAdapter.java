/*
 * Supplies pages for the web ad banner from its prebuilt adViews, which are reused and never
 * destroyed. The result's html flag sets the page kind for every item: image pages get a click
 * listener, and web pages get the shared web view client and load the item's HTML. In both cases,
 * an item's display URLs go to the third-party listener the first time its page is built.
 */
package com.up91.android.exercise.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.view.widget.RichWebview;

class AdWebPagerAdapter extends PagerAdapter {

    final AdWebView adWebView;

    AdWebPagerAdapter(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE for more than one view lets the pager wrap; the modulo in
        // instantiateItem maps each position back to a view.
        return adWebView.adViews.size() > 1 ? Integer.MAX_VALUE : adWebView.adViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int pos = position % adWebView.adViews.size();
        // Turns a negative remainder into a valid index; for example, -1 with 3 views becomes 2.
        if (pos < 0) {
            pos = adWebView.adViews.size() + pos;
        }
        View adView;
        if (!adWebView.adResult.isHtmlAd()) {
            SimpleDraweeView view = (SimpleDraweeView) adWebView.adViews.get(pos);
            adView = view;
            view.setOnClickListener(new AdWebItemClickListener(this, pos));
            // The item's hasReportDisplay flag limits this to one report per item, however often
            // the page is rebuilt while scrolling.
            if (adWebView.thirdAdListener!=null && !adWebView.adItems.get(pos).isHasReportDisplay()) {
                adWebView.thirdAdListener.onItemsAdded(adWebView.adItems.get(pos).getDisplayUrlList());
                adWebView.adItems.get(pos).setHasReportDisplay(true);
            }
            //先从原父容器移除
            ViewParent parent = view.getParent();
            // A reused view must leave its old parent before it can be added again.
            if (null != parent) {
                ((ViewGroup) parent).removeView(adView);
            }
            container.addView(view);
        } else {
            RichWebview view = (RichWebview) adWebView.adViews.get(pos);
            adView = view;
            view.setHapticFeedbackEnabled(false);
            view.setWebViewClient(adWebView.webViewClient);
            // The HTML is loaded again each time the page is built.
            view.loadHtml(adWebView.adItems.get(pos).getHtmlContent());
            if (adWebView.thirdAdListener!=null && !adWebView.adItems.get(pos).isHasReportDisplay()) {
                adWebView.thirdAdListener.onItemsAdded(adWebView.adItems.get(pos).getDisplayUrlList());
                adWebView.adItems.get(pos).setHasReportDisplay(true);
            }
            //先从原父容器移除
            ViewParent parent = view.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(adView);
            }
            container.addView(view);
        }
        return adView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        //don't destroy, just cache
    }
}
