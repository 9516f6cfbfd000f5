/*
 * Provides the shared layout and state switching for a ranking screen and leaves the data request
 * to subclasses through loadData. onBaseCreate binds the views and sets the clock font. Subclasses
 * then load the data and call showState to show one of the list, a load failure or a network
 * failure. A tap on the load-fail layout retries when the network is up and otherwise switches to
 * the network-fail layout; onResume retries by itself when that layout is showing and the network
 * has returned.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.adapter.RankAdapter;

import java.util.ArrayList;

/**
 * 赛后排行榜
 */
public abstract class RankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 1-based rank of the current user, set by the subclass before its own row is shown.
     */
    protected int rankPosition;
    public TextView rankingNumberText;
    public TextView rightCountHeaderText;
    public TextView listHeaderTitle;
    public ImageView avatarView;
    public TextView usernameText;
    public TextView userTimeText;
    public TextView rightCountText;
    public TextView myRightText;
    public TextView supplyRaceText;
    public RelativeLayout listHeaderLayout; // 标题
    public RecyclerView rankRecyclerView;
    public ProgressBarCircularIndeterminate loadingIndicator;
    public LinearLayout myRankLayout;
    protected RelativeLayout loadFailLayout;
    protected RelativeLayout networkFailLayout;
    protected RelativeLayout noRankLayout;
    protected LinearLayout rankLayout;
    protected RankAdapter rankAdapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * State ids accepted by showState.
     */
    protected final int STATE_RANK = 0;
    protected final int STATE_NETWORK_FAIL = 1;
    protected final int STATE_LOAD_FAIL = 2;
    /**
     * Number of ranks requested per load.
     */
    protected final int PAGE_SIZE = 20;
    /**
     * Items handed to the adapter; subclasses clear and refill the list on each load.
     */
    protected ArrayList<Object> rankItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race_rank;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        bindViews();
        initTimeTypeface();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only when the last attempt ended in the network-fail layout and a connection is
        // now available.
        if (networkFailLayout != null
                && networkFailLayout.getVisibility() == View.VISIBLE) {
            if (AssistUtils.isNetworkConnected(getActivity())) {
                loadData();
            }
        }
    }

    protected void bindViews() {
        myRankLayout = (LinearLayout) findView(R.id.rl_my_rank_result);
        supplyRaceText = (TextView) findView(R.id.tv_supply_race);
        rankingNumberText = (TextView) findView(R.id.tv_ranking_number);
        rightCountHeaderText = (TextView) findView(R.id.tv_list_header_rigth_count);
        myRightText = (TextView) findView(R.id.tv_myrank_right);
        listHeaderTitle = (TextView) findView(R.id.tv_rank_list_header_title);
        avatarView = (ImageView) findView(R.id.iv_face);
        usernameText = (TextView) findView(R.id.tv_username);
        userTimeText = (TextView) findView(R.id.tv_user_time_number);
        rightCountText = (TextView) findView(R.id.tv_right_count);
        rankRecyclerView = (RecyclerView) findView(R.id.rv_rank);
        listHeaderLayout = (RelativeLayout) findView(R.id.rb_list_header);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        noRankLayout = (RelativeLayout) findView(R.id.rl_no_rank);
        rankLayout = (LinearLayout) findView(R.id.ll_rank);
        loadingIndicator = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        rankRecyclerView.setHasFixedSize(true);
        rankRecyclerView.setLayoutManager(layoutManager);

        // Only the load-fail layout is bound to onClick here, so a tap on it acts as a retry.
        loadFailLayout.setOnClickListener(this);
    }

    /** 初始化字体 */
    protected void initTimeTypeface() {
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "time.otf");
        rankingNumberText.setTypeface(tf);
    }

    // 加载数据
    protected abstract void loadData();

    /**
     * Always hides the loading indicator first; an unknown state id changes nothing else.
     */
    protected void showState(int currentState) {
        loadingIndicator.hide();
        if (currentState == STATE_RANK) {
            rankLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.GONE);
        } else if (currentState == STATE_NETWORK_FAIL) {
            rankLayout.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
        } else if (currentState == STATE_LOAD_FAIL) {
            rankLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            networkFailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Loads again only when connected; otherwise it shows the network-fail layout, which
        // onResume checks.
        if (AssistUtils.isNetworkConnected(getActivity())) {
            loadData();
        } else {
            showState(STATE_NETWORK_FAIL);
        }
    }
}
