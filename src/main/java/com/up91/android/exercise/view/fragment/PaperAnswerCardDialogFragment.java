/*
 * Shows the answer sheet for a paper in a full-screen dialog, with questions grouped under the
 * paper's part titles. The arguments carry the exercise type, the data policy, the question count,
 * the current position and the paper info, and nothing is set up when the policy is missing.
 * `loadAnswerCard` builds one item per question index from the policy's answer-state map and marks
 * the current one. In the `RACE_WRONG_EXPLAIN` mode it drops right answers and first runs
 * `RightAnswerFilterTask` to remove right-answered question ids from the part lists, so the part
 * sizes match the filtered items. `setupAnswerCards` then slices the items into parts for the list
 * adapter. Submit passes the count to the policy's `doCommit`, and a `COMMIT_USER_ANSWER` event
 * closes the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.AsyncJob;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.view.adapter.PaperAnswerCardListAdapter;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 试卷专用答题卡
 */
public class PaperAnswerCardDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private ListView answerListView; // 答题卡列表
    private TextView submitView; // 交卷
    private RelativeLayout headerLayout;
    private ImageButton backButton;
    private IDataPolicy dataPolicy;
    private int totalCount;
    private PaperAnswerCardListAdapter answerCardAdapter;
    private ExerciseType exerciseType;
    /**
     * Answer states keyed by question index as a String, e.g. "3" for index 3.
     */
    private HashMap<String, AnswerState> answerStates; // 该练习答题情况
    PaperInfo paperInfo; // 试卷信息
    /**
     * Alternates a part title String with the List of answer-card items for that part.
     */
    private List<Object> adapterItems; // 适配器试题集
    private int currentPosition; // 当前试题位置

    public PaperAnswerCardDialogFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    public static PaperAnswerCardDialogFragment newInstance(ExerciseType exerciseType, IDataPolicy
            dataPolicy, int totalCount, int currentPosition,
                                                            PaperInfo paperInfo) {
        PaperAnswerCardDialogFragment answerCardDialogFragment = new
                PaperAnswerCardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_TYPE", exerciseType);
        args.putSerializable("ANSWER_CARD_DATA_POLICY", dataPolicy);
        args.putInt("ANSWER_CARD_QUESTION_TOTAL_COUNT", totalCount);
        args.putInt("ANSWER_CARD_CURRENT_POSITION", currentPosition);
        args.putSerializable("PAPER_INFO", paperInfo);
        answerCardDialogFragment.setArguments(args);
        return answerCardDialogFragment;
    }

    /**
     * 获取参数
     */
    private boolean readArguments() {
        // Returns false when no data policy was passed, and `onBaseCreate` then skips all view
        // setup.
        Bundle arguments = getArguments();
        dataPolicy = (IDataPolicy) arguments.getSerializable("ANSWER_CARD_DATA_POLICY");
        totalCount = arguments.getInt("ANSWER_CARD_QUESTION_TOTAL_COUNT");
        exerciseType = (ExerciseType) arguments.getSerializable("EXERCISE_TYPE");
        currentPosition = arguments.getInt("ANSWER_CARD_CURRENT_POSITION");
        paperInfo = (PaperInfo) arguments.getSerializable("PAPER_INFO");
        return dataPolicy != null;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (readArguments()) {
            findViews();
            bindListeners();
            loadAnswerCard();
        }
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    /**
     * Built at field initialisation and handed to the list adapter when it is created.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new PaperAnswerCardClickListener(this);

    /**
     * 绑定事件
     */
    private void bindListeners() {
        submitView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void loadAnswerCard() {
        adapterItems = new ArrayList<>();
        List<AnswerCardFragment.AnswerCardItem> answerCardItems = new ArrayList<>();
        // The map is fetched from the policy only once and reused on later calls.
        if (null == answerStates && null != dataPolicy) {
            answerStates = dataPolicy.getAnswerStateMap();
        }
        if (answerStates != null) {
            for (int i = 0; i < totalCount; i++) {
                // A question index missing from the map yields a null state, which is stored as
                // is.
                AnswerState answerState = answerStates.get(String.valueOf(i));

                AnswerCardFragment.AnswerCardItem item = new AnswerCardFragment.AnswerCardItem();
                // In `RACE_WRONG_EXPLAIN` mode items whose state is RIGHT are left out, so the
                // list holds only the remaining questions.
                if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) {
                    if (answerState != AnswerState.RIGHT) {
                        item.position = i;
                        item.answerState = answerState;
                        answerCardItems.add(item);
                    }
                } else {
                    item.position = i;
                    item.answerState = answerState;
                    answerCardItems.add(item);
                }
                // The current flag is set by index even on an item that was left out.
                if (i == currentPosition) {
                    item.current = true;
                }
            }
        }

        // Both explain modes hide the submit button.
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN
                || exerciseType == ExerciseType.RACE_ALL_EXPLAIN) {
            submitView.setVisibility(View.GONE);
        }
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) {
            new RightAnswerFilterTask(answerCardItems).execute();
        } else {
            setupAnswerCards(answerCardItems);
        }

    }

    /**
     * 查找所有控件
     */
    private void findViews() {

        answerListView = (ListView) getView().findViewById(R.id.lv_paper_answer_card);
        submitView = (TextView) getView().findViewById(R.id.tv_submit);
        headerLayout = (RelativeLayout) getView().findViewById(R.id.layout_header);
        headerLayout.setVisibility(View.VISIBLE);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);

    }

    /**
     * 给ListView填充数据
     */
    private void setupAnswerCards(List<AnswerCardFragment.AnswerCardItem> answerCardItems) {
        // Does nothing when there are no items or no paper info.
        if (answerCardItems != null && answerCardItems.size() > 0 && paperInfo != null) {
            if (null != adapterItems) {
                adapterItems.clear();
            } else {
                adapterItems = new ArrayList<>();
            }

            List<String> paperPartTitle = paperInfo.getPaperPartTitle();
            if (paperPartTitle != null && paperPartTitle.size() > 0) {
                List<AnswerCardFragment.AnswerCardItem> temp = new ArrayList<>();
                // Parts take consecutive items in title order, with `temp` counting how many are
                // used. Example: parts A with 3 and B with 2 questions over 5 items give A items
                // 0–2 and B items 3–4. A part with 0 questions adds no title. The item list must
                // hold at least as many items as the part counts add up to, or `subList` throws.
                for (int i = 0; i < paperPartTitle.size(); i++) {
                    int partCount = paperInfo.getPaperPartQuestionCategory().get
                            (paperPartTitle.get(i)).size();
                    if (partCount > 0) {
                        adapterItems.add(paperPartTitle.get(i));
                        adapterItems.add(answerCardItems.subList(temp.size(), temp.size() + partCount));
                    }
                    temp.addAll(answerCardItems.subList(temp.size(), temp.size() + partCount));
                }
                // The adapter is created once; later calls refill `adapterItems` and only notify
                // it.
                if (null == answerCardAdapter) {
                    answerCardAdapter = new PaperAnswerCardListAdapter(getActivity(), exerciseType,
                            adapterItems, itemClickListener);
                    answerListView.setAdapter(answerCardAdapter);
                } else {
                    answerCardAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_paper_answer_sheet;
    }

    @Override
    public void onClick(View v) {
        // Submit hands the total question count to the policy's `doCommit`.
        if (R.id.tv_submit == v.getId()) {
            if (null != dataPolicy) {
                dataPolicy.doCommit(getActivity(), totalCount);
            }
        } else if (R.id.ib_back == v.getId()) {
            dismiss();
        }
    }

    /**
     * Closes the sheet when the `COMMIT_USER_ANSWER` bus event is received.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void commitUserAnswer() {
        dismiss();
    }

    /**
     * 从试卷各部分中移除已答对的试题，再填充答题卡
     */
    private class RightAnswerFilterTask extends AsyncJob<Void> {

        /**
         * The initial empty list is replaced by the one passed to the constructor.
         */
        private List<AnswerCardFragment.AnswerCardItem> questions = new ArrayList<>();

        public RightAnswerFilterTask(List<AnswerCardFragment.AnswerCardItem> answerCardItems) {
            this.questions = answerCardItems;
        }

        @Override
        public Void call() throws Exception {
            // Collects the ids of questions answered RIGHT in the cached user answers.
            List<UserAnswer> userAnswers = UserExerciseCache.getUserAnswers();
            if (userAnswers != null && userAnswers.size() > 0) {
                List<Integer> rightAnswerId = new ArrayList<>();
                for (UserAnswer userAnswer : userAnswers) {
                    if (userAnswer.getAnswerState() == AnswerState.RIGHT) {
                        rightAnswerId.add(userAnswer.getQuestionId());
                    }
                }
                if (rightAnswerId != null && rightAnswerId.size() > 0) {
                    // Removes those ids from every part's question list, changing the PaperInfo
                    // lists in place so part counts shrink to match the filtered items. `remove`
                    // gets an Integer object, so it removes by value, not by index.
                    HashMap<String, List<Integer>> paperPartQuestionCategory = paperInfo.getPaperPartQuestionCategory();
                    List<String> paperPartTitle = paperInfo.getPaperPartTitle();
                    for (int i = 0; i < rightAnswerId.size(); i++) {
                        if (paperPartTitle != null && paperPartTitle.size() > 0) {
                            for (int j = 0; j < paperPartTitle.size(); j++) {
                                List<Integer> questionCategory = paperPartQuestionCategory.get
                                        (paperPartTitle.get(j));
                                if (questionCategory != null && questionCategory.size() > 0) {
                                    if (questionCategory.contains(rightAnswerId.get(i))) {
                                        questionCategory.remove(rightAnswerId.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onSuccess(Void aVoid) throws Exception {
            super.onSuccess(aVoid);
            // Lays out the filtered items once the part lists have been trimmed.
            setupAnswerCards(questions);
        }
    }


}
