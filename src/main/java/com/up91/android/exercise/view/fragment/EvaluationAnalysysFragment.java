/*
 * Shows the statistics for one race or evaluation and lets the user open the full or wrong-answer
 * explanations from the bottom buttons. On creation it resolves raceId and the title from saved
 * state or the launching intent, then requests the statistics; each successful load fills the list
 * adapter and then asks for an advertisement. When the own advertisement has no items, a
 * third-party banner is requested and shown either below the list or as an extra list row,
 * depending on isBannerOverlapping. Event-bus receivers handle closing that banner and opening a
 * course. raceId, analysisAdapter and adPosition are the state these steps share.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.StringListListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.action.RaceStatisticsAction;
import com.up91.android.exercise.action.StringListAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.view.adapter.AnalysisAdapter;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.List;

/**
 * 评测结果界面
 */
public class EvaluationAnalysysFragment extends AssistFragment implements View.OnClickListener, StringListListener {
    //保存需要解析的列表的实体
    public RecyclerView knowledgeList;
    //全部解析的布局
    public RelativeLayout allAnalysisLayout;

    //错误解析的布局
    public RelativeLayout errorAnalysisLayout;
    //加载框
    public ProgressBarCircularIndeterminate loadingProgressBar;
    //加载失败页面
    RelativeLayout loadFailLayout;

    //底部上下切换的button布局
    public RelativeLayout bottomButtonLayout;
    // 设计底部的按钮中间的竖线,两种按钮时显示，一种按钮时隐藏
    View bottomMiddleDivider;
    AnalysisAdapter analysisAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private FinishRace finishRace;
    private Race race;

    // 广告展示的底图
    AdView adBanner;
    //第三方广告展示的地方
    AdWebView thirdAdBanner;
    /** 网络连接失败的布局 **/
    private RelativeLayout networkFailLayout;
    /**包含广告横幅的布局**/
    LinearLayout bannerLayout;
    private String title;
    @Restore
    int raceId;
    private int statisticsType;

    /** 隔线作用，有底部按钮就要显示，没有底部按钮就要隐藏 **/
    View bottomLine;
    private int adRequestCount = 3;
    private int pageSize = 16;
    private int questionLimit = 6;
    private int adDisplayLimit = 10;
    private boolean adEnabled = true;
    /**
     * Position sent with the ad request and passed to the third-party banner; closeAd only reacts
     * to a CLOSE__AD event carrying this same value.
     */
    int adPosition = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_analysys;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached and before loading starts, because
        // each later step uses these fields directly.
        findViews();
        // A saved state takes the place of the intent extras, so after re-creation the values come
        // from the bundle that was saved.
        readArguments(savedInstanceState == null ?
                getActivity().getIntent().getExtras() : savedInstanceState);
        getActivity().setTitle(title);
        setListeners();
        loadStatistics();
        // The layout manager is attached after the request is started; isBannerOverlapping checks
        // for a null manager rather than assuming this order.
        this.layoutManager = new LinearLayoutManager(getActivity());
        //RecyclerView 的尺寸固定，可提高效率
        knowledgeList.setHasFixedSize(true);
        knowledgeList.setLayoutManager(layoutManager);
    }

    private void findViews() {
        knowledgeList = (RecyclerView) findChildView(R.id.rv_knowledge_analysys);
        allAnalysisLayout = (RelativeLayout) findChildView(R.id.rl_all_analysis);
        errorAnalysisLayout = (RelativeLayout) findChildView(R.id.rl_errow_analysis);
        loadingProgressBar = (ProgressBarCircularIndeterminate) findChildView(R.id.pb_loading);
        bottomButtonLayout = (RelativeLayout) findChildView(R.id.rl_bottom_button);
        loadFailLayout = (RelativeLayout) findChildView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findChildView(R.id.rl_network_connet_fail);
        bottomMiddleDivider = findChildView(R.id.bottome_middle_dividle);
        adBanner = (AdView) findChildView(R.id.ad_bander);
        bottomLine = findChildView(R.id.view_bottom_line);
        thirdAdBanner = (AdWebView) findChildView(R.id.third_ad_banner);
        bannerLayout = (LinearLayout) findChildView(R.id.ll_banner);
    }

    private void readArguments(Bundle bundle) {
        // raceId is marked @Restore, so a non-zero value means it is already known and the bundle
        // is not read again; title then stays unset.
        if (raceId == 0) {
            if (bundle.containsKey("race"))
                race = (Race) bundle.getSerializable("race");
            if (bundle.containsKey("finish_race"))
                finishRace = (FinishRace) bundle.getSerializable("finish_race");
            // race wins over finishRace when both extras exist; with neither, raceId stays 0 and
            // title stays null.
            if (race != null) {
                raceId = race.getRaceId();
                title = race.getTitle();
            } else if (finishRace != null) {
                raceId = finishRace.getRaceId();
                title = finishRace.getTitle();
            }
        }
    }

    private void setListeners() {
        errorAnalysisLayout.setOnClickListener(this);
        allAnalysisLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
    }

    private void loadStatistics() {
        loadingProgressBar.show();
        request(new RaceStatisticsAction(raceId), new RequestCallback<RaceStatistics>() {
            @Override
            public void onSuccess(RaceStatistics statistics) {
                loadingProgressBar.hide();
                // A null result only shows a toast; the list, the bottom buttons and the ad
                // request are all left untouched.
                if (statistics != null) {
                    //发送消息，通知用户已参与该赛事
                    EventBus.post("USER_JOIN_RACE",
                            new RaceParam(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), raceId, true));
                    bottomLine.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    //判断如果总题数和答对的题数相等，那么就不显示错题解析的按钮
                    if (statistics.getTotalQuestionCount() == statistics.getUserCorrectCount()) {
                        errorAnalysisLayout.setVisibility(View.GONE);
                        bottomMiddleDivider.setVisibility(View.GONE);
                    }
                    // The first load creates and attaches the adapter; a reload after a retry
                    // reuses it and only refreshes its data.
                    if (analysisAdapter == null) {
                        analysisAdapter = new AnalysisAdapter(getActivity());
                        knowledgeList.setAdapter(analysisAdapter);
                        analysisAdapter.setStatistics(statistics);
                        if (knowledgeList.getVisibility() == View.GONE)
                            //显示之前知识点列表的视图
                            knowledgeList.setVisibility(View.VISIBLE);
                    } else {
                        analysisAdapter.setStatistics(statistics);
                        analysisAdapter.notifyDataSetChanged();
                    }
                    // Ads are requested after every successful load, so each retry asks for them
                    // again.
                    loadAdvertisement();
                    // An empty or missing catalog list leaves the list without rows, so it takes
                    // the page background colour instead.
                    if (statistics.getCatalogStats() == null || statistics.getCatalogStats().size() <= 0) {
                        knowledgeList.setBackgroundColor(getResources().getColor(R.color.page_backgroud));
                    }
                } else {
                    Toast.makeText(getActivity(), "暂无测评结果", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingProgressBar.hide();
                // The fail layout is clickable; onClick uses it to retry or to switch to the
                // network-failure view.
                loadFailLayout.setVisibility(View.VISIBLE);
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 底部的广告横幅是否和最后一个条目重叠了
     *
     */
    final boolean isBannerOverlapping() {
        boolean overlapping;
        RecyclerView.LayoutManager layoutManager = knowledgeList.getLayoutManager();
        // With no visible rows there is nothing to overlap, so the result is false.
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            //底部按钮布局在屏幕上的位置
            int[] bottomLocFrame = new int[2];
            bottomButtonLayout.getLocationOnScreen(bottomLocFrame);
            //最后一个可见条目在屏幕上的位置
            int[] lastItemLocFrame = new int[2];
            // The last child is the last row currently laid out, not necessarily the last item of
            // the adapter.
            knowledgeList.getChildAt(layoutManager.getChildCount() - 1).getLocationOnScreen(lastItemLocFrame);
            //取该条目的底边
            lastItemLocFrame[1] += knowledgeList.getChildAt(layoutManager.getChildCount() - 1).getHeight();
            //屏幕尺寸第一项的 0.1875 倍
            int tenPercentScreenHeight = (int) (0.1875f * ScreenUtils.getScreenSize(getActivity())[0]);
            //剩余距离小于该值就是重叠
            overlapping = bottomLocFrame[1] - lastItemLocFrame[1] < tenPercentScreenHeight;
        } else {
            overlapping = false;
        }
        return overlapping;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the network-failure view is showing and the connection has come back,
        // so an ordinary resume does not trigger a new request.
        if (networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE && AssistUtils.isNetworkConnected(getActivity())) {
            networkFailLayout.setVisibility(View.GONE);
            loadStatistics();
        }
    }

    @Override
    public void onClick(View v) {
        // The course id is read on each click, so the explanation screens get the current course
        // together with this fragment's raceId.
        RaceParam param = new RaceParam(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), raceId);
        if (v.getId() == R.id.rl_all_analysis) {
            ExerciseNavigator.startExercise(getActivity(), ExerciseType.RACE_ALL_EXPLAIN, param);
        } else if (v.getId() == R.id.rl_errow_analysis) {
            ExerciseNavigator.startExercise(getActivity(), ExerciseType.RACE_WRONG_EXPLAIN, param);
        } else if (v.getId() == R.id.rl_load_fail) {
            //判断如果是网络异常导致的，那么提示网络异常
            if (AssistUtils.isNetworkConnected(getActivity())) {
                loadingProgressBar.show();
                loadStatistics();
            } else {
                networkFailLayout.setVisibility(View.VISIBLE);
            }
            // The fail layout is hidden on both branches; without a connection it is replaced by
            // the network-failure view, which onResume later clears.
            loadFailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查找子View
     */
    protected View findChildView(int rid) {
        // Works only once the fragment's view exists, as it does when onBaseCreate runs.
        return getView().findViewById(rid);
    }

    /**
     * 获取广告
     */
    final void loadAdvertisement() {
        request(new AdvertisementAction(questionLimit, statisticsType,
                adDisplayLimit, adEnabled, adPosition), new AdRequestCallback(this));
    }

    /**
     * The app's own banner goes through EvaluationAdListener once its images are loaded; without
     * one, the third-party banner is asked for.
     */
    class AdRequestCallback implements RequestCallback<Advertisement> {
        final EvaluationAnalysysFragment fragment;

        AdRequestCallback(EvaluationAnalysysFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Advertisement value) {
            // A null advertisement does nothing; a non-null one with no items falls back to the
            // third-party request.
            if (value != null) {
                if (value.getItems() != null && value.getItems().size() > 0) {
                    //非第三方广告
                    value.setiLoadAdListener(new EvaluationAdListener(this));
                }
                //加载第三方广告
                else {
                    loadThirdPartyAd();
                }
            }
        }

        @Override
        public void onFail(RequestError error) {
            // A failed own-ad request only shows a toast and does not fall back to the third-party
            // banner.
            showToast(error.getMessage());
        }
    }

    /**
     * 根据请求结果跳转到课程学习界面或课程详情页面.
     *
     * @param info 课程标识信息
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo info) {
        // Called with an empty array of names before the check request is sent.
        EventBus.clearStickyEvents(new String[]{});
        //请求课程判断是否已经报名
        request(new CourseDetailCheckRequest(info.getCourseId()), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isBaoming) {
                // A null answer leaves the user on this screen; true opens course study and false
                // opens the course details.
                if (isBaoming != null) {
                    if (isBaoming) {
                        //跳转到课程学习界面
                        CourseStudyLauncher.start(getActivity(), info.getCourseId(), info.getTitle(), info.getImageUrl(), null);
                    } else {
                        //跳转到课程详情界面
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        // CourseDetailActivity receives the course id and title under these two
                        // keys.
                        intent.putExtra("COURSE_ID", info.getCourseId());
                        intent.putExtra("COURSE_TITLE", info.getTitle());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载第三方广告
     */
    final void loadThirdPartyAd() {
        //展示位置，用来在点击关闭按钮的时候告诉avtivity 关闭是那个位置的广告
        request(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(AdResDealResult value) {
                // Only a result with at least one display item changes the UI; an empty or null
                // result keeps the current banners.
                if (value != null && value.getAdDisplayDataList() != null
                        && value.getAdDisplayDataList().size() > 0) {
                    //隐藏非第三方广告
                    adBanner.setVisibility(View.GONE);
                    // Decided from the list layout at the moment the result arrives.
                    if (isBannerOverlapping()) {
                        //改变UI
                        bannerLayout.setVisibility(View.GONE);
                        // Without an adapter, that is before statistics have loaded, the ad is not
                        // placed anywhere.
                        if (analysisAdapter != null)
                            //重叠时把横幅加入列表
                            analysisAdapter.addAd("THIRD_AD_BANNER",
                                    analysisAdapter.getItemCount(), value);
                    }
                    else {
                        //不重叠，那么加在列表之外
                        bannerLayout.setVisibility(View.VISIBLE);
                        thirdAdBanner.setVisibility(View.VISIBLE);
                        // adPosition is passed along so a later CLOSE__AD event can be matched
                        // against it.
                        thirdAdBanner.showAds(value, adPosition);
                        /*
                         * 添加第三方广告的回调接口
                         */
                        thirdAdBanner.setiThirdAdListener(EvaluationAnalysysFragment.this);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    /**
     * 提交列表
     */
    private void submitList(List<String> codes) {
        // The list is cast to ArrayList, so callers must pass an ArrayList; both the success and
        // the failure results are ignored.
        request(new StringListAction((ArrayList<String>) codes), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    @Override
    public void onItemsAdded(List<String> keys) {
        // Additions and removals are sent the same way, through the same request with no flag
        // telling them apart.
        submitList(keys);
    }

    @Override
    public void onItemsRemoved(List<String> keys) {
        submitList(keys);
    }

    /**
     * 关闭第三方广告
     *
     */
    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int position) {
        // Events for other positions are ignored, since only the banner placed at adPosition
        // belongs to this screen.
        if (adPosition == position) {
            // Overlap is measured again when the banner is closed rather than remembered from when
            // it was placed; if it now overlaps, every ad row is removed from the list.
            if (isBannerOverlapping()) {
                analysisAdapter.clearAds();
            } else {
                // In the non-overlapping case the banner sits outside the list, so hiding its
                // container removes it.
                bannerLayout.setVisibility(View.GONE);
            }
        }
    }

}
