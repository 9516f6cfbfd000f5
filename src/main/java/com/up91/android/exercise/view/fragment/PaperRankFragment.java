/*
 * Shows the ranking for one paper. The paper id comes from restored state, the saved bundle or the
 * activity intent's "paper_has_finish" paper. One request returns the rank rows, and its last
 * element may be a PaperStatistics for the current user. That element is split off to fill the "my
 * rank" area. The rest go to the rank adapter, which is created on the first load and refreshed on
 * later ones.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.PaperListAction;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.view.adapter.RankAdapter;

import java.util.ArrayList;

public class PaperRankFragment extends RankFragment {
    /**
     * Restored by annotation; restorePaperId fills it only while it is still 0, so a restored
     * value wins over the bundle.
     */
    @Restore
    private int paperId;
    PaperStatistics statistics;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // On first creation the id is read from the intent extras, and after recreation from the
        // saved state.
        restorePaperId(savedInstanceState == null ? getActivity().getIntent().getExtras()
                : savedInstanceState);
        if (AssistUtils.isNetworkConnected(getActivity())) {
            loadData();
        } else {
            showState(1);
        }
    }

    private void restorePaperId(Bundle outState) {
        if (paperId == 0 && outState.containsKey("paper_has_finish")) {
            Paper paper = (Paper) outState.getSerializable("paper_has_finish");
            // A missing paper leaves the id at 0.
            paperId = paper == null ? 0 : paper.getPaperId();
        }
    }

    @Override
    protected void loadData() {
        loadingIndicator.show();
        request(new PaperListAction(paperId, 20),
                new RequestCallback<ArrayList<Object>>() {

                    @Override
                    public void onSuccess(ArrayList<Object> response) {
                        if (response != null && response.size() > 0) {
                            showState(0);
                            statistics = null;
                            // For a reply of 6 elements whose last one is a PaperStatistics, the
                            // user's rank is shown and 5 rows go to the list. Without statistics
                            // all 6 are rows and the rank area is hidden.
                            if (response.get(response.size() - 1)
                                    instanceof PaperStatistics) {
                                statistics = (PaperStatistics) response
                                        .get(response.size() - 1);
                                response.remove(response.size() - 1);
                            }
                            if (statistics != null) {
                                showRank();
                            } else {
                                myRankLayout.setVisibility(View.GONE);
                            }
                            rankItems.clear();
                            rankItems.addAll(response);
                            // The first load creates the adapter and reveals the list header;
                            // later loads reuse the adapter and notify it.
                            if (rankAdapter == null) {
                                listHeaderLayout.setVisibility(View.VISIBLE);
                                rankAdapter = new RankAdapter(getActivity());
                                rankRecyclerView.setAdapter(rankAdapter);
                                rankAdapter.setItems(rankItems);
                            } else {
                                rankAdapter.setItems(rankItems);
                                rankAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // A null or empty reply hides the indicator and shows the no-rank layout.
                        loadingIndicator.hide();
                        noRankLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                        showState(2);
                    }
                });
    }


    /**
     * Needs statistics to be non-null; loadData calls it only after that check. It switches the
     * headers to score and rank and fills in the user's name, position, score, avatar and
     * formatted cost time.
     */
    final void showRank() {
        supplyRaceText.setVisibility(View.GONE);
        rightCountHeaderText.setText(R.string.score);
        listHeaderTitle.setText(R.string.rank);
        myRankLayout.setVisibility(View.VISIBLE);
        myRightText.setText(R.string.score);
        usernameText.setText(statistics.getNickName());
        rankingNumberText.setText(statistics.getUserPosition() + "");
        ImageLoader.getInstance().displayImage(statistics.getLargeAvatar(), avatarView,
                ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        rightCountText.setText(statistics.getUserScore() + "");
        userTimeText.setText(AssistUtils.formatDuration(statistics
                .getUserCostSeconds()));
    }
}
