/*
 * Shows a horizontally paged banner of advertisement images, with indicator dots, a close button
 * and automatic advancing. Construction inflates layout_ad into this view, looks up its children
 * and attaches page-change and close listeners that are built around this instance. showAds or
 * setAdItemsNoRadius then rebuild the image views, the dots and the adapter from a list of items.
 * Once more than one dot exists, a handler that holds the pager weakly moves it forward one page
 * every five seconds. onInterceptTouchEvent can block horizontal drags when scrolling is turned
 * off, and many fields are package-private so other classes in this package can reach this state.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

import com.up91.android.exercise.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告页</br>
 */

public class AdView extends LinearLayout {

  private int currentPosition = 0;
  private boolean canScroll = true; // 是否可以拖动
  /**
   * X of the last ACTION_DOWN, used as the origin for the drag threshold in onInterceptTouchEvent;
   * it is -1 until the first touch.
   */
  private float downX = -1;
  String liveIdKey = "liveId";
  private ViewPager viewPager;
  /**
   * One image view per page, rebuilt on each showAds or setAdItemsNoRadius call, so index i
   * matches adItems index i.
   */
  List<SimpleDraweeView> adList;

  /**
   * Its size decides whether auto-scroll starts, and entry 0 is marked selected when it does; both
   * loaders clear it before adding new dots.
   */
  List<View> dotViews = new ArrayList<View>();
  private View lineView;
  private View layoutView = null;

  private AutoScrollHandler handler;
  /**
   * True only when the caller passed exactly two items and the list was doubled to four pages.
   */
  boolean duplicated = false;
  // 指示点容器
  private LinearLayout dotLayout;
  RelativeLayout rootLayout;
  private ImageView closeButton;
  /**
   * A single adapter instance is reused and set on the pager again each time the data changes.
   */
  private PagerAdapter pagerAdapter = new AdPagerAdapter(this);
  int adCount;
  Context context;
  List<Advertisement.AdvertisementItem> adItems;
  CompletionCallback adClickListener;

  ResourceListener jump2CourseDetailsListener;

  /**
   * @param context context
   * @param attrs attrs
   */
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // getView must run before bindViews because findViewById only finds children after layout_ad
    // has been inflated into this view, and bindListeners needs the views that bindViews found.
    getView();
    bindViews();
    bindListeners();
  }

  public void setiAdClickListener(CompletionCallback adClickListener) {
    // Once a listener is stored, later calls are ignored; only a null field accepts a new one.
    if (this.adClickListener == null) {
      this.adClickListener = adClickListener;
    }
  }

  public ResourceListener getiJump2CourseDetailsListener() {
    return jump2CourseDetailsListener;
  }

  public void setiJump2CourseDetailsListener(ResourceListener jump2CourseDetailsListener) {
    this.jump2CourseDetailsListener = jump2CourseDetailsListener;
  }

  /**
   * @param context context
   */
  public AdView(Context context) {
    super(context);
    this.context = context;
    getView();
    bindViews();
    bindListeners();
  }

  private void bindListeners() {
    viewPager.setOnPageChangeListener(new AdPageListener(this));
    closeButton.setOnClickListener(new AdCloseListener(this));
  }

  private void bindViews() {
    viewPager = (ViewPager) findViewById(R.id.vp_ad);
    handler = new AutoScrollHandler(viewPager);
    lineView = findViewById(R.id.view_line);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    rootLayout = (RelativeLayout) findViewById(R.id.rl_ad_view_root);
    dotLayout = (LinearLayout) findViewById(R.id.ll_banner_dot);
  }

  public void setDotBottomMargin() {
    // The cast assumes dotLayout's parent gives it margin layout params; any other params type
    // throws ClassCastException.
    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) dotLayout.getLayoutParams();
    marginLayoutParams.bottomMargin = DensityUtils.dpToPx(context, 3.0F);
    dotLayout.setLayoutParams(marginLayoutParams);
  }

  public List<SimpleDraweeView> getAdList() {
    return adList;
  }

  /**
   * 设置广告数据。
   *
   * @param adItems ad数据列表。
   */
  public void showAds(List<Advertisement.AdvertisementItem> adItems, int adCount) {
    // applyTheme changes getLayoutParams() in place, so this must run after the view has layout
    // params, for example once inflated from XML or added to a parent.
    applyTheme();
    adList = new ArrayList<SimpleDraweeView>();
    this.adItems = new ArrayList<>();
    this.adCount = adCount;
    // 清空已有的指示点
    dotViews.clear();
    dotLayout.removeAllViews();

    if (adItems != null) {
      this.adItems.addAll(adItems);
      // With exactly two items the list is appended to itself, so A,B becomes A,B,A,B and four
      // pages are built; any other size is kept as it is.
      if (this.adItems.size() == 2) {
        this.adItems.addAll(adItems);
        duplicated = true;
      } else {
        duplicated = false;
      }

      int count = this.adItems.size();

      for (int i = 0; i < count; i++) {
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(
            R.layout.ad_item, null);
        imageView.setImageURI(Uri.parse(this.adItems.get(i).getPicUrl()));
        adList.add(imageView);
        // Dots are added only when there is more than one page, so a single ad shows no indicator
        // and never starts auto-scroll.
        if (count > 1) {
          AssistUtils.addIndicatorDots(context, dotViews, dotLayout, duplicated, i);
        }
      }
    }
    // Setting the adapter again makes the pager rebuild its pages from the new adList, even when
    // it was already attached.
    viewPager.setAdapter(pagerAdapter);
    if (handler != null && dotViews != null && dotViews.size() > 1) {
      // Clearing pending messages first keeps a repeated call from running two scroll loops that
      // would each advance the pager.
      handler.removeMessages(0);
      dotViews.get(0).setBackgroundResource(
          ThemeManager.getThemeAttrResourceId(R.attr.ic_ad_point_selected));
      // The first advance comes 5000 ms later, and handleMessage then posts itself again at the
      // same interval.
      handler.sendEmptyMessageDelayed(0, 5000);
    }
  }

  /**
   * 广告位(无圆角)。
   *
   * @param adItems ad数据列表。
   */
  public void setAdItemsNoRadius(List<Advertisement.AdvertisementItem> adItems, int adCount) {
    // Unlike showAds, this skips applyTheme so the current height is kept, hides the divider line
    // and removes the pager padding before building pages from ad_item_no_radius.
    lineView.setVisibility(View.GONE);
    this.adCount = adCount;
    viewPager.setPadding(0, 0, 0, 0);
    adList = new ArrayList<SimpleDraweeView>();
    this.adItems = new ArrayList<>();
    // 清空已有的指示点
    dotViews.clear();
    dotLayout.removeAllViews();

    if (adItems != null) {
      this.adItems.addAll(adItems);

      if (this.adItems.size() == 2) {
        this.adItems.addAll(adItems);
        duplicated = true;
      } else {
        duplicated = false;
      }

      int count = this.adItems.size();

      for (int i = 0; i < count; i++) {
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(
            R.layout.ad_item_no_radius, null);
        imageView.setImageURI(Uri.parse(this.adItems.get(i).getPicUrl()));
        adList.add(imageView);
        // Unlike showAds, dots are requested even when there is only one item.
        AssistUtils.addIndicatorDots(context, dotViews, dotLayout, duplicated, i);
      }
    }
    viewPager.setAdapter(pagerAdapter);
    if (handler != null && dotViews != null && dotViews.size() > 1) {
      handler.removeMessages(0);
      dotViews.get(0).setBackgroundResource(
              ThemeManager.getThemeAttrResourceId(R.attr.ic_ad_point_selected));
      handler.sendEmptyMessageDelayed(0, 5000);
    }
  }

  public void hideCloseButton() {
    closeButton.setVisibility(GONE);
  }

  public void hideDotLayout() {
    dotLayout.setVisibility(GONE);
  }

  private void applyTheme() {
    layoutView.setBackgroundColor(ThemeManager
        .getThemeColor(R.attr.color_note_bg));
    lineView
        .setBackgroundColor(ThemeManager
            .getThemeColor(R.attr.color_note_list_divider));
    viewPager.setBackgroundColor(ThemeManager
        .getThemeColor(R.attr.color_note_bg));
    // Worked example: a 1080 px screen at density 3 makes 16 dp = 48 px, so realWidth = 1032, 1032
    // * 3 / 16 = 193.5 truncated to 193, and the height is 193 + 48 = 241 px.
    int realWidth = ScreenUtils.getScreenSize(getContext())[0] - DensityUtils.dpToPx(context, 16.0F);
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = (int) (realWidth * 3f / 16) + DensityUtils.dpToPx(context, 16.0F);
    setLayoutParams(lp);
  }

  public void setHeightByRatio(float whRatio, int layoutHeight, boolean isPaddingTopZero) {
    // A non-positive ratio or height leaves the view untouched, including its background and
    // padding.
    if (whRatio <= 0 || layoutHeight <= 0) {
      return;
    }
    viewPager.setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_note_bg));
    lineView.setVisibility(GONE);
    if (isPaddingTopZero)
      viewPager.setPadding(0, 0, 0, 0); // 去除 viewPager 的 padding。
    // Only the part above the 16 dp padding is scaled: layoutHeight 400 px, ratio 0.5 and density
    // 3 give (400 - 48) * 0.5 = 176, plus 48 = 224 px.
    layoutHeight -= DensityUtils.dpToPx(context, 16.0F);
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = (int) (layoutHeight * whRatio) + DensityUtils.dpToPx(context, 16.0F);
    setLayoutParams(lp);
  }

  /**
   * 返回View视图
   */
  public View getView() {
    // With root this and attachToRoot true, the layout's views become children and inflate returns
    // this view itself, so layoutView is the AdView and applyTheme colors its own background.
    layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ad,
        this, true);
    return layoutView;
  }

  /**
   * Holds the pager weakly so pending messages don't keep it alive; once the pager is collected,
   * handleMessage stops posting and the loop ends.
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
        // With no adapter or no pages it skips the advance but keeps posting every 5000 ms.
        if (adapter != null && adapter.getCount() > 0) {
          int cItem = pager.getCurrentItem();
          // Moves forward by one page; ViewPager clamps values past the last page, so whether the
          // banner wraps depends on the adapter's count.
          ++cItem;
          pager.setCurrentItem(cItem);
        }
        sendEmptyMessageDelayed(0, 5000);
      }
    }
  }

  /**
   * 是否可以拖动
   *
   * @param canScroll canScroll
   */
  public void setIsCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        boolean moved = Math.abs(downX - ev.getX()) > 10; // 10是阈值，
        // When scrolling is off, a move of more than 10 px from downX returns true, which takes
        // the gesture away from the pager; when scrolling is on it returns false, so the pager
        // keeps the drag.
        if (moved) {
          return !canScroll;
        }
        break;
    }

    // Down events and smaller moves fall through to ViewGroup's default interception.
    return super.onInterceptTouchEvent(ev);
  }
}
