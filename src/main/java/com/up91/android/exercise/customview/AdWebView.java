/*
 * Runs a banner pager like AdView, but fed from an AdResDealResult whose flag chooses between
 * web-content pages and image pages. Construction inflates layout_ad, finds the pager, divider,
 * close button and dot container, and wires page-change and close listeners that are built around
 * this view; a web client and a pager adapter are also created around it. showAds rebuilds the
 * page views and dots, sets the adapter again and starts a five-second auto-advance through a
 * handler that holds the pager weakly. The context is kept only through a weak reference.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.ad.AdDisplayData;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdWebView  extends LinearLayout {

  /**
   * Page data in page order, doubled to four entries when the result holds exactly two.
   */
  List<AdDisplayData> adItems;
  // get the reference of viewpager
  ViewPager viewPager;
  /**
   * Page views that run parallel to adItems: an ad_web_item view for HTML ads, or a
   * SimpleDraweeView otherwise.
   */
  List<View> adViews;

  private AutoScrollHandler handler;
  // 指示点容器
  private LinearLayout dotLayout;
  List<View> dotViews = new ArrayList<View>();
  RelativeLayout rootLayout;
  boolean duplicated = false;
  private ImageView closeButton;
  /**
   * Package-private and built around this instance, so other classes in this package can reach it.
   */
  WebViewClient webViewClient = new AdWebViewClient(this);
  private PagerAdapter pagerAdapter = new AdWebPagerAdapter(this);
  WeakReference<Context> contextRef;
  private View rootView;
  private View lineView;

  int adCount;

  AdResDealResult adResult;

  StringListListener thirdAdListener;


  public AdWebView(Context context) {
    super(context);
    contextRef = new WeakReference<>(context);
    getView();
    bindViews();
    bindListeners();

  }

  public AdWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    contextRef = new WeakReference<>(context);
    getView();
    bindViews();
    bindListeners();
  }

  private void bindListeners() {
    viewPager.setOnPageChangeListener(new AdWebPageListener(this));
    closeButton.setOnClickListener(new AdWebCloseListener(this));
  }

  private void bindViews() {
    viewPager = (ViewPager) findViewById(R.id.vp_ad);
    handler = new AutoScrollHandler(viewPager);
    lineView = findViewById(R.id.view_line);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    rootLayout = (RelativeLayout) findViewById(R.id.rl_ad_view_root);
    dotLayout = (LinearLayout) findViewById(R.id.ll_banner_dot);
  }

  /**
   * Attached to this, so rootView is the AdWebView itself and applyTheme colors its own
   * background.
   */
  private View getView() {
    rootView = LayoutInflater.from(getContext()).inflate(
        R.layout.layout_ad, this, true);
    return rootView;
  }


  public void setiThirdAdListener(StringListListener thirdAdListener) {
    this.thirdAdListener = thirdAdListener;
  }

  public void showAds(AdResDealResult adResult, int adCount){
    this.adResult = adResult;
    this.adCount = adCount;
    // adResult must be non-null; a null display list leaves adViews empty, so the pager shows no
    // pages.
    List<AdDisplayData> adList = adResult.getAdDisplayDataList();
    applyTheme();
    adViews = new ArrayList<>();
    adItems = new ArrayList<>();

    if (adList != null) {
      adItems.addAll(adList);
      if (adItems.size() == 2) {
        adItems.addAll(adList);
        duplicated = true;
      } else {
        duplicated = false;
      }

      int count = adItems.size();

      for (int i = 0; i < count; i++) {
        // The HTML flag belongs to the whole result, so one result never mixes web pages and image
        // pages.
        if (adResult.isHtmlAd()) {
          adViews.add(LayoutInflater.from(getContext()).inflate(R.layout.ad_web_item, null));
        } else {
          SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(
              R.layout.ad_item, null);
          // An image page with an empty URL is still added without a picture, which keeps page
          // indexes aligned with adItems.
          if (!TextUtils.isEmpty(adItems.get(i).getAdUrl())) {
            imageView.setImageURI(Uri.parse(adItems.get(i).getAdUrl()));
          }
          adViews.add(imageView);
        }
        // Dots are added only when there is more than one page, so a single ad never starts
        // auto-scroll.
        if (count > 1) {
          AssistUtils.addIndicatorDots(contextRef.get(), dotViews, dotLayout, duplicated, i);
        }
      }
    }
    viewPager.setAdapter(pagerAdapter);
    if (handler != null && dotViews != null && dotViews.size() > 1) {
      // Removing pending messages first keeps repeated calls from stacking scroll loops that would
      // each advance the pager.
      handler.removeMessages(0);
      dotViews.get(0).setBackgroundResource(
          ThemeManager.getThemeAttrResourceId(R.attr.ic_ad_point_selected));
      handler.sendEmptyMessageDelayed(0, 5000);
    }

  }


  /**
   * The same weak-reference loop as in AdView: each message advances one page and posts itself
   * again after 5000 ms while the pager is alive.
   */
  private static class AutoScrollHandler extends Handler {

    private final WeakReference<ViewPager> pagerRef;

    /**
     * @param pager viewpager
     */
    public AutoScrollHandler(ViewPager pager) {
      pagerRef = new WeakReference<ViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
      ViewPager pager = pagerRef.get();
      if (pager != null) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
          int cItem = pager.getCurrentItem();
          ++cItem;
          pager.setCurrentItem(cItem);
        }
        sendEmptyMessageDelayed(0, 5000);
      }
    }
  }

  private void applyTheme() {
    rootView.setBackgroundColor(ThemeManager
        .getThemeColor(R.attr.color_note_bg));
    lineView
      .setBackgroundColor(ThemeManager
        .getThemeColor(R.attr.color_note_list_divider));
    viewPager.setBackgroundColor(ThemeManager
      .getThemeColor(R.attr.color_note_bg));
    // The height is 5/32 of the inset width plus 16 dp: a 1080 px screen at density 3 gives (1080
    // - 48) * 5 / 32 = 161.25, truncated to 161, plus 48 = 209 px.
    int realWidth = ScreenUtils.getScreenSize(getContext())[0] - DensityUtils.dpToPx(contextRef.get(), 16.0F);
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = DensityUtils.dpToPx(contextRef.get(), 16.0F) + ((int)(realWidth * 5.0f / 32));
    setLayoutParams(lp);
  }

  public void setHeightByRatio(float whRatio, int layoutHeight, boolean isPaddingTopZero) {
    if (whRatio <= 0 || layoutHeight <= 0) {
      return;
    }
    viewPager.setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_note_bg));
    lineView.setVisibility(GONE);
    if (isPaddingTopZero)
      viewPager.setPadding(0, 0, 0, 0); // 去除 viewPager 的 padding。
    // Only the height above the 16 dp padding is scaled, and the padding is added back afterwards.
    layoutHeight -= DensityUtils.dpToPx(contextRef.get(), 16.0F);
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = DensityUtils.dpToPx(contextRef.get(), 16.0F) + (int) (layoutHeight * whRatio);
    setLayoutParams(lp);
  }
}
