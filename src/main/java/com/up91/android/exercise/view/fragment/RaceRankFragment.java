/*
 * Loads the ranking for one race and shows it in the list inherited from RankFragment, with the
 * current user's own row shown above it. onBaseCreate resolves the race id, then loadData requests
 * up to PAGE_SIZE ranks. On success the list is sorted, filterMyRank finds the user's entry and
 * may take it out of the list, and the remaining entries go to the RankAdapter.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.action.RankListAction;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.view.adapter.RankAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class RaceRankFragment extends RankFragment {
    /**
     * Restored from saved state when present, so loadRaceId keeps a nonzero value instead of
     * reading the extras again.
     */
    @Restore
    private int raceId;
    protected Rank myRank;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // Without saved state, the race comes from the launching intent's extras.
        if (savedInstanceState == null) {
            savedInstanceState = getActivity().getIntent().getExtras();
        }
        loadRaceId(savedInstanceState);
        loadData();
    }

    private void loadRaceId(Bundle savedInstanceState) {
        if (raceId != 0) {
            return;
        }
        FinishRace finishRace = (FinishRace) savedInstanceState
                .getSerializable("finish_race");
        Race race = (Race) savedInstanceState.getSerializable("race");
        // A finished race under "finish_race" takes precedence over "race"; one of the two must be
        // present.
        if (finishRace != null) {
            raceId = finishRace.getRaceId();
        } else {
            raceId = race.getRaceId();
        }
    }

    @Override
    protected void loadData() {
        loadingIndicator.show();
        request(new RankListAction(raceId, PAGE_SIZE),
                new RequestCallback<ArrayList<Rank>>() {
                    @Override
                    public void onSuccess(ArrayList<Rank> result) {
                        if (result != null && result.size() > 0) {
                            // Sorted by Rank's natural order before filterMyRank, because the list
                            // position becomes the user's shown rank.
                            Collections.sort(result);
                            showState(STATE_RANK);
                            filterMyRank(result);
                            if (myRank != null) {
                                showMyRank();
                            } else {
                                myRankLayout.setVisibility(View.GONE);
                            }
                            rankItems.clear();
                            rankItems.addAll(result);
                            // The adapter and the list header are set up on the first successful
                            // load; later loads only replace the items.
                            if (rankAdapter == null) {
                                listHeaderLayout.setVisibility(View.VISIBLE);
                                rankAdapter = new RankAdapter(getActivity());
                                rankRecyclerView.setAdapter(rankAdapter);
                                rankAdapter.setItems(rankItems);
                            } else {
                                rankAdapter.setItems(rankItems);
                                rankAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A null or empty result shows the no-rank layout.
                            loadingIndicator.hide();
                            noRankLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error) {
                        // The error message goes into the header title, and the load-fail layout
                        // is shown; a tap on it retries.
                        setHeaderTitle(error.getMessage());
                        showState(STATE_LOAD_FAIL);
                    }
                });
    }

    /** 展示我的排名信息 */
    final void showMyRank() {
        myRankLayout.setVisibility(View.VISIBLE);
        usernameText.setText(myRank.getNickName());
        rankingNumberText.setText(rankPosition + "");
        ImageLoader.getInstance().displayImage(myRank.getLargeAvatar(), avatarView,
                ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        rightCountText.setText(myRank.getSubCorrectCount() + "");
        userTimeText.setText(AssistUtils.formatDuration((long) myRank
                .getCostSeconds()));
        // Non-formal entries get the make-up label.
        if (myRank.isFormal()) {
            supplyRaceText.setVisibility(View.GONE);
        } else {
            supplyRaceText.setVisibility(View.VISIBLE);
        }

    }

    /** 比对是否有我的排名 */
    private void filterMyRank(ArrayList<Rank> result) {
        // myRank is reset on each load. The loop runs to the end, so if several entries match, the
        // last one wins; rankPosition is its 1-based index in the sorted list.
        myRank = null;
        for (Rank rank : result) {
            if (rank.getUserId() == AssistModule.INSTANCE.getUserState().getUserId()) {
                myRank = rank;
                rankPosition = result.indexOf(rank) + 1;
            }
        }
        // A make-up entry, or one beyond position 20, is removed from the list and keeps its
        // server position: positionNumber 35 shows as 35, and only in the user's own row. A formal
        // entry at index 4 stays in the list and shows 5.
        if (myRank != null
                && (!myRank.isFormal() || myRank.getPositionNumber() > 20)) {
            result.remove(myRank);
            rankPosition = myRank.getPositionNumber();
        }
    }
}
