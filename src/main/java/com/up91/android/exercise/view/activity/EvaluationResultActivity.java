/*
 * Shows the result screen for one race: on create it takes a Race or FinishRace from the saved
 * state or the intent extras to get the race id and header title, then, when the id is non-zero
 * and the network is up, requests the user's race state. The state's formal timeout, compared with
 * the server time, chooses between a running countdown and the finished layout with its two-tab
 * pager. Network and load failures get their own views, which retry on click or on resume. Only
 * the countdown path requests ads, falling back to third-party ads when none come back.
 */
package com.up91.android.exercise.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.action.UserRaceStateAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.adapter.EvaluationPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评结果界面
 */
public class EvaluationResultActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, StringListListener {

    /**
     * Stays 0 unless loadRaceData finds a race or finish_race entry; 0 skips the state request in
     * afterCreate entirely.
     */
    @Restore
    private int raceId;
    private Race race;
    private FinishRace finishRace;

    public RadioGroup tabGroup;
    public ViewPager contentPager;
    public RelativeLayout notFinishLayout;
    // 考试结束布局
    public LinearLayout raceFinishLayout;
    public TextView timeText;
    private RelativeLayout networkFailLayout;
    public ProgressBarCircularIndeterminate loadingBar;
    private RelativeLayout loadFailLayout;

    /**
     * Kept so onDestroy and onFinish can cancel it; null until startCountDown runs.
     */
    private RaceCountDownTimer countDownTimer;

    private int pageCount = 3;
    @SuppressWarnings("unused")
    private int unitSize = 16;
    public EvaluationPagerAdapter pagerAdapter;

    /**
     * Milliseconds until the formal timeout plus a 5 second margin, set in the state callback
     * before startCountDown reads it.
     */
    long countDownMillis;

    AdView bannerAd;
    AdWebView thirdAdBanner;
    private int adId = 6;
    private int position = 0;
    private int width = 10;
    private boolean isVisible = true;
    int adCount = 5;

    public View headerBottomLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_result;
    }

    long serverTime;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be bound before showNetworkFail or any request callback touches them.
        bindViews();
        // A fresh start has no saved state, so the intent extras serve as the source for the title
        // and race data.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        // Captured here and refreshed each time a state request returns.
        serverTime = AssistConfig.getInstance().getServerTime();
        bindBackButton();
        showTitle(savedInstanceState);
        loadRaceData(savedInstanceState);
        if (raceId != 0) {
            if (AssistUtils.isNetworkConnected((Context) this)) {
                loadUserRaceState();
            } else {
                showNetworkFail();
            }
        }

    }

    /**
     * A race entry takes priority over finish_race for the title; a bundle with neither, or with a
     * null title, falls back to the evaluation_result string.
     */
    private void showTitle(Bundle bundle) {
        if (bundle != null) {
            String headerTitle = null;
            if (bundle.containsKey("race")) {
                headerTitle = ((Race) bundle.getSerializable("race")).getTitle();
            } else if (bundle.containsKey("finish_race")) {
                headerTitle = ((FinishRace) bundle.getSerializable("finish_race")).getTitle();
            }

            if (headerTitle != null) {
                setHeaderTitle(headerTitle);
            } else {
                setHeaderTitle(getResources().getString(R.string.evaluation_result));
            }
        }
    }

    /**
     * When both entries are present, the finish_race id is assigned last and wins, the opposite
     * order from showTitle.
     */
    private void loadRaceData(Bundle extras) {
        race = (Race) extras.getSerializable("race");
        finishRace = (FinishRace) extras.getSerializable("finish_race");
        if (race != null) {
            raceId = race.getRaceId();
        }

        if (finishRace != null) {
            raceId = finishRace.getRaceId();
        }
    }

    /**
     * Clears the loading bar and the load-fail view so only the network-fail view shows, and hides
     * the finished layout.
     */
    private void showNetworkFail() {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.hide();
        }
        if (loadFailLayout.getVisibility() == View.VISIBLE) {
            loadFailLayout.setVisibility(View.GONE);
        }
        networkFailLayout.setVisibility(View.VISIBLE);
        raceFinishLayout.setVisibility(View.GONE);
    }

    /**
     * The load-fail view is the only view given this activity as click listener, so onClick always
     * means a retry from that view.
     */
    private void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_header_tab);
        contentPager = (ViewPager) findViewById(R.id.vp_evaluation_content);
        notFinishLayout = (RelativeLayout) findViewById(R.id.rl_not_finish);
        raceFinishLayout = (LinearLayout) findViewById(R.id.ll_race_finish);
        timeText = (TextView) findViewById(R.id.tv_time);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        loadingBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        loadFailLayout.setOnClickListener(this);
        bannerAd = (AdView) findViewById(R.id.ad_bander);
        thirdAdBanner = (AdWebView) findViewById(R.id.third_ad_banner);

        headerBottomLine = findViewById(R.id.header_bottom_line);
        headerBottomLine.setVisibility(View.GONE);
    }

    /**
     * Switches to the not-finished layout and starts a timer that ticks every second from
     * countDownMillis down to zero.
     */
    final void startCountDown() {
        Typeface facetime = Typeface.createFromAsset(getAssets(), "time.otf");
        timeText.setTypeface(facetime);
        raceFinishLayout.setVisibility(View.GONE);
        notFinishLayout.setVisibility(View.VISIBLE);
        countDownTimer = new RaceCountDownTimer(countDownMillis, 1000);
        countDownTimer.start();
        // Ads are requested only on this path, never when the race is already finished.
        loadAdvertisement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to a failure view with the network back requests the race state again.
        if ((networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE) || (loadFailLayout != null && loadFailLayout.getVisibility() == View.VISIBLE)) {
            if (AssistUtils.isNetworkConnected((Context) this)) {
                networkFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                loadUserRaceState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing into timeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The pager and tab listeners are set up only once the finished layout is shown, through
     * showRaceFinished.
     */
    private void initPager() {
        tabGroup.setOnCheckedChangeListener(this);
        pagerAdapter = new EvaluationPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(this);
    }

    /**
     * Tabs and pages are kept in step both ways: a checked tab moves the pager here, and
     * onPageSelected checks the matching tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_ability_analysys == checkedId) {
            contentPager.setCurrentItem(0);
        } else if (R.id.rb_rank == checkedId) {
            contentPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    /**
     * Only pages 0 and 1 have a tab; any other page leaves the tab selection unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
        case 0:
            tabGroup.check(R.id.rb_ability_analysys);
            break;
        case 1:
            tabGroup.check(R.id.rb_rank);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With the network up the load-fail view is hidden and the state is requested again; otherwise
     * the network-fail view replaces it.
     */
    @Override
    public void onClick(View v) {
        if (AssistUtils.isNetworkConnected((Context) this)) {
            loadFailLayout.setVisibility(View.GONE);
            loadUserRaceState();
        } else {
            showNetworkFail();
        }
    }

    /**
     * Both add and remove forward the whole id list to submitList, which posts it and ignores the
     * outcome.
     */
    @Override
    public void onItemsAdded(List<String> adIdList) {
        submitList(adIdList);
    }

    @Override
    public void onItemsRemoved(List<String> adIdList) {
        submitList(adIdList);
    }

    /**
     * Drives the clock text each second and switches to the finished layout when time runs out.
     */
    private class RaceCountDownTimer extends CountDownTimer {

        private long seconds;// 秒

        public RaceCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds, truncated; for 3725000 ms this gives 3725 s, shown as 01 : 02 : 05
            // (3725/3600 = 1 hour, 3725/60%60 = 2 minutes, 3725%60 = 5 seconds).
            this.seconds = millisUntilFinished / 1000;
            timeText.setText(String.format("%02d  :  %02d  :  %02d", seconds / 60 / 60, seconds / 60 % 60, seconds % 60));

        }

        @Override
        public void onFinish() {
            // Refers to the outer field, which holds this same timer once startCountDown has run.
            countDownTimer.cancel();
            showRaceFinished();
        }
    }

    /**
     * Used both when the countdown ends and when the state shows the timeout already passed.
     */
    final void showRaceFinished() {
        notFinishLayout.setVisibility(View.GONE);
        if (raceFinishLayout.getVisibility() == View.GONE) {
            raceFinishLayout.setVisibility(View.VISIBLE);
        }

        initPager();
    }

    /**
     * The request carries the current course id from the user state and this race's id; a null
     * result or a failure both end in showLoadFail.
     */
    private void loadUserRaceState() {
        request(new UserRaceStateAction(AssistModule.INSTANCE.getUserState()
                .getCurrentCourseId(), raceId), new RequestCallback<UserRaceState>() {
            @Override
            public void onSuccess(UserRaceState result) {
                loadingBar.hide();
                if (result != null) {
                    result.getStatus();
                    serverTime = AssistConfig.getInstance().getServerTime();
                    // Example: timeout 100000, server time 40000 gives 60000 + 5000 = 65000 ms of
                    // countdown; timeout 30000 with the same server time gives -5000, so the
                    // finished layout shows.
                    countDownMillis = result.getFormalStatTimeout() - serverTime + 5 * 1000;
                    // Exactly 0 still starts a timer, which finishes almost at once and then shows
                    // the finished layout.
                    if (countDownMillis >= 0) {
                        startCountDown();
                    } else {
                        showRaceFinished();
                    }
                } else {
                    showLoadFail();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                error.getMessage();
                showLoadFail();
            }
        });
    }

    final void showLoadFail() {
        loadingBar.hide();
        networkFailLayout.setVisibility(View.GONE);
        raceFinishLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The ad slot, position, width, visibility and count come from the fields above, with adCount
     * also passed on to the third-party banner.
     */
    private void loadAdvertisement() {
        request(new AdvertisementAction(adId, position, width, isVisible, adCount), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement advertisement) {
                if (null == advertisement) {
                    return;
                }
                // An answer with no items falls back to third-party ads; a null answer does
                // nothing at all.
                if (null == advertisement.getItems() || advertisement.getItems().size() <= 0) {
                    loadThirdAd();
                    return;
                }
                // With items present, the activity is attached to the advertisement through an
                // EvaluationAdListener.
                advertisement.setiLoadAdListener(new EvaluationAdListener(EvaluationResultActivity.this));
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // A failed ad request leaves the header title as it is.
            }
        });
    }

    /**
     * The third-party banner stays hidden unless the response has at least one display entry;
     * failures are ignored.
     */
    final void loadThirdAd() {
        request(new AdResDealAction(), new RequestCallback<AdResDealResult>() {

            @Override
            public void onSuccess(AdResDealResult result) {
                if (result != null && result.getAdDisplayDataList() != null
                        && result.getAdDisplayDataList().size() > 0) {
                    thirdAdBanner.setVisibility(View.VISIBLE);
                    thirdAdBanner.showAds(result, adCount);
                    // The banner is given this activity as its listener after the ads are shown.
                    thirdAdBanner.setiThirdAdListener(EvaluationResultActivity.this);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {

            }
        });
    }

    /**
     * The list must actually be an ArrayList, since it is cast before being wrapped in
     * StringListAction.
     */
    private void submitList(List<String> adIds) {
        request(new StringListAction((ArrayList<String>) adIds), new RequestCallback<None>() {
            @Override
            public void onSuccess(None result) {
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
            }
        });
    }
}
