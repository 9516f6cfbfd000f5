/*
 * Result screen for a smart exercise session. It takes a SmartExerciseData from saved state or the
 * launch bundle, requests its statistics and shows them in a list through SmartStatisticsAdapter,
 * and only then requests ads. Ads with items go to SmartAdListener, while an empty ad list falls
 * back to third-party ads in loadAdResult; both paths use isListNearBottom to choose between an
 * inline slot in the list and a banner. Retry layouts re-run loadStatistics, bus events open
 * course pages or close the inline ad, and answer lists are reported through StringListAction.
 */
package com.up91.android.exercise.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.action.SmartStatisticsAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.service.model.smart.SmartStatistics;
import com.up91.android.exercise.view.adapter.SmartStatisticsAdapter;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能刷题（做题）评测结果页
 */
public class SmartExerciseEvaluationResultActivity extends BaseActivity implements View.OnClickListener, StringListListener {

    private RelativeLayout allAnalysisLayout;
    RelativeLayout errorAnalysisLayout;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;
    public ProgressBarCircularIndeterminate progressBar;

    /**
     * Created on the first successful statistics load and reused on retries; SmartAdListener also
     * reads it.
     */
    SmartStatisticsAdapter statisticsAdapter;

    RecyclerView resultRecycler;
    AdView bannerAd;
    AdWebView thirdBannerAd;
    RelativeLayout bottomButtonLayout;
    View bottomDivider;

    private int questionCount;
    @Restore
    private SmartExerciseData smartExerciseData;

    /**
     * These request parameters are passed unchanged to AdvertisementAction; adPosition is also the
     * slot given to the banners and the position a CLOSE__AD event must match.
     */
    private int startIndex = 6;
    private int pageSize = 10;
    private boolean autoLoad = true;
    int adPosition = 4;

    private int columnCount = 3;
    private int spacingDp = 16;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_exercise_evaluation;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Saved state is preferred over the launch bundle, and the data is read only if the key is
        // present; otherwise the field keeps whatever value it already holds.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT");
        if(bundle != null && bundle.containsKey("SMART_EXERCISE_DATA")) {
            smartExerciseData = (SmartExerciseData) bundle.getSerializable("SMART_EXERCISE_DATA");
        }

        // Views must be bound before the branch below, which touches networkFailLayout and,
        // through loadStatistics, progressBar.
        initViews();

        if(smartExerciseData == null) {
            // Without data no request is made, and only a toast is shown.
            showToast("暂无评测结果");
        } else if(!AssistUtils.isNetworkConnected(this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
        } else {
            loadStatistics();
        }
    }

    private void initViews() {
        setHeaderTitle(getResources().getString(R.string.evaluation_result));
        allAnalysisLayout = (RelativeLayout) findViewById(R.id.rl_all_analysis);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.layout_bottom_button);
        errorAnalysisLayout = (RelativeLayout) findViewById(R.id.rl_errow_analysis);
        resultRecycler = (RecyclerView) findViewById(R.id.rv_smart_result);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        bottomDivider = findViewById(R.id.bottome_middle_dividle);

        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(this);

        resultRecycler.setHasFixedSize(true);
        resultRecycler.setLayoutManager(resultLayoutManager);

        allAnalysisLayout.setOnClickListener(this);
        errorAnalysisLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);

        bannerAd = (AdView) findViewById(R.id.ad_bander);
        thirdBannerAd = (AdWebView)findViewById(R.id.third_ad_banner);
    }

    private void loadStatistics() {

        // The progress bar is hidden again in both callbacks, so every way the request can end
        // clears it.
        progressBar.show();
        request(new SmartStatisticsAction(smartExerciseData.getSerial()), new RequestCallback<SmartStatistics>() {

            @Override
            public void onSuccess(SmartStatistics statistics) {
                progressBar.hide();
                if (statistics == null) {
                    Toast.makeText(SmartExerciseEvaluationResultActivity.this, "暂无评测结果",Toast.LENGTH_SHORT).show();
                    bottomButtonLayout.setVisibility(View.GONE);
                } else {
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    // The adapter is created once and then reused, so a retry after a failure only
                    // replaces the statistics.
                    if (statisticsAdapter == null) {
                        statisticsAdapter = new SmartStatisticsAdapter(SmartExerciseEvaluationResultActivity.this);
                        resultRecycler.setAdapter(statisticsAdapter);
                    }
                    statisticsAdapter.setStatistics(statistics);

                    // At a correct rate of 100 or more, for example 100 when every answer is
                    // correct, the error-analysis button and its divider are hidden, leaving only
                    // the all-analysis button.
                    if (statistics.getCorrectRate() >= 100) {
                        errorAnalysisLayout.setVisibility(View.GONE);
                        bottomDivider.setVisibility(View.GONE);
                    }

                    // Ads are requested only after the statistics are in the adapter, because both
                    // ad paths may place the ad inside that list.
                    loadAdvertisement();
                }
            }

            @Override
            public void onFail(RequestError error) {
                progressBar.hide();
                bottomButtonLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_all_analysis) {
            // 查看所有解析
            smartExerciseData.setExerciseType(ExerciseType.RACE_ALL_EXPLAIN);
            ExerciseNavigator.startSmartExercise(this, smartExerciseData);
        } else if (id == R.id.rl_errow_analysis) {
            // 查看所有错误解析
            smartExerciseData.setExerciseType(ExerciseType.RACE_WRONG_EXPLAIN);
            ExerciseNavigator.startSmartExercise(this, smartExerciseData);
        } else if (id == R.id.rl_load_fail) {
            // While still offline, the network layout is shown and the load-fail layout stays
            // visible; otherwise the load-fail layout is hidden before the retry.
            if(!AssistUtils.isNetworkConnected(this)) {
                networkFailLayout.setVisibility(View.VISIBLE);
            } else {
                loadFailLayout.setVisibility(View.GONE);
                loadStatistics();
            }
        } else if (id == R.id.rl_network_connet_fail) {
            // This retries without checking connectivity again; if the request fails, the
            // load-fail layout is shown instead.
            networkFailLayout.setVisibility(View.GONE);
            loadStatistics();
        }
    }

    /**
     * 加载广告数据
     */
    final void loadAdvertisement() {
        request(new AdvertisementAction(startIndex, questionCount, pageSize, autoLoad, adPosition),
                new RequestCallback<Advertisement>() {

                    @Override
                    public void onSuccess(Advertisement data) {
                        // A null response does nothing. When items are present, placement is
                        // handed to SmartAdListener through the Advertisement, and a null or empty
                        // item list falls back to third-party ads.
                        if (data != null) {
                            if (data.getItems() != null && data.getItems().size() > 0) {
                                data.setiLoadAdListener(new SmartAdListener(SmartExerciseEvaluationResultActivity.this));
                            } else {
                                loadAdResult();
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                        // A failed ad request leaves the header title as it is.
                    }
                });
    }

    /**
     * Reports whether the bottom of the last attached list row lies within 0.1875 of the first
     * screen dimension above the bottom button layout, with both measured in screen coordinates.
     * Example: buttons at y=1700, a last row ending at y=1550 and a first screen value of 1080
     * give a gap of 150 against a limit of 202 (1080 × 0.1875 = 202.5, truncated), so it returns
     * true.
     */
    final boolean isListNearBottom() {

        RecyclerView.LayoutManager layoutManager = resultRecycler.getLayoutManager();

        // A list that is empty or has no layout manager counts as not near the bottom, so callers
        // use the banner.
        if (layoutManager == null || layoutManager.getChildCount() <= 0) {
            return false;
        }

        int[] bottomLocation = new int[2];
        bottomButtonLayout.getLocationOnScreen(bottomLocation);

        int[] listLocation = new int[2];
        // The layout manager's child count selects the last attached child view, and that view's
        // top plus its height gives its bottom edge.
        resultRecycler.getChildAt(layoutManager.getChildCount() - 1).getLocationOnScreen(listLocation);
        listLocation[1] = listLocation[1] + resultRecycler.getChildAt(layoutManager.getChildCount() - 1).getHeight();

        // A negative gap, where the row ends below the top of the buttons, also counts as near.
        boolean isNearBottom = (bottomLocation[1] - listLocation[1]) < (int) (ScreenUtils.getScreenSize(this)[0] * 0.1875f);
        return isNearBottom;
    }

    /**
     * Handles the JUMP_COURSE_DETAIL bus event by checking the course. A true result opens the
     * study launcher, and false opens the course detail screen with COURSE_ID and COURSE_TITLE. A
     * null result opens nothing, and a failure shows the error message as the header title.
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo info) {
        EventBus.clearStickyEvents(new String[]{});
        request(new CourseDetailCheckRequest(info.getCourseId()),
                new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data != null) {
                            if (data) {
                                CourseStudyLauncher.start(SmartExerciseEvaluationResultActivity.this, info.getCourseId(), info.getTitle(),
                                        info.getImageUrl(), null);
                            } else {
                                Intent intent = new Intent(SmartExerciseEvaluationResultActivity.this, CourseDetailActivity.class);
                                intent.putExtra("COURSE_ID", info.getCourseId());
                                intent.putExtra("COURSE_TITLE", info.getTitle());
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                        setHeaderTitle(error.getMessage());
                    }
                });
    }

    /**
     * A null or empty display list changes nothing. When the list ends near the bottom, the result
     * goes into the list adapter and the app's own banner is hidden. Otherwise the third-party
     * banner is shown at adPosition with this activity registered as its listener.
     */
    final void loadAdResult() {
        // 广告返回为空。获取第三方广告
        request(new AdResDealAction(),
                new RequestCallback<AdResDealResult>() {
                    @Override
                    public void onSuccess(AdResDealResult result) {
                        if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                            if (isListNearBottom()) {
                                bannerAd.setVisibility(View.GONE);
                                if (statisticsAdapter != null) {
                                    statisticsAdapter.setAdResult(result);
                                }
                            } else {
                                thirdBannerAd.setVisibility(View.VISIBLE);
                                thirdBannerAd.showAds(result, adPosition);
                                thirdBannerAd.setiThirdAdListener(SmartExerciseEvaluationResultActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                    }
                });
    }

    /**
     * Sends the answer list and ignores the outcome; both callbacks are empty, so nothing is
     * retried or shown.
     */
    private void reportAnswers(List<String> answers) {
        request(new StringListAction((ArrayList) answers), new RequestCallback<None>() {
            @Override
            public void onSuccess(None data) {
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    /**
     * Added and removed answer lists are reported the same way, by sending the list that is passed
     * in.
     */
    @Override
    public void onItemsAdded(List<String> answers) {
        reportAnswers(answers);
    }

    @Override
    public void onItemsRemoved(List<String> answers) {
        reportAnswers(answers);
    }

    /**
     * Handles the CLOSE__AD bus event. It only clears the inline ad from the adapter, and only
     * when the closed position equals adPosition and the list still ends near the bottom.
     */
    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int position) {
        if (adPosition == position) {
            if (isListNearBottom()) {
                statisticsAdapter.clearAd();
            }
        }
    }
}
