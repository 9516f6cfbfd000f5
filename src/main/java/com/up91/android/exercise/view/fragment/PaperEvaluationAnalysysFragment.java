/*
 * Shows the evaluation result of a finished paper. It restores the Paper, requests statistics for
 * that one paper id, fills the score header and the list adapter, and only then requests an
 * advertisement. The load-fail and network-fail layouts double as retry buttons, and onResume
 * retries while the network-fail layout is still showing. Scroll callbacks move a white layer and
 * the score header at different rates. Clicks open explanation exercises or a retake dialog, and
 * bus events open course pages or remove the ad at adPosition.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseNavigator;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.action.PaperStatisticsAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.view.adapter.PaperStatisticsAdapter;
import com.up91.android.exercise.view.common.CommonNotifyDialogFragment;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

public class PaperEvaluationAnalysysFragment extends AssistFragment implements View.OnClickListener,
        CommonNotifyDialogFragment.NotifyListener {

    /**
     * restorePaper reads the bundle only while paper is still null, so a paper that is already set
     * wins over the bundle.
     */
    @Restore
    private Paper paper;
    /**
     * This is the only id sent by loadStatistics. It is derived from paper whenever a paper is
     * found.
     */
    @Restore
    private int paperId;
    public ObservableRecyclerView recyclerView;
    public RelativeLayout allAnalysisLayout;
    public RelativeLayout errorAnalysisLayout;
    public RelativeLayout bottomButtonLayout;
    public ProgressBarCircularIndeterminate loadingProgressBar;
    /**
     * Both failure layouts are clickable, and onClick treats a tap on either one as a retry.
     */
    RelativeLayout loadFailLayout;
    RelativeLayout networkFailLayout;
    FrameLayout evaluationLayout;
    private RelativeLayout whiteLayerLayout;
    private FrameLayout scoreResultLayout;
    PaperStatisticsAdapter adapter;
    // 评测结果
    private TextView scoreText;
    private TextView surpassText;
    private TextView timeText;
    private TextView averageScoreText;
    TextView retryText;
    View bottomLineView;
    View middleDividerView;
    /* 广告所需变量 */
    AdView adView;
    private int requestOffset;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * 广告callback请求参数
     */
    private int requestCount = 6;
    private int pageSize = 10;
    private boolean loadMore = true;

    /**
     * Sent with the ad request and compared with the position carried by CLOSE__AD events, so both
     * must use the same slot.
     */
    int adPosition = 3; //固定中间界面插广告组件
    private int maxDisplayCount = 3;
    private int maxTextLength = 16;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_evaluation_analysys;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // This must run first, because every later step reads the view fields it assigns; it also
        // installs the scroll callbacks.
        findViews();
        // On a fresh start the paper comes from the launching intent's extras; after recreation it
        // comes from the saved state.
        restorePaper(savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState);
        setClickListeners();
        applyCustomFont();
        // Without a connection no request is made; the network-fail layout shown here is what
        // onResume and onClick retry from.
        if (AssistUtils.isNetworkConnected(getActivity())) {
            loadStatistics();
        } else {
            networkFailLayout.setVisibility(View.VISIBLE);
        }

        // isAdVisible reads this manager back through recyclerView.getLayoutManager().
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void applyCustomFont() {
        // 设置字体
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "time.otf");
        scoreText.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 网络失败之后，再次回到这个界面，需要重新加载数据
        if (networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE) {
            if (AssistUtils.isNetworkConnected(getActivity())) {
                loadStatistics();
            }
        }

    }

    private void loadStatistics() {
        // The bar is hidden again in both onSuccess and onFail.
        loadingProgressBar.show();
        ArrayList<Integer> paperIds = new ArrayList<Integer>();
        paperIds.add(paperId);
        request(new PaperStatisticsAction(paperIds), new RequestCallback<ArrayList<PaperStatistics>>() {

            @Override
            public void onSuccess(ArrayList<PaperStatistics> statisticsArray) {
                loadingProgressBar.hide();
                // Because && binds tighter than ||, either visible failure layout causes both to
                // be hidden.
                if (networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE
                        || loadFailLayout != null && loadFailLayout.getVisibility() == View.VISIBLE) {
                    networkFailLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.GONE);
                }
                // Only the first element is used, since the request carries a single paper id. A
                // null or empty list gives a toast and leaves the layouts as they are.
                if (statisticsArray != null && statisticsArray.size() > 0) {
                    PaperStatistics statistics = statisticsArray.get(0);
                    bottomLineView.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    // 100分试卷隐藏错题解析
                    if (statistics.getUserScore() == 100) {
                        errorAnalysisLayout.setVisibility(View.GONE);
                        middleDividerView.setVisibility(View.GONE);
                    }
                    evaluationLayout.setVisibility(View.VISIBLE);
                    showStatistics(statistics);

                    // The adapter is created once. Later loads reuse it, pass the new statistics
                    // and refresh it.
                    if (adapter == null) {
                        adapter = new PaperStatisticsAdapter(getActivity());
                        recyclerView.setAdapter(adapter);
                        adapter.setStatistics(statistics);

                        if (recyclerView.getVisibility() == View.GONE) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.setStatistics(statistics);
                        adapter.notifyDataSetChanged();
                    }
                    // The retry text is set as the adapter header after each successful load.
                    adapter.setHeaderView(retryText);

                    // When the catalog list is null or empty, the list background is switched to
                    // the page background colour.
                    if (statistics.getCatalogStats() == null || statistics.getCatalogStats().size() <= 0) {
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.page_backgroud));
                    }

                    loadAdvertisement(); // NOTICE: 获取到数据之后再加载广告
                } else {
                    showToast("暂无测评结果");
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingProgressBar.hide();
                // The load-fail layout is shown only when nothing has loaded yet. After an earlier
                // success the old results stay on screen and only the toast appears.
                if (adapter == null) {
                    loadFailLayout.setVisibility(View.VISIBLE);
                    if (networkFailLayout.getVisibility() == View.VISIBLE) {
                        networkFailLayout.setVisibility(View.GONE);
                    }
                }
                showToast(error.getMessage());
            }
        });
    }

    private void showStatistics(PaperStatistics statistics) {
        int userPos = statistics.getUserPosition();
        int totalPos = statistics.getJoinedCount();
        // The result is the share of joined users ranked below this user. For example, joined 200
        // and position 51 give 149/200 = 0.745, which the int cast turns into "74%".
        double percent = (double) (totalPos - userPos) / (double) totalPos;
        String surpassedUsers = String.valueOf((int) (100 * percent)) + "%";
        scoreText.setText(AssistUtils.trimTrailingZeros("" + statistics.getUserScore()));
        timeText.setText(AssistUtils.formatDuration(statistics.getUserCostSeconds()));
        // The average score and the surpass text are filled by formatting string-resource
        // templates.
        averageScoreText.setText(String.format(getActivity().getResources()
                .getString(R.string.paper_avg_score), statistics.getAvgScore()));
        surpassText.setText(String.format(getActivity().getString(R.string.surpass_user_count), surpassedUsers));

    }

    /**
     * Every lookup goes through findView, which searches the activity's view hierarchy, so these
     * ids must exist in the activity's current layout.
     */
    private void findViews() {
        recyclerView = (ObservableRecyclerView) findView(R.id.rv_paper_knowledge_analysys);
        allAnalysisLayout = (RelativeLayout) findView(R.id.rl_all_analysis);
        errorAnalysisLayout = (RelativeLayout) findView(R.id.rl_errow_analysis);
        loadingProgressBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        bottomButtonLayout = (RelativeLayout) findView(R.id.rl_bottom_button);
        evaluationLayout = (FrameLayout) findView(R.id.layout_paper_evaluation);
        scoreResultLayout = (FrameLayout) findView(R.id.fl_paper_evalustion_result_score);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        whiteLayerLayout = (RelativeLayout) findView(R.id.rl_white_layer);
        scoreText = (TextView) findView(R.id.tv_paper_evaluation_score);
        surpassText = (TextView) findView(R.id.tv_paper_surpass);
        timeText = (TextView) findView(R.id.tv_paper_evaluation_time);
        averageScoreText = (TextView) findView(R.id.tv_paper_evaluation_average_score);
        retryText = (TextView) findView(R.id.tv_paper_evaluation_retry);
        bottomLineView = findView(R.id.view_bottom_line);
        middleDividerView = findView(R.id.bottome_middle_dividle);
        adView = (AdView) findView(R.id.ad_bander);
        setScrollCallbacks();
    }

    private void setScrollCallbacks() {
        recyclerView.setScrollViewCallbacks(new PaperEvaluationScrollListener(this));
    }

    /**
     * Negative scroll values are clamped to 0. The white layer scrolls by the full offset and the
     * score header by half of it, so scrollY 120 moves the layer 120 and the header 60. The layer
     * is made visible on the first call.
     */
    final void updateScrollOffset(int scrollY) {
        scrollOffset = scrollY;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        int translationY = (int) (0.5f * scrollOffset);
        if (whiteLayerLayout.getVisibility() == View.GONE) {
            whiteLayerLayout.setVisibility(View.VISIBLE);
        }
        whiteLayerLayout.scrollTo(0, scrollOffset);
        scoreResultLayout.scrollTo(0, translationY);
    }

    private void restorePaper(Bundle savedInstanceState) {
        if (this.paper == null) {
            // The bundle key is "paper_has_finish", and the bundle may be either the intent extras
            // or the saved state.
            this.paper = (Paper) savedInstanceState.getSerializable("paper_has_finish");
        }
        if (paper != null) {
            paperId = paper.getPaperId();
        }
    }

    private void setClickListeners() {
        errorAnalysisLayout.setOnClickListener(this);
        allAnalysisLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        retryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all_analysis) {
            // 跳入试卷全部解析
            ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_ALL_EXPLAIN);
        } else if (v.getId() == R.id.rl_errow_analysis) {
            ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_WRONG_EXPLAIN);
        } else if (v.getId() == R.id.rl_load_fail || v.getId() == R.id.rl_network_connet_fail) {
            // 先判断网络，再加载数据
            if (AssistUtils.isNetworkConnected(getActivity())) {
                networkFailLayout.setVisibility(View.GONE);
                loadStatistics();
            } else {
                networkFailLayout.setVisibility(View.VISIBLE);
            }
            loadFailLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_paper_evaluation_retry) {
            // The fragment is handed to the dialog factory. onConfirm below is this fragment's
            // NotifyListener callback.
            DialogHelper.showDialog(getChildFragmentManager(), new PaperRetryDialogFactory(this), "notify_dialog");
        }
    }

    /**
     * This searches the host activity's hierarchy rather than the fragment's own root view.
     */
    protected View findView(int id) {
        return getActivity().findViewById(id);
    }

    @Override
    public void onConfirm() {
        // A normal answering session starts for the same paper, and the host activity is finished.
        ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_NORMAL_RESPONSE);
        getActivity().finish();
    }

    /**
     * It is called only from the statistics success path, so ads load after results are shown.
     */
    final void loadAdvertisement() {
        request(new AdvertisementAction(requestCount, requestOffset, pageSize, loadMore,
                adPosition), new AdRequestCallback(this));
    }

    /**
     * The banner goes through PaperEvaluationAdListener once its images are loaded.
     */
    class AdRequestCallback implements RequestCallback<Advertisement> {
        /**
         * The fragment is held here so that the ad listener, which receives this callback rather
         * than the fragment, can reach it.
         */
        final PaperEvaluationAnalysysFragment fragment;

        AdRequestCallback(PaperEvaluationAnalysysFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Advertisement ads) {
            // The load listener is attached only when items exist; an empty result is ignored
            // without a message.
            if (ads != null && ads.getItems() != null && ads.getItems().size() > 0) {
                ads.setiLoadAdListener(new PaperEvaluationAdListener(this));
            }
        }

        @Override
        public void onFail(RequestError error) {
            showToast(error.getMessage());
        }
    }

    /**
     * This holds the last clamped scroll value written by updateScrollOffset.
     */
    private int scrollOffset = 0;

    /**
     * The method returns false when the gap between the bottom button's top and the last laid-out
     * list item's bottom is at least 0.1875 times the first value from getScreenSize. For example,
     * a value of 1080 gives a threshold of 202, and a button top of 1700 against an item bottom of
     * 1400 leaves a gap of 300, so it returns false. With no children it also returns false.
     */
    final boolean isAdVisible() {
        boolean adStatus = true;
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        // 比较底部按钮与列表最后一项底部之间的距离
        if (layout != null && layout.getChildCount() > 0) {
            int[] locationBottom = new int[2];
            bottomButtonLayout.getLocationOnScreen(locationBottom);
            int[] locationRecycler = new int[2];
            recyclerView.getChildAt(layout.getChildCount() - 1).getLocationOnScreen(locationRecycler);
            // getLocationOnScreen gives the item's top, so its height is added to get its bottom
            // edge.
            locationRecycler[1] = locationRecycler[1] + recyclerView.getChildAt(layout.getChildCount() - 1).getHeight();
            int hackHeight = (int) (0.1875f * ScreenUtils.getScreenSize(getActivity())[0]);
            if (locationBottom[1] - locationRecycler[1] >= hackHeight) {
                adStatus = false;
            }
        } else {
            adStatus = false;
        }
        return adStatus;
    }

    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo info) {
        // The sticky event for this name is cleared first, so the same jump is not delivered
        // again.
        EventBus.clearStickyEvents(new String[]{"JUMP_COURSE_DETAIL"});
        request(new CourseDetailCheckRequest(info.getCourseId()), new RequestCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isEnroll) {
                // A null result does nothing. When enrolled the course opens directly; otherwise
                // the detail activity is started with the id and title extras.
                if (isEnroll != null) {
                    if (isEnroll) {
                        CourseNavigator.openCourse(getActivity(), info.getCourseId(), info.getTitle(), info.getImageUrl(), null);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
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

    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int position) {
        // The ad is removed only when the event's position matches adPosition and isAdVisible
        // reports true.
        if (adPosition == position && isAdVisible()) {
            adapter.removeAd();
        }
    }

}
