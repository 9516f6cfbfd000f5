/*
 * Embeds the answer card in a page rather than a dialog, reading the same argument keys and
 * building the same item list as the dialog version. onBaseCreate builds the list once, and
 * setUserVisibleHint rebuilds it from a freshly fetched answer-state map each time the page
 * becomes visible. The cached map and the shared items list carry state between those two paths.
 * There is no back button, and the handler for COMMIT_USER_ANSWER does nothing. AnswerCardItem is
 * the row model that both fragments pass to the adapter.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.adapter.AnswerCardListAdapter;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerCardFragment extends AssistFragment implements View.OnClickListener {

    /**
     * Overwritten each time the page becomes visible, so it may already be set before
     * loadAnswerCards runs.
     */
    private HashMap<String, AnswerState> answerStateMap;
    private IDataPolicy dataPolicy;
    private int totalCount;
    private ExerciseType exerciseType;

    private AnswerCardListAdapter adapter;
    private List<Object> items;
    private ListView listView;
    private TextView submitView;
    private int currentPosition;

    /**
     * Passed to the adapter on creation; the embedded listener holds a reference to this fragment.
     */
    private AdapterView.OnItemClickListener itemClickListener = new EmbeddedAnswerCardItemClickListener(this);

    /**
     * An absent int key reads as 0; the result tells onBaseCreate whether a data policy was
     * supplied.
     */
    private boolean loadArguments() {
        Bundle args = getArguments();
        dataPolicy = (IDataPolicy) args.getSerializable("ANSWER_CARD_DATA_POLICY");
        totalCount = args.getInt("ANSWER_CARD_QUESTION_TOTAL_COUNT");
        exerciseType = (ExerciseType) args.getSerializable("EXERCISE_TYPE");
        currentPosition = args.getInt("ANSWER_CARD_CURRENT_POSITION");
        return dataPolicy != null ? true : false;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Without a policy the views are never looked up, and nothing is listed.
        if (loadArguments()) {
            initViews();
            bindListeners();
            loadAnswerCards();
        }
    }

    private void bindListeners() {
        submitView.setOnClickListener(this);
    }

    /**
     * The map is fetched only if setUserVisibleHint has not already cached one. Filtering matches
     * the dialog: in RACE_WRONG_EXPLAIN, RIGHT answers are dropped, and a missing entry gives a
     * listed item with a null state.
     */
    private void loadAnswerCards() {
        List<AnswerCardItem> cardItems = new ArrayList<>();
        items = new ArrayList<>();
        if (answerStateMap == null && dataPolicy != null) {
            answerStateMap = dataPolicy.getAnswerStateMap();
        }
        if (answerStateMap != null) {
            for (int i = 0; i < totalCount; i++) {

                AnswerState state = answerStateMap.get(String.valueOf(i));
                AnswerCardItem item = new AnswerCardItem();
                if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) {
                    if (state != AnswerState.RIGHT) {
                        item.position = i;
                        item.answerState = state;
                        cardItems.add(item);
                    }
                } else {
                    item.position = i;
                    item.answerState = state;
                    cardItems.add(item);
                }
                // An item skipped by the filter still gets the flag, so nothing is highlighted in
                // that case.
                if (i == currentPosition) {
                    item.current = true;
                }
            }
        }

        updateAdapter(cardItems);
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN || exerciseType == ExerciseType.RACE_ALL_EXPLAIN) {
            submitView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.lv_answer_card);
        submitView = (TextView) getView().findViewById(R.id.tv_submit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_sheet;
    }


    /**
     * Runs whenever visibility changes. On becoming visible it refetches the map, so answers given
     * since the last showing appear. It does nothing until loadArguments has set dataPolicy, and
     * it skips the refresh if the policy returns no map.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (dataPolicy != null) {
                answerStateMap = dataPolicy.getAnswerStateMap();
                List<AnswerCardItem> cardItems = new ArrayList<>();
                if (answerStateMap != null) {
                    for (int i = 0; i < totalCount; i++) {
                        AnswerState state = answerStateMap.get(String.valueOf(i));
                        AnswerCardItem item = new AnswerCardItem();
                        //错题列表先不显示全部是对的情况
                        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) {
                            if (state != AnswerState.RIGHT) {
                                item.position = i;
                                item.answerState = state;
                                cardItems.add(item);
                            }
                        } else {
                            item.position = i;
                            item.answerState = state;
                            cardItems.add(item);
                        }
                        if (i == currentPosition) {
                            item.current = true;
                        }
                    }
                    updateAdapter(cardItems);
                }
            }
        }
    }

    /**
     * Clears and refills the list the adapter already holds, keeping the cards as one element,
     * then notifies the adapter. On the first call it creates the adapter and attaches it to
     * listView.
     */
    private void updateAdapter(List<AnswerCardItem> cardItems) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        items.add(cardItems);
        if (adapter == null) {
            adapter = new AnswerCardListAdapter(getActivity(), exerciseType, items, itemClickListener);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only submit is handled here; it hands the commit and total count to the policy.
        if (v.getId() == R.id.tv_submit) {
            if (dataPolicy != null) {
                dataPolicy.doCommit(getActivity(), totalCount);
            }
        }
    }

    /**
     * Receives the commit event but leaves the page as it is.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void commitUserAnswer() {
    }

    /**
     * One answer-card cell. position is the question index, answerState may be null when the map
     * has no entry for it, and current marks the question at currentPosition.
     */
    public static class AnswerCardItem {
        public int position;
        public AnswerState answerState;
        public boolean current = false;
    }
}
