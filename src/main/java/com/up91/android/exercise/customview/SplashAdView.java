/*
 * Full-screen ad pager for the splash screen. setData sizes the view to the screen height, builds
 * one image view per item and starts a handler that advances the pager one page every 5 s. A list
 * of more than one item is added twice, so items and adViews hold each ad twice in order. Pages
 * come from SplashAdPagerAdapter, which is given this view.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.commons.util.device.ScreenUtils;

import com.up91.android.exercise.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashAdView extends LinearLayout {
    Context context;

    private ViewPager viewPager;
    List<SimpleDraweeView> adViews;
    List<Advertisement.AdvertisementItem> items;
    CompletionCallback adClickListener;
    private View            rootView;

    /**
     * The handler is static and holds only a weak reference to the pager, so queued messages do
     * not keep the pager alive. Once the pager is collected, no further message is sent.
     */
    private static class AutoScrollHandler extends Handler {

        private final WeakReference<ViewPager> pagerRef;

        public AutoScrollHandler(ViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPager viewPager = pagerRef.get();
            if (viewPager != null) {
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                // An empty or missing adapter skips the page step but still schedules the next
                // tick.
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                // Each handled message schedules the next, so one send starts a loop that runs
                // while the pager exists.
                sendEmptyMessageDelayed(0, 5000L);
            }
        }
    }

    private AutoScrollHandler autoScrollHandler;
    private int             currentIndex     = 0;

    private PagerAdapter adapter = new SplashAdPagerAdapter(this);
    public SplashAdView(Context context) {
        super(context);
        this.context = context;
        getView();
        initViews();
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
        initViews();
    }

    public void setiAdClickListener(CompletionCallback adClickListener) {
        // Once a listener is set, later calls do not replace it.
        if (this.adClickListener==null) {
            this.adClickListener = adClickListener;
        }
    }


    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_ad);
        // The handler is built only after the pager is found, since it holds a reference to it.
        autoScrollHandler = new AutoScrollHandler(viewPager);
    }

    private View getView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_splash_ad, this,true);

        return rootView;
    }

    public List<SimpleDraweeView> getAdList(){
        return adViews;
    }

    public void setData(List<Advertisement.AdvertisementItem> list) {
        //计算并调整ad view的尺寸
        adjustHeight();

        //初始化
        adViews = new ArrayList<SimpleDraweeView>();
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
            //one/zero item, simply show once
            if (list.size() > 1) {
                // For example, 3 items become 6, in the order a, b, c, a, b, c.
                items.addAll(list);
            }
            for (int i = 0; i < items.size(); i++) {
                SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(R.layout.ad_splash_item, null);
                view.setImageURI(Uri.parse(items.get(i).getPicUrl()));
                adViews.add(view);
            }
        }
        viewPager.setAdapter(adapter);
        // The pager starts at page 5000; with a smaller count, it clamps the index to the last
        // page.
        viewPager.setCurrentItem(5000);

        if (autoScrollHandler != null) {
            // Clearing any pending tick first keeps a single 5 s loop running after repeated
            // setData calls.
            autoScrollHandler.removeMessages(0);
            autoScrollHandler.sendEmptyMessageDelayed(0, 5000L);
        }
    }


    private void adjustHeight() {
        int[] screenWH = ScreenUtils.getScreenSize(getContext());
        int width = screenWH[0];
        // Needs layout params already set on this view; only the height is changed, to the full
        // screen height.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = screenWH[1];

        setLayoutParams(layoutParams);
    }



}
