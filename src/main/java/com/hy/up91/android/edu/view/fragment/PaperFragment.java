/*
 * Shows a paged, filterable list of exam papers for the current user and course, plus a banner for
 * the paper last in progress. onResume reads the cached last paper and the saved filter condition,
 * then loadPapers requests pages of 20 through FetchPapersAction, merges per-user status and
 * scores into each Paper, and fills or extends PaperListAdapter. Filter changes, course changes
 * and pushed race ids arrive as bus events; a pushed race id is held until a loaded page contains
 * that paper, which is then opened. The filter dialog needs a Simulate object cached per course,
 * which is fetched on demand. Pull-to-refresh and the load-failure panel both restart the list
 * from the first page.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.hy.up91.android.edu.model.PaperSelectionCondition;
import com.hy.up91.android.edu.request.FetchPapersAction;
import com.hy.up91.android.edu.request.FetchSimulatesAction;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.hy.up91.android.edu.view.listener.PaperClickListener;
import com.hy.up91.android.edu.view.adapter.PaperListAdapter;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.Papers;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives pull-to-refresh through onRefresh, and taps on the last-paper banner, the filter label
 * and the load-failure panel through onClick.
 */
public class PaperFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @InjectView(R.id.rl_select_condition)
    RelativeLayout rlSelectCondition;

    @InjectView(R.id.rl_last_done)
    RelativeLayout rlLastDone;

    @InjectView(R.id.tv_area)
    TextView tvArea;

    @InjectView(R.id.tv_year)
    TextView tvYear;

    @InjectView(R.id.tv_pager_type)
    TextView tvPaperType;

    @InjectView(R.id.tv_pager_status)
    TextView tvPaperStatus;

    @InjectView(R.id.v_divile1)
    View vDivile1;

    @InjectView(R.id.v_divile2)
    View vDivile2;

    @InjectView(R.id.v_divile3)
    View vDivile3;

    @InjectView(R.id.header_bottom_line)
    View vHeaderLine;

    @InjectView(R.id.tv_filter)
    TextView mTvFilter;

    @InjectView(R.id.tv_last_paper_title)
    TextView tvLastPaperTitle;

    @InjectView(R.id.sr_paper_list)
    SwipeRefreshLayout srPaperList;

    @InjectView(R.id.orv_paper_list)
    ObservableRecyclerView mRecyclerView;

    @InjectView(R.id.rl_network_connet_fail)
    RelativeLayout rlNetWorkFail;

    @InjectView(R.id.rl_load_fail)
    RelativeLayout rlLoadFail;

    @InjectView(R.id.rl_paper_select_no_result)
    RelativeLayout rlPaperSelectNoResult;

    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;

    @InjectView(R.id.header)
    RelativeLayout mRlHeader;

    /**
     * Created on the first successful first-page load and reused after that. While it is null, a
     * failed load shows the full-screen failure panel and an offline resume shows the
     * network-failure panel.
     */
    PaperListAdapter paperAdapter;

    /**
     * Set once the last-paper banner has been shown, so loadPapers does not replay its reveal
     * animation.
     */
    boolean isLastDoneShown = false;

    /** 最后一次在做的试卷 */
    Paper lastPaper;

    /**
     * Recomputed from totalCount before each request; a next-page request is dropped once
     * pageIndex reaches this value.
     */
    private int pageCount;

    /** 总数 */
    int totalCount;

    /** 当前页码 */
    int pageIndex;

    /**
     * areaId, year, paperType and statusFilter are copied from selectionCondition before each
     * request and sent as the FetchPapersAction filters.
     */
    private int areaId;

    private int year;

    private int paperType;

    /**
     * Labels for the status filter, indexed by the condition's status position.
     */
    private String[] paperStatusNames;

    /**
     * Page size sent with every request and used to derive pageCount.
     */
    private final int pageSize = 20;

    /**
     * Left padding of 9 dp converted to pixels, computed once in onBaseCreate.
     */
    private int paddingPx;

    /**
     * Null until initRecyclerView runs; onResume treats null as a sign that the list still needs
     * setting up.
     */
    private LinearLayoutManager layoutManager;

    private PaperSelectionCondition selectionCondition;

    /** 试卷状态筛选：已做、做了一半、未做 */
    int statusFilter = -1;

    /**
     * Bundle key under which the Simulate is handed to the filter dialog.
     */
    private static String simulateKey = "simulate";

    /**
     * Created lazily in onResume; showFilterDialog returns early while it is still null.
     */
    ObjectCache<String, Simulate> simulateCache;
    /**
     * Only newInstance sets this to true; a fragment built any other way keeps the header bar
     * hidden.
     */
    private boolean showHeader;
    /**
     * Id of a pushed race paper waiting to be opened. It is set by the push event and reset to -1
     * once a loaded page has contained that paper.
     */
    private int raceId;

    /** 点击试卷时弹出开始对话框 */
    PaperClickListener paperListener = new PaperClickListener() {
        @Override
        public void onClickPaper(Paper paper) {
            showPaperStartDialog(paper);
        }
    };

    public static PaperFragment newInstance() {
        PaperFragment fragment = new PaperFragment();
        fragment.showHeader = true;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper;
    }

    @Override
    protected void onBaseCreate(Bundle viewCreated) {
        super.onBaseCreate(viewCreated);
        //导航条
        if (showHeader) {
            mRlHeader.setVisibility(View.VISIBLE);
        } else {
            mRlHeader.setVisibility(View.GONE);
        }
        setHeaderTitle(getString(R.string.paper));
        // 9dp 间距转换成像素
        paddingPx = DensityUtils.dpToPx(getActivity(), 9.0F);
        // 试卷状态
        paperStatusNames = getResources().getStringArray(R.array.paperStatus);
        //下拉刷新控件
        srPaperList.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
        srPaperList.setProgressBackgroundColorSchemeResource(ThemeManager
                .getThemeAttrResourceId(R.attr.color_common_bg));
        /**
         * 事件绑定
         */
        bindListeners();
        // 列表
        initRecyclerView();
        /**
         * 滚动回调
         */
        bindScrollCallbacks();
    }

    /**
     * The load-failure panel is not wired here; it gets its click listener only after a failed
     * load.
     */
    private void bindListeners() {
        srPaperList.setOnRefreshListener(this);
        rlLastDone.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
    }

    private void bindScrollCallbacks() {
        mRecyclerView.setScrollViewCallbacks(new PaperScrollCallbacks(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null layoutManager means initRecyclerView has not run on this instance, so the list
        // and its scroll callbacks are set up before any load fills it.
        if (layoutManager == null) {
            initRecyclerView();
            bindScrollCallbacks();
        }

        // The banner is read first so that the loadPapers call reached through
        // loadSelectionCondition can already see lastPaper.
        loadLastPaper();
        // When offline, the network-failure panel appears only if no list has been shown yet; an
        // existing list stays on screen. When online, the saved filter is read and the first page
        // is requested.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            if (paperAdapter == null) {
                rlNetWorkFail.setVisibility(View.VISIBLE);
                rlSelectCondition.setVisibility(View.GONE);
                vHeaderLine.setVisibility(View.VISIBLE);
            }
        } else {
            loadSelectionCondition();
        }
        // The Simulate is cached per course under "CURRENT_COURSE_SIMULATE_" plus the course id.
        // It is fetched again when the cache has none or the course id is 0, and the filter dialog
        // is not opened afterwards.
        int currentCourseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        String simulateCacheKey = "CURRENT_COURSE_SIMULATE_" + currentCourseId;
        if (simulateCache == null) {
            simulateCache = new ObjectCache(FrameContext.getContext(), "CURRENT_COURSE_SIMULATE_", Simulate.class);
        }
        if (currentCourseId == 0 || simulateCache.get(simulateCacheKey) == null) {
            fetchSimulate(false, simulateCacheKey);
        }
    }

    /**
     * Only records the pushed id; the paper is opened later by openRacePaper, once a loaded page
     * contains it.
     */
    @ReceiveEvents(name = "message_push_raceid")
    private void showRaceDialog(int raceId) {
        this.raceId = raceId;
    }

    /**
     * Applies the state after a 50 ms delay through the layout's message queue rather than at
     * once. The argument goes straight to setRefreshing, so true shows the spinner and false hides
     * it.
     */
    public void setRefreshing(final boolean finish) {
        srPaperList.postDelayed(new Runnable() {
            @Override
            public void run() {
                srPaperList.setRefreshing(finish);
            }
        }, 50);
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 加载第一页或下一页试卷列表
     *
     * @param loadNext 是否重新加载还是下一页
     */
    final void loadPapers(final boolean loadNext) {
        //展示最后一次做的试卷信息（第一次加载时）
        if (lastPaper != null && !isLastDoneShown && !loadNext) {
            // Runs only for a first-page load, and only when a last paper exists but the banner is
            // not yet marked shown; the banner is then revealed with the scale animation.
            isLastDoneShown = true;
            showView(rlLastDone);
        }
        // When offline, the spinner is turned off and nothing is requested; pageIndex and the list
        // stay as they were.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            return;
        }
        //总页数
        if (totalCount % pageSize > 0) {
            // Ceiling division by pageSize. A totalCount of 45 gives 45 % 20 = 5, so pageCount = 2
            // + 1 = 3; 40 gives exactly 2. Before any response totalCount is 0, so pageCount is 0.
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }
        if (loadNext) {
            // A next-page request stops when no total is known yet or every page has been fetched;
            // with pageCount 3, a pageIndex of 3 returns here. A first-page load resets pageIndex
            // to 0 instead.
            if (pageCount <= 0 || pageIndex >= pageCount) {
                return;
            }
        } else {
            pageIndex = 0;
        }
        // Saved filter values override the fields; if selectionCondition is null, the previous
        // values are sent again.
        if (selectionCondition != null) {
            areaId = selectionCondition.getAreaId();
            year = selectionCondition.getYear();
            paperType = selectionCondition.getPaperType();
            statusFilter = selectionCondition.getStatus();
        }
        setRefreshing(true);
        //加载试卷列表
        request(new FetchPapersAction(areaId, year, paperType, pageIndex, pageSize, true, statusFilter), new RequestCallback<Papers>() {
            @Override
            public void onSuccess(Papers papers) {
                // pageIndex counts the pages received, so the next loadNext asks for the page
                // after this one. It advances even when papers is null.
                pageIndex++;
                // A successful response hides both failure panels and makes the list visible
                // again.
                if (rlLoadFail.getVisibility() == View.VISIBLE) {
                    rlLoadFail.setVisibility(View.GONE);
                }
                if (rlNetWorkFail.getVisibility() == View.VISIBLE) {
                    rlNetWorkFail.setVisibility(View.GONE);
                }
                setRefreshing(false);
                if (srPaperList.getVisibility() == View.GONE) {
                    srPaperList.setVisibility(View.VISIBLE);
                }
                // A null response leaves the list, totalCount and the empty-result panel
                // untouched.
                if (papers != null) {
                    totalCount = papers.getTotalCount();
                    // A null item list becomes an empty list, so the adapter and the empty-result
                    // check still work.
                    List<Paper> paperList = papers.getItems() != null ? papers.getItems() : new ArrayList<Paper>();
                    List<Papers.UserStatus> userStatuses = papers.getUserStatus();
                    List<Papers.UserScores> historyScores = papers.getUserScores();
                    if (paperList != null && paperList.size() > 0) {
                        for (Paper paper : paperList) {
                            //添加试卷状态（列表项不对应）
                            Papers.UserStatus currentUserStatus = userStatuses.get(paperList.indexOf(paper));
                            if (paper.getPaperId() != currentUserStatus.getPaperId()) {
                                for (Papers.UserStatus tmpStatus : userStatuses) {
                                    if (paper.getPaperId() == tmpStatus.getPaperId()) {
                                        paper.setPaperStatus(tmpStatus.getStatus());
                                    }
                                }
                            } else {
                                paper.setPaperStatus(currentUserStatus.getStatus());
                            }
                            //添加已做试卷的得分
                            if (paper.getPaperStatus() == 2 && historyScores != null && historyScores.size() > 0) {
                                for (Papers.UserScores historyScore : historyScores) {
                                    if (paper.getPaperId() == historyScore.getPaperId()) {
                                        paper.setUserScore(historyScore.getScore());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A first-page load creates the adapter once, replaces its contents, and shows
                    // the empty-result panel only when the page has no papers. A next-page load
                    // appends to the existing adapter.
                    if (!loadNext) {
                        if (paperAdapter == null) {
                            paperAdapter = new PaperListAdapter(getActivity());
                            paperAdapter.setCallback(paperListener);
                        }
                        mRecyclerView.setAdapter(paperAdapter);
                        paperAdapter.setPapers(paperList);
                        if (paperList.size() <= 0) {
                            rlPaperSelectNoResult.setVisibility(View.VISIBLE);
                        } else {
                            rlPaperSelectNoResult.setVisibility(View.GONE);
                        }
                    } else {
                        paperAdapter.appendPapers(paperList);
                    }
                    // Every received page is checked for a pending race paper.
                    openRacePaper(paperList);
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                // If papers are already shown, a failure only stops the spinner. Otherwise the
                // list is swapped for the failure panel, which becomes clickable so the user can
                // retry.
                setRefreshing(false);
                requestError.getMessage();
                if (paperAdapter == null) {
                    srPaperList.setVisibility(View.GONE);
                    rlLoadFail.setVisibility(View.VISIBLE);
                    rlLoadFail.setOnClickListener(PaperFragment.this);
                }
            }
        });
    }

    private void openRacePaper(List<Paper> paperList) {
        // Nothing happens unless a race id is pending (greater than 0) and the page has papers.
        if (raceId > 0 && paperList != null && paperList.size() > 0) {
            /**
             * 找到推送的竞赛试卷，根据试卷状态分别处理后打开试卷
             */
            for (Paper paper : paperList) {
                if (raceId == paper.getPaperId()) {
                    int result = paper.getPaperStatus();
                    // Status 0 opens the start dialog, as a tap would; 1 resumes the exercise; 2
                    // opens the evaluation result. Any other status opens nothing.
                    switch (result){
                        case 0:
                            paperListener.onClickPaper(paper);
                            break;
                        case 1:
                            ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
                            break;
                        case 2:
                            ExerciseNavigator.startPaperEvaluationResult(getActivity(), paper);
                            break;
                    }
                    // The id is cleared after the first match whatever the status, so the paper
                    // opens at most once even if a later page or reload contains it again.
                    raceId = -1;
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from the first page.
        loadPapers(false);
    }


    /**
     * 显示视图
     */
    public void showView(View view) {
        // Scales the height from 0 to full over 200 ms, pivoting on the centre of the top edge, so
        // the view unfolds downward; the width stays at 1.0.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        view.setVisibility(View.VISIBLE);
        view.setAnimation(animation);
        animation.startNow();
    }


    /**
     * 隐藏视图
     */
    final void hideView(View view) {
        // The reverse of showView: the height collapses from full to 0 toward the top edge, and
        // visibility becomes GONE right after the animation starts.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        view.setAnimation(animation);
        animation.startNow();
        view.setVisibility(View.GONE);
    }

    public void loadLastPaper() {
        // The last paper is stored per user and per course, so switching either one shows a
        // different banner, or none.
        String LAST_PAPER_KEY = "PEPER_LAST_DOING_" + AssistModule.INSTANCE.getUserState().getUserId() + "_" + AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        ObjectCache<String, Paper> lastPaperCache = new ObjectCache(FrameContext.getContext(), "PEPER_LAST_DOING_", Paper.class);
        lastPaper = lastPaperCache.get(LAST_PAPER_KEY);
        if (lastPaper != null) {
            rlLastDone.setVisibility(View.VISIBLE);
            tvLastPaperTitle.setText(lastPaper.getTitle());
            // Marking the banner shown here stops loadPapers from animating it a second time.
            isLastDoneShown = true;
        } else {
            rlLastDone.setVisibility(View.GONE);
        }
    }

    private void loadSelectionCondition() {
        // A saved condition updates the condition bar. With none saved, a default condition with
        // status -1 (no status filter) is used, and the bar is hidden in favour of the header
        // line. Either way, the first page is requested next.
        selectionCondition = getSavedCondition();
        if (selectionCondition != null) {
            updateConditionView(selectionCondition);
        } else {
            selectionCondition = new PaperSelectionCondition();
            selectionCondition.setStatus(-1);
            rlSelectCondition.setVisibility(View.GONE);
            vHeaderLine.setVisibility(View.VISIBLE);
        }
        loadPapers(false);
    }

    private void updateConditionView(PaperSelectionCondition selectionCondition) {
        // Zero area, year and type together with status -1 means no filter is set; the bar is
        // hidden only if it is currently visible.
        if (selectionCondition.getAreaId() == 0
                && selectionCondition.getYear() == 0
                && selectionCondition.getPaperType() == 0
                && selectionCondition.getStatus() == -1) {
            if (rlSelectCondition.getVisibility() == View.VISIBLE) {
                hideView(rlSelectCondition);
                vHeaderLine.setVisibility(View.VISIBLE);
            }
        } else {
            // All dividers start visible and are switched off below according to which labels are
            // shown; an area of 0 also hides vDivile2 immediately.
            vDivile1.setVisibility(View.VISIBLE);
            vDivile2.setVisibility(View.VISIBLE);
            vDivile3.setVisibility(View.VISIBLE);
            if (selectionCondition.getAreaId() == 0) {
                tvArea.setVisibility(View.GONE);
                vDivile2.setVisibility(View.GONE);
            } else {
                tvArea.setVisibility(View.VISIBLE);
                tvArea.setText(selectionCondition.getAreaName());
            }
            if (selectionCondition.getYear() != 0) {
                tvYear.setText(String.valueOf(selectionCondition.getYear()));
                tvYear.setVisibility(View.VISIBLE);
            } else {
                tvYear.setVisibility(View.GONE);
            }
            // Type positions 0, 1 and 2 are handled; any other position leaves the label's
            // visibility as it was.
            switch (selectionCondition.getPaperTypePosition()) {
                case 0:
                    tvPaperType.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    tvPaperType.setVisibility(View.VISIBLE);
                    tvPaperType.setText(selectionCondition.getPaperTypeName());
                    break;
            }

            if (selectionCondition.getStatus() == -1) {
                tvPaperStatus.setVisibility(View.GONE);
            } else {
                tvPaperStatus.setVisibility(View.VISIBLE);
                // The text comes from the paperStatus array at the condition's status position, so
                // that position must lie within the array.
                tvPaperStatus.setText(paperStatusNames[selectionCondition.getStatusPosition()]);
            }
            boolean visibleYear = tvYear.getVisibility() == View.VISIBLE;
            boolean visibleArea = tvArea.getVisibility() == View.VISIBLE;
            boolean visibleType = tvPaperType.getVisibility() == View.VISIBLE;
            boolean visibleStatus = tvPaperStatus.getVisibility() == View.VISIBLE;
            //改变padding
            tvArea.setPadding(paddingPx, 0, 0, 0);
            tvPaperStatus.setPadding(paddingPx, 0, 0, 0);
            tvPaperType.setPadding(paddingPx, 0, 0, 0);
            //线条
            if (!visibleYear) {
                vDivile1.setVisibility(View.GONE);
            } else if (visibleArea || visibleType || visibleStatus) {
                vDivile1.setVisibility(View.VISIBLE);
            } else if (!visibleType && !visibleStatus && !visibleArea) {
                vDivile1.setVisibility(View.GONE);
            }

            // vDivile3 is hidden when the status label is hidden, and again below when the type
            // label is hidden.
            if (!visibleStatus) {
                vDivile3.setVisibility(View.GONE);
            } else if (!visibleArea && !visibleType && !visibleStatus) {
                vDivile1.setVisibility(View.GONE);
            }

            // vDivile2 is hidden when area and year are both hidden, or when type and status are
            // both hidden.
            if ((!visibleArea && !visibleYear) || (!visibleType && !visibleStatus)) {
                vDivile2.setVisibility(View.GONE);
            }

            if (!visibleType) {
                vDivile3.setVisibility(View.GONE);
            }

            // The bar is revealed with the scale animation and takes the place of the plain header
            // line.
            showView(rlSelectCondition);
            vHeaderLine.setVisibility(View.GONE);

            // With no year label, the first shown label in the order area, type, status loses its
            // left padding so the row starts flush.
            if (!visibleYear) {
                if (visibleArea) {
                    tvArea.setPadding(0, 0, 0, 0);
                } else if (visibleType) {
                    tvPaperType.setPadding(0, 0, 0, 0);
                } else if (visibleStatus) {
                    tvPaperStatus.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    private PaperSelectionCondition getSavedCondition() {
        // Read fresh on every call, keyed by user and course in the same way as the last-paper
        // entry.
        String PAPER_SELECTION_CONDITION_KEY = "PAPER_SELECTION_CONDITION_" + AssistModule.INSTANCE.getUserState().getUserId() + "_" + AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        ObjectCache<String, PaperSelectionCondition> conditionCache = new ObjectCache(FrameContext.getContext(), "PAPER_SELECTION_CONDITION_", PaperSelectionCondition.class);
        return conditionCache.get(PAPER_SELECTION_CONDITION_KEY);
    }

    /**
     * Fires when the filter is changed elsewhere. The new condition is read back from the cache;
     * with none saved, nothing changes.
     */
    @ReceiveEvents(name = "paper_select_condition_change")
    private void onReSelectionPaper() {
        PaperSelectionCondition selectCondition = getSavedCondition();
        if (selectCondition != null) {
            this.selectionCondition = selectCondition;
            updateConditionView(selectionCondition);
            // 加载第一页列表
            loadPapers(false);
        }
    }

    @Override
    public void onClick(View view) {
        // rl_load_fail only reaches here after loadPapers' failure handler has attached this
        // listener.
        switch (view.getId()) {
            case R.id.tv_filter:
                showFilterDialog();
                break;
            case R.id.rl_last_done:
                // The banner resumes lastPaper with the same exercise type used for a pushed race
                // paper with status 1.
                ExerciseNavigator.startPaperExercise(getActivity(), lastPaper, ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
                break;
            case R.id.rl_load_fail:
                // Retrying re-reads the saved condition and reloads the first page, but only when
                // online; offline it shows a toast and keeps the failure panel.
                if (AssistUtils.isNetworkConnected(getActivity())) {
                    rlLoadFail.setVisibility(View.GONE);
                    srPaperList.setVisibility(View.VISIBLE);
                    loadSelectionCondition();
                } else {
                    showToast(getText(R.string.network_connet_fail));
                }
                break;
            default:
                break;
        }
    }

    final void showPaperStartDialog(Paper paper) {
        // PaperPrepareDialogFactory receives this fragment and the paper, and the dialog is shown
        // with an empty tag.
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(), new PaperPrepareDialogFactory(this, paper), "");
    }

    /**
     * On a course change the adapter is dropped, so the next first page builds a new one and the
     * failure and offline panels apply again. The banner and filter for the new course are then
     * read, and the first page is requested.
     */
    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(int courseId) {
        EventBus.clearStickyEvents(new String[]{});
        if (paperAdapter != null) {
            paperAdapter = null;
        }
        loadLastPaper();
        loadSelectionCondition();
    }

    @ReceiveEvents(name = "SHOW_FILTER_DIALOG")
    final void showFilterDialog() {
        // simulateCache is created in onResume, so before the first resume this returns without
        // showing anything.
        if (simulateCache == null) {
            return;
        }
        String simulateCacheKey = "CURRENT_COURSE_SIMULATE_" + AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        Simulate simulate = simulateCache.get(simulateCacheKey);
        // With nothing cached for the course, the Simulate is fetched with reShowFilterDialog
        // false, so this call opens no dialog; a later call finds the Simulate cached.
        if (simulate == null) {
            fetchSimulate(false, simulateCacheKey);
        } else {
            // The dialog receives the cached Simulate as a Serializable argument under simulateKey
            // and is shown through the child fragment manager.
            FilterPaperFragmentDialog filterPaperFragment = new FilterPaperFragmentDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable(simulateKey, simulate);
            filterPaperFragment.setArguments(bundle);
            filterPaperFragment.show(getChildFragmentManager(), "");
        }
    }

    private void fetchSimulate(final boolean reShowFilterDialog, final String simulateCacheKey) {
        // When offline, the fetch is skipped silently and the cache keeps its current contents.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            return;
        }
        request(new FetchSimulatesAction(), new RequestCallback<ArrayList<Simulate>>() {
            @Override
            public void onSuccess(ArrayList<Simulate> simulates) {
                // Each Simulate with a non-empty area list is written to the same key, so the last
                // such entry in the list is the one that stays cached. A null or empty list writes
                // nothing and never reopens the dialog.
                if (simulates != null && simulates.size() > 0) {
                    for (Simulate simulate : simulates) {
                        if (simulate.getFilterAreas() != null && simulate.getFilterAreas().size() > 0) {
                            simulateCache.put(simulateCacheKey, simulate);
                        }
                    }
                    if (reShowFilterDialog) {
                        showFilterDialog();
                    }
                }
            }

            // Failures are ignored, and the cache keeps its previous value.
            @Override
            public void onFail(RequestError requestError) {
                requestError.getMessage();
            }
        });
    }

}
