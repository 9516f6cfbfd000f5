/*
 * Banner view that inflates its ad layout and shows one image page for each ad with a non-empty
 * image source, through SnmiAdPagerAdapter in a ViewPager, while SnmiAdScrollHandler receives the
 * scroll messages. setData applies theme colors and a height based on the screen width, rebuilds
 * both lists, sets the adapter at page 5000 and restarts message 0. With setIsCanScroll(false),
 * horizontal drags are intercepted here and never reach the pager.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.DisplayReport;
import com.up91.android.exercise.service.model.SnmiAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages ad images through a ViewPager; message 0 is posted to handler 2 s after each
 * setData and after each attach to a window once data is set.
 */
public class SnmiAdView extends LinearLayout {


    /**
     * These fields are package-private, and the handler and the adapter are both given this view
     * when they are built.
     */
    Context context;
    ViewPager viewPager;
    List<SimpleDraweeView> adViews;
    List<SnmiAd> ads;
    AdClickListener adClickListener;
    private View rootView;
    private View dividerView;
    private int currentIndex = 0;
    private boolean canScroll = true;
    /**
     * x of the last ACTION_DOWN; it stays -1 until a down event is seen.
     */
    private float downX = -1;

    Handler handler = new SnmiAdScrollHandler(this);
    PagerAdapter pagerAdapter = new SnmiAdPagerAdapter(this);

    public SnmiAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout must be inflated before initViews, which looks up views inside it.
        getView();
        initViews();
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_ad);
        dividerView = findViewById(R.id.view_line);
    }

    public List<SimpleDraweeView> getAdList() {
        return adViews;
    }

    /**
     * Only ads with a non-empty src get a view, and only those are kept in ads, so ads and adViews
     * share their indices.
     */
    public void setData(List<SnmiAd> list) {
        // Needs layout params already set on this view, since the height is written into them.
        applyStyleAndSize();
        //初始化
        adViews = new ArrayList<>();
        ads = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(R.layout.ad_item, null);
                if (!TextUtils.isEmpty(list.get(i).getSrc())) {
                    view.setImageURI(Uri.parse(list.get(i).getSrc()));
                    adViews.add(view);
                    ads.add(list.get(i));
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // Page 5000 starts in the middle of a large count; with a smaller count the pager clamps
        // the index to the last page.
        viewPager.setCurrentItem(5000);

        if (handler != null) {
            // Removing the pending message first keeps only one in the queue, so repeated setData
            // calls do not speed up scrolling.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll loop ends while the pager is off the window; attached again, it starts again.
        if (handler != null && adViews != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    private void applyStyleAndSize() {
        rootView.setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_note_bg));
        dividerView.setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_note_list_divider));
        viewPager .setBackgroundColor(ThemeManager.getThemeColor(R.attr.color_note_bg));

        int screenWidth = ScreenUtils.getScreenSize(getContext())[0] - DensityUtils.dpToPx(context, 16);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Height is 5/32 of the screen width less 16 dp, plus 16 dp. For example, 1080 px with 16
        // dp = 48 px gives 1032 × 5 / 32 = 161, plus 48, so 209.
        layoutParams.height = screenWidth * 5 / 32 + DensityUtils.dpToPx(context, 16);

        setLayoutParams(layoutParams);
    }



    public View getView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ad, this, true);

        return rootView;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves of 10 px or less fall through to the default handling, so taps still reach
                // the pages.
                if (Math.abs(downX - ev.getX()) > 10) {
                    //如果canScroll为true，滑动事件不拦截
                    return !canScroll;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIsCanScroll(boolean isCan) {
        this.canScroll = isCan;
    }

    /**
     * Listener stored by setAdClickListener, with one method for display reports and one for click
     * URLs.
     */
    public interface AdClickListener {
        void reportDisplay(List<DisplayReport> displays);

        void reportClick(List<String> clicks);
    }
}
