/*
 * Shows a full-screen dialog with the answer card of an exercise session, built from the arguments
 * that newInstance packs. onBaseCreate reads those arguments and, only when a data policy was
 * supplied, looks up the views, wires the submit and back buttons and builds the card list. Each
 * entry comes from the policy's answer-state map, keyed by question index as a decimal string, and
 * the whole list goes to the adapter as one element. Submit hands the commit to the policy, while
 * the back button and the COMMIT_USER_ANSWER event both dismiss the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.adapter.AnswerCardListAdapter;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：答题卡对话框
 */
public class AnswerCardDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    /**
     * Fetched lazily from dataPolicy on the first build and then reused; keys are question indexes
     * such as "0", "1".
     */
    private HashMap<String, AnswerState> answerStateMap;
    private IDataPolicy dataPolicy;
    private int totalCount;
    private ExerciseType exerciseType;

    private AnswerCardListAdapter adapter;
    private List<Object> items;
    private ListView listView;
    private TextView submitView;//提交
    private RelativeLayout headerLayout;//头部
    private ImageButton backButton;

    private int currentPosition;
    /**
     * Holds a reference to this dialog and is handed to the adapter when the adapter is first
     * created.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AnswerCardItemClickListener(this);

    public AnswerCardDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen transparent style is set in onCreate so it is in place before the dialog
        // window is built.
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    /**
     * Use this instead of the constructor; the bundle keys here must match the ones read back in
     * loadArguments.
     */
    public static AnswerCardDialogFragment newInstance(ExerciseType exerciseType, IDataPolicy dataPolicy, int totalCount, int currentPosition) {
        AnswerCardDialogFragment answerCard = new AnswerCardDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_TYPE", exerciseType);
        args.putSerializable("ANSWER_CARD_DATA_POLICY", dataPolicy);
        args.putInt("ANSWER_CARD_QUESTION_TOTAL_COUNT", totalCount);
        args.putInt("ANSWER_CARD_CURRENT_POSITION", currentPosition);
        answerCard.setArguments(args);

        return answerCard;
    }

    /**
     * Restores the fields from the argument bundle, where an absent int key reads as 0, and
     * reports whether a data policy was supplied.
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
        // With no policy nothing else runs, so no views are looked up and the list is never
        // filled.
        if (loadArguments()) {
            initViews();
            bindListeners();
            loadAnswerCards();
        }
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    private void bindListeners() {
        submitView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Builds one item per question index from 0 to totalCount-1. In RACE_WRONG_EXPLAIN, questions
     * in state RIGHT are left out, but an index with no map entry is kept with a null state. For
     * example, totalCount 3 with {"0":RIGHT,"1":WRONG} lists indexes 1 and 2.
     */
    private void loadAnswerCards() {
        List<AnswerCardFragment.AnswerCardItem> cardItems = new ArrayList<>();
        items = new ArrayList<>();
        if (answerStateMap == null && dataPolicy != null) {
            answerStateMap = dataPolicy.getAnswerStateMap();
        }
        if (answerStateMap != null) {
            for (int i = 0; i < totalCount; i++) {

                AnswerState state = answerStateMap.get(String.valueOf(i));
                AnswerCardFragment.AnswerCardItem item = new AnswerCardFragment.AnswerCardItem();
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
                // The flag is set on the item even when it was skipped above, so in wrong-only
                // mode a correctly answered current question gets no highlight.
                if (i == currentPosition) {
                    item.current = true;
                }
            }
        }

        updateAdapter(cardItems);
        // Both explanation types show the card without a submit button.
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN || exerciseType == ExerciseType.RACE_ALL_EXPLAIN) {
            submitView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.lv_answer_card);
        submitView = (TextView) getView().findViewById(R.id.tv_submit);
        headerLayout = (RelativeLayout) getView().findViewById(R.id.layout_header);
        headerLayout.setVisibility(View.VISIBLE);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
    }

    /**
     * The adapter keeps this same items list, so later calls clear and refill it and then notify.
     * The card list is stored as a single element, so items holds exactly one entry after each
     * call.
     */
    private void updateAdapter(List<AnswerCardFragment.AnswerCardItem> cardItems) {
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
    protected int getLayoutId() {
        return R.layout.fragment_answer_sheet;
    }

    @Override
    public void onClick(View v) {
        // Submit passes the total count to the policy; the dialog closes later, when
        // COMMIT_USER_ANSWER arrives.
        if (v.getId() == R.id.tv_submit) {
            if (dataPolicy != null) {
                dataPolicy.doCommit(getActivity(), totalCount);
            }
        } else if (v.getId() == R.id.ib_back) {
            dismiss();
        }
    }

    /**
     * Called by the event bus through the annotation whenever COMMIT_USER_ANSWER is posted; it
     * closes the dialog.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void commitUserAnswer() {
        dismiss();
    }
}
