/*
 * Drives a screen that shows the user's question catalog as an expandable tree under a scrolling
 * header. The header holds wrong, collected and note counts and either a mastery rate or a
 * predicted score. onBaseCreate wires the adapter, list and listeners and starts a root load.
 * loadData checks the network, the course and the requesting flag, then runs a query on the io
 * scheduler and hands the result and any error to helper action objects on the main thread.
 * bindQuestion rebuilds the root tree, expands one node or refreshes one node, depending on its
 * node and pageNum arguments. The fields bankId, requesting, scrollY and cachedData link these
 * calls, and list scrolling fades and shifts the header through updateScrollHeader.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.hy.up91.android.edu.view.listener.OnBankSelectListener;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.hy.up91.android.edu.view.activity.AbilityAtlasActivity;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.activity.MyCollectionActivity;
import com.hy.up91.android.edu.view.activity.MyErrowQuestionActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.hy.up91.android.edu.view.adapter.RefreshQuestionRecycleViewAdapter;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.hy.up91.android.edu.view.customview.PorterDuffXfermodeView;
import com.hy.up91.android.edu.view.widget.AnswerSpreadNodeView;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for pull-to-refresh, header clicks and list touches. Item expansion,
 * row buttons, bank choice and item clicks are handled by helper objects that are built with this
 * fragment.
 */
public class RefreshQuestionFragment extends EduBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener {

    @InjectView(R.id.rl_back_layer_container)
    ViewGroup rlBackLayerContainer;

    @InjectView(R.id.sr_refresh_question_tree)
    SwipeRefreshLayout srRefreshQuestionTree;

    @InjectView(R.id.orv_refresh_question)
    ObservableRecyclerView mRecyclerView;

    @InjectView(R.id.tv_no_data)
    TextView tvNoData;

    @InjectView(R.id.tv_change_text)
    TextView tvChangeText;

    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;

    @InjectView(R.id.tv_master_rate)
    TextView tvMasterRate;

    @InjectView(R.id.tv_totoal_score)
    TextView tvTotalScore;

    @InjectView(R.id.porter_duff_xfermode_view)
    PorterDuffXfermodeView porterDuffXfermodeView;

    @InjectView(R.id.rl_refresh_question_honor)
    RelativeLayout rlHonor;

    @InjectView(R.id.fl_refresh_question_back)
    ViewGroup flRefreshQuestionBack;

    @InjectView(R.id.v_home_header_line)
    View vHomeHeaderLine;

    @InjectView(R.id.tv_wrong_count)
    TextView mTvWrongCount;

    @InjectView(R.id.tv_collection_count)
    TextView mTvCollectionCount;

    @InjectView(R.id.tv_note_count)
    TextView mTvNoteCount;

    @InjectView(R.id.ll_wrong_question)
    LinearLayout mLlWrongQuestion;

    @InjectView(R.id.ll_collection)
    LinearLayout mLlCollection;

    @InjectView(R.id.ll_note)
    LinearLayout mLlNote;

    @InjectView(R.id.rl_predict_score)
    RelativeLayout mRlPredictScore;

    @InjectView(R.id.iv_refresh_default_bg)
    ImageView ivRefreshDefaultBg;

    @InjectView(R.id.rl_network_fail)
    RelativeLayout mRlNetworkFail;

    /**
     * Created in initAdapter during onBaseCreate. It carries rlHonor as its header view plus the
     * catalog rows.
     */
    RefreshQuestionRecycleViewAdapter adapter;

    /**
     * When non-null, onResume reloads only this node with pageNum 3. bindQuestion clears it after
     * that reload, and a refresh_question_change event clears it too.
     */
    AnswerSpreadData cachedData;

    /**
     * Set to true right before a query is subscribed. While it is true, loadData returns early and
     * onTouch consumes list touches, so a second request cannot start beside the first.
     */
    boolean requesting = false;

    /**
     * Pixel height that scroll offsets are divided by in updateScrollHeader. It is set from 120 dp
     * in onBaseCreate.
     */
    private int headerHeight;

    /**
     * Question bank used for requests and exercises. It comes from the node passed to loadData, or
     * from the first bank of a root response while it is still 0. A course change resets it to 0.
     */
    int bankId;

    private LinearLayoutManager layoutManager;
    private int pageCounter = 0;

    /**
     * Accumulated vertical scroll of the list in pixels, kept at 0 or above. It is marked with
     * Restore and is reset to 0 whenever a root result is bound.
     */
    @Restore
    int scrollY = 0;

    private String logTag = getClass().getSimpleName();

    private boolean firstLoadPending = true;


    /**
     * Each listener is built with this fragment and handed to the adapter in initAdapter.
     */
    AnswerSpreadNodeView.AnswerExpandStateListener expandStateListener = new RefreshQuestionExpandListener(this);

    public ErrowItemListener errowItemListener = new RefreshQuestionTypeListener(this);

    OnBankSelectListener bankSelectListener = new BankSelectListener(this);

    private ItemClickListener itemClickListener = new RefreshItemClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_qusetion;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // initAdapter must run before loadData, because loadData and bindQuestion use adapter; it
        // also attaches rlHonor as the list header.
        initAdapter();
        if (ThemeManager.isDayTheme()) {
            rlHonor.setBackgroundResource(R.drawable.bg_refresh_header);
        }
        // For example, at a density of 2.0 this gives 240 px, the base for every ratio in
        // updateScrollHeader.
        headerHeight = DensityUtils.dpToPx(getActivity(), 120.0F);
        mLlWrongQuestion.setOnClickListener(this);
        mLlCollection.setOnClickListener(this);
        mLlNote.setOnClickListener(this);
        mRlPredictScore.setOnClickListener(this);
        mRlNetworkFail.setOnClickListener(this);

        initRecyclerView();

        updateTypeface();

        srRefreshQuestionTree.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
        srRefreshQuestionTree.setProgressBackgroundColorSchemeResource(ThemeManager.getThemeAttrResourceId(R.attr.color_common_bg));
        bindListeners();
        initScrollListener();

        // Initial root load, with no selected node, pageNum 1 and no bank change.
        loadData(null, 1, false);
    }

    private void bindListeners() {
        srRefreshQuestionTree.setOnRefreshListener(this);
        mRecyclerView.setOnTouchListener(this);
    }

    public void updateTypeface() {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "");
        tvMasterRate.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen refreshes only the cached node, with pageNum 3, rather than
        // the whole tree.
        if (cachedData != null)
            loadData(cachedData, 3, false);
    }

    private void initScrollListener() {
        mRecyclerView.addOnScrollListener(new RefreshQuestionScrollListener(this));
    }


    /**
     * Adds dy to scrollY, clamps it at 0, then derives the header effects from it. Alpha is 1 -
     * 1.5 * scrollY / headerHeight, clamped at 0, and the back container scrolls by half of
     * scrollY. Example with headerHeight 240: scrollY 80 gives alpha 0.5 and an offset of 40 px,
     * and from 160 on the alpha stays 0. Passing 0 re-applies the state for the current scrollY.
     */
    final void updateScrollHeader(int dy) {

        scrollY += dy;
        if (scrollY <= 0) scrollY = 0;

        // The divider line appears once the list has moved more than 5 px.
        if (scrollY > 5) {
            vHomeHeaderLine.setVisibility(View.VISIBLE);
        } else {
            vHomeHeaderLine.setVisibility(View.GONE);
        }

        float tranlationYFactor = 1.5f;
        float scaleUp = 1.0f;
        float scaleDown = 1.0f;

        float translationFactor = scaleDown - tranlationYFactor * scrollY / headerHeight;
        if (translationFactor < 0) translationFactor = 0;

        float scaleFactor = scaleUp - (scaleDown * 3) * scrollY / headerHeight;
        if (scaleFactor < 0) scaleFactor = 0;

        int tranlationY = (int) (scrollY * 0.5f);

        com.nineoldandroids.view.ViewHelper.setAlpha(mLlWrongQuestion, translationFactor);
        com.nineoldandroids.view.ViewHelper.setAlpha(mLlCollection, translationFactor);
        com.nineoldandroids.view.ViewHelper.setAlpha(mLlNote, translationFactor);

        com.nineoldandroids.view.ViewHelper.setAlpha(mRlPredictScore, translationFactor);

        com.nineoldandroids.view.ViewHelper.setAlpha(porterDuffXfermodeView, translationFactor);

        // Scrolling the back container by half the list offset makes it move slower than the list.
        flRefreshQuestionBack.scrollTo(0, tranlationY);

    }


    /**
     * Fixed size lets the list skip re-measuring itself when its items change. The item animator
     * is kept in a field because bindQuestion ends its animations and onTouch checks whether it is
     * running.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    DefaultItemAnimator itemAnimator;

    /**
     * 获取数据
     *
     * @param selectedParams 用于刷新时，获取参数对象
     * @param pageNum        1--刷新或展开时, 3--重新加载当前项
     * @param isChangeBank   是否为切换题库
     */
    final void loadData(final AnswerSpreadData selectedParams, final int pageNum, final boolean isChangeBank) {

        // catalogId stays 0 for a root load. A nonzero value, taken from selectedParams, asks for
        // that node's subtree, and bindQuestion replaces the ad list only when it is 0.
        int catalogId = 0;
        // On a bank or course switch, the old tree is replaced by one empty placeholder node and
        // the header values are blanked. Nothing from the previous bank is then shown while the
        // request runs.
        if (isChangeBank) {
            List<AnswerSpreadData> data = new ArrayList<>();
            data.add(new AnswerSpreadData());
            adapter.showCataLogList(data);

            mTvWrongCount.setText("-");
            mTvCollectionCount.setText("-");
            mTvNoteCount.setText("-");

            tvMasterRate.setText("0");
            tvChangeText.setText("");
            tvTotalScore.setText("");
        }

        // The default background shows only when both the package id and the current course id
        // match these fixed values; otherwise it is hidden.
        if ("".equals(Config.PACKAGE_ID) && 1771 == AssistModule.INSTANCE.getUserState().getCurrentCourseId()) {
            ivRefreshDefaultBg.setVisibility(View.VISIBLE);
        } else {
            ivRefreshDefaultBg.setVisibility(View.GONE);
        }

        //重新加载数据, 隐藏没有网络视图
        mRlNetworkFail.setVisibility(View.GONE);
        srRefreshQuestionTree.setVisibility(View.VISIBLE);
        setRefreshing(true);

        // Without a network no request is sent. The failure view appears only when the list holds
        // at most one item and the course id is not 1771, so an already filled tree stays visible.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            showToast(getString(R.string.network_connet_fail));
            if ((adapter == null || adapter.getItemCount() <= 1) && 1771 != AssistModule.INSTANCE.getUserState().getCurrentCourseId()) {
                mRlNetworkFail.setVisibility(View.VISIBLE);
            }
            return;
        } else
            mRlNetworkFail.setVisibility(View.GONE);

        // When the course id is 0, or a request is already in flight, nothing is sent and the
        // spinner is stopped.
        if (AssistModule.INSTANCE.getUserState().getCurrentCourseId() == 0 || requesting) {
            setRefreshing(false);
            return;
        }
        if (selectedParams != null) {
            bankId = selectedParams.getBankId();
            catalogId = selectedParams.getCatalogId();
        }

        // Copied into a final local so the success handler receives the catalog id that was
        // actually requested.
        final int requestCatalogId = catalogId;
        requesting = true;
        // Captured now, so the success handler gets the course id that was current when the
        // request was sent.
        final int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // The query runs on the io scheduler, and both callbacks arrive on the Android main
        // thread, where views may be changed.
        getDataLayer().getRefreshQuestionQuery().queryRefreshQuestion(requestCatalogId, pageNum, bankId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RefreshQuestionLoadAction(this, courseId, selectedParams, isChangeBank, pageNum, requestCatalogId), new RefreshQuestionLoadError(this));

    }


    /**
     * Applies a query result. It first stops the spinner and returns at once on a null result.
     * When a summary is present, the three header counters are filled; the live schedule is taken
     * whenever one is present; the ad list changes only for a root request. After that, a null
     * selectedParams rebuilds the root tree, pageNum 1 with a node expands that node, and pageNum
     * 3 updates that node and clears cachedData.
     */
    final void bindQuestion(final RefreshQuestion data, final AnswerSpreadData selectedParams, final boolean changeBank, final int pageNum, final int requestCatalogId) {
        setRefreshing(false);
        if (data == null) return;

        AnswerSpreadData summaryData = data.getAnswerSpreadData();
        if (summaryData != null) {
            // Any exception while filling the three counters is printed and ignored, so the rest
            // of the result still binds.
            try {
                mTvWrongCount.setText(String.valueOf(summaryData.getSmartErrorCount()));
                mTvCollectionCount.setText(String.valueOf(summaryData.getMarkcount()));
                mTvNoteCount.setText(String.valueOf(summaryData.getNotecount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //更新在线直播id
        if (data.getLiveCourseSchedules() != null && data.getLiveCourseSchedules().size() > 0) {
            // Only the first schedule in the list is kept. loadCourseSchedule later queries with
            // its course id.
            liveSchedule = data.getLiveCourseSchedules().get(0);
            adapter.setLiveSchedule(liveSchedule);
        }

        //更新广告
        if (requestCatalogId == 0) {
            if (data.getAdvertisement() != null) {
                adapter.setADList(data.getAdvertisement().getItems());
            } else {
                adapter.setADList((List) null);
            }
        }

        pbLoading.hide();//停止 loading

        if (selectedParams == null) {// 插入根数据
            // bankId falls back to the first bank only when no bank has been chosen yet, so a
            // chosen bank survives a refresh.
            if (bankId == 0 && data.getBankList() != null && data.getBankList().size() > 0)
                bankId = data.getBankList().get(0).getId();
            if (summaryData != null) {
                summaryData.setBankId(bankId);

                if (data.isShowPredict()) {
                    mRlPredictScore.setEnabled(true);
                    porterDuffXfermodeView.setMasterRate(Math.round(data.getPredictScore()));
                    // Both scores are rounded half up to whole numbers, so 72.5 becomes 73.
                    // predictScoreText is later passed to the ability screen from onClick.
                    predictScoreText = String.valueOf(new BigDecimal(data.getPredictScore()).setScale(0, BigDecimal.ROUND_HALF_UP));
                    totalScoreText = String.valueOf(new BigDecimal(data.getPredictTotalScore()).setScale(0, BigDecimal.ROUND_HALF_UP));

                    tvMasterRate.setText(predictScoreText);
                    tvTotalScore.setText(String.format(getString(R.string.total_score), totalScoreText));
                    tvChangeText.setText(getText(R.string.predict_score));
                } else {
                    // Without a prediction, any running prediction animation is cancelled and the
                    // score area stops taking clicks.
                    if (predictAnimator != null) {
                        predictAnimator.cancel();
                        predictAnimator = null;
                    }
                    mRlPredictScore.setEnabled(false);
                    tvChangeText.setText(getText(R.string.master_rate));
                    porterDuffXfermodeView.setMasterRate(data.getMasterRate());
                    tvMasterRate.setText(String.valueOf(data.getMasterRate()));
                    tvTotalScore.setText(getString(R.string.percent));

                }

                // 如果包含孩子
                if (summaryData.getTotalCount() != 0 && summaryData.getChildren() != null && summaryData.getChildren().size() > 0) {
                    List<AnswerSpreadData> children = prepareChildren(summaryData);
                    children.add(0, summaryData);
                    adapter.showCataLogList(children);
                }
                // A root load returns the list to the top and resets scrollY, so the header fade
                // matches the new position.
                mRecyclerView.scrollToPosition(0);
                scrollY = 0;
                updateScrollHeader(0);

                if (adapter != null) {
                    adapter.setCorrectRateAndHasAnswer(String.format(getString(R.string.correct_rate_refresh), data.getCorrectRate()), String.format(getString(R.string.has_answer_total), summaryData.getAnswerCount(), summaryData.getTotalCount()));
                    if (data.getBankList() != null && data.getBankList().size() > 0) {
                        adapter.forceRefreshBankView(changeBank);
                        adapter.setBanks(data.getBankList());
                    }
                }

            } else {
                // With no summary, the empty message is shown unless the adapter reports that the
                // user has already answered.
                if (adapter != null && adapter.isAnswered())
                    return;
                tvNoData.setVisibility(View.VISIBLE);
            }

        } else if (pageNum == 1) {// 展开和刷新自己
            // For an expansion, the node stops loading and takes the returned children, or an
            // empty list when there is no summary. The adapter then inserts the filtered children
            // below the node.
            selectedParams.setIsloading(false);
            selectedParams.setChildren(summaryData != null ? summaryData.getChildren() : new ArrayList<AnswerSpreadData>());
            adapter.expandNode(selectedParams, prepareChildren(selectedParams));
        } else if (pageNum == 3) {
            adapter.updateCataLogInfo(data.getAnswerSpreadData());
            cachedData = null;
        }
        // Pending item animations are finished here so that onTouch stops blocking list touches.
        itemAnimator.endAnimations();

    }

    private String predictScoreText;

    private String totalScoreText;

    /**
     * The change is posted to the layout 50 ms later instead of being applied now. Nothing is
     * posted once the view field is null, as after reset.
     */
    public void setRefreshing(final boolean refreshing) {
        if (srRefreshQuestionTree != null) {
            srRefreshQuestionTree.postDelayed(new RefreshQuestionRefreshRunnable(this, refreshing), 50);
        }
    }

    private void initAdapter() {
        adapter = new RefreshQuestionRecycleViewAdapter(getActivity());
        adapter.setHeaderView(rlHonor);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemExpandStateListener(expandStateListener);
        adapter.setItemRightButtonClickListener(errowItemListener);
        adapter.setBankClickListener(bankSelectListener);
        adapter.setItemClickListener(itemClickListener);
    }


    /**
     * 过滤题目数量为0的父类
     *
     * @param answerSpreadData
     */
    final List<AnswerSpreadData> prepareChildren(AnswerSpreadData answerSpreadData) {

        // getChildren must not be null. Children with a total of 0 are collected and removed after
        // the loop, because removing inside the for-each would throw
        // ConcurrentModificationException. Each kept child takes the parent's bank, uses the
        // parent's catalog id as its parent id and sits one level deeper. Its top parent is itself
        // under a level 0 parent, otherwise the parent's top parent, and children of a level 2
        // parent cannot expand. Example: level 0 parent 10 with A (id 11, total 5) and B (total 0)
        // returns [A] with level 1, parent 10 and top parent 11.
        List<AnswerSpreadData> children = answerSpreadData.getChildren();

        List<AnswerSpreadData> indexOutOfRange = null;

        for (AnswerSpreadData data : children) {
            if (data.getTotalCount() == 0) {
                if (indexOutOfRange == null) {
                    indexOutOfRange = new ArrayList<>();
                }
                indexOutOfRange.add(data);

            } else {

                data.setBankId(answerSpreadData.getBankId());
                data.setParentId(answerSpreadData.getCatalogId());

                data.setLevel(answerSpreadData.getLevel() + 1);
                if (answerSpreadData.getLevel() == 0) {
                    data.setTopParentId(data.getCatalogId());
                } else {
                    data.setTopParentId(answerSpreadData.getTopParentId());
                }
                if (answerSpreadData.getLevel() == 2) {
                    data.setExpandAble(false);
                }
            }
        }

        if (indexOutOfRange != null && indexOutOfRange.size() > 0)
            children.removeAll(indexOutOfRange);

        // The same list object obtained from getChildren is returned, now without the removed
        // entries.
        return children;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the root tree and records an analytics event.
        loadData(null, 1, false);
        MobclickAgent.onEvent(getActivity(), "REFRESH_QUESTION_TIMES");
    }

    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(int id) {
        //清除上一个题库的缓存
        bankId = 0;
        // bankId was just cleared, so the root response picks the first bank of the new course.
        // Passing isChangeBank as true blanks the old tree first.
        loadData(null, 1, true);
    }

    @ReceiveEvents(name = "eCourseChangedDialog")
    private void onHasLoadCourse() {
        EventBus.clearStickyEvents(new String[]{});
        // The same blanking reload as a course change, but bankId is kept.
        loadData(null, 1, true);
    }

    @ReceiveEvents(name = "refresh_question_change")
    private void onRefreshQuestionChange() {
        EventBus.clearStickyEvents(new String[]{});
        // cachedData is dropped, so onResume will not reload a single node after this full reload.
        cachedData = null;
        loadData(null, 1, false);
    }

    /**
     * Set from the first live schedule of a result. loadCourseSchedule dereferences it, so a
     * schedule must have been bound before that runs.
     */
    LiveCourseSchedules liveSchedule;

    @Override
    public void onClick(View v) {
        // Header clicks are ignored while the refresh spinner is showing.
        if (srRefreshQuestionTree.isRefreshing())
            return;
        switch (v.getId()) {
            case R.id.ll_wrong_question:
                startActivityTo(MyErrowQuestionActivity.class);
                break;
            case R.id.ll_collection:
                startActivityTo(MyCollectionActivity.class);
                break;
            case R.id.ll_note:
                startActivityTo(MyNoteActivity.class);
                break;
            case R.id.rl_predict_score:
                // Unregistered users get a login dialog instead of the ability screen.
                if (AssistModule.INSTANCE.isNoneRegisterState()) {
                    AssistUtils.showLoginDialog(getChildFragmentManager());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("BANK_ID", bankId);
                bundle.putString("predictScore", predictScoreText);
                startActivityTo(AbilityAtlasActivity.class, bundle, false);
                break;
            case R.id.rl_network_fail:// 点击重试
                mRlNetworkFail.setVisibility(View.GONE);
                loadData(null, 1, false);
                break;
        }
    }

    private com.nineoldandroids.animation.ValueAnimator predictAnimator;

    private boolean isFirstSmartExercise() {
        // Per-user flag in a private preferences file, under a key ending with the user id. It
        // reads true until something stores false under that key.
        return RefreshQuestionFragment.this.getActivity().getSharedPreferences("is_first_smart_exercise", Context.MODE_PRIVATE).getBoolean("is_first_smart_exercise" + AssistModule.INSTANCE.getUserState().getUserId(), true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true swallows touches on the list while a request runs or items are still
        // animating, so rows cannot be tapped or expanded mid-update.
        if (v.getId() == R.id.orv_refresh_question && (requesting || itemAnimator.isRunning())) {
            return true;
        }
        return false;
    }

    final void openPaperPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SHOW_HEADER", true);
        ContainerActivity.start(getActivity(), MenuFragmentTag.PaperFragment, bundle);
    }

    final void startSmartExercise() {
        // The first time, a dialog built by SmartExerciseDialogFactory is shown. After that, the
        // call goes straight to a normal-response smart exercise for the current bank.
        if (isFirstSmartExercise()) {
            DialogHelper.showDialog(getChildFragmentManager(), new SmartExerciseDialogFactory(this), "");
        } else {
            SmartExerciseData data = new SmartExerciseData();
            data.setBankId(bankId);
            data.setExerciseType(ExerciseType.RACE_NORMAL_RESPONSE);
            ExerciseNavigator.startSmartExercise(getActivity(), data);
        }
    }

    final void loadCourseSchedule() {
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showToast(getString(R.string.network_connet_fail));
        } else {
            // The loading indicator is shown only when a request is actually sent. The result and
            // any error go to helper objects on the main thread.
            pbLoading.show();
            getDataLayer().getBooleanQuery().queryFlag(liveSchedule.getCourseId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CourseDetailLoadAction(this), new RefreshQuestionToastError(this));
        }
    }

    @Override
    public void onDestroy() {
        // The custom view is released before the base class tears down. The null check covers a
        // view that was never injected or has already been reset.
        if (porterDuffXfermodeView != null) {
            porterDuffXfermodeView.release();
        }
        super.onDestroy();
    }
}
