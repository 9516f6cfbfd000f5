/*
 * Displays a single question of the current exam paper in a list, at the position and paper size
 * passed in through the fragment arguments. createContentView inflates the list, the loading view
 * and a detached header, and initArguments takes the scene and paper from the ExamManager
 * singleton. loadCurrentQuestion uses a question already held by the paper or fetches it by id,
 * then dispatchQuestionResult hands the outcome to a QuestionFetchRunnable on the UI thread.
 * showQuestion binds the header for group questions, installs the scene's adapter and reports
 * PAPER_READYED; notifyCallback refreshes that adapter on answer events.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.ExamScene;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseFragment;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.LoadingView;

public class ExamPaperBodyPageFragment extends ExerciseBaseFragment {
    LoadingView loadingView;
    ListView listView;

    private View headerView;
    private View headerContainer;
    private TextView questionIndexView;
    private TextView questionTitleView;
    private TextView subQuizResultView;
    private TextView questionBodyView;

    private ExamScene examScene;
    private Paper paper;

    private int paperCount = 0;
    private int paperPosition = 0;

    BaseAdapter adapter;

    /**
     * Count and position travel in the arguments Bundle so they can be read back after recreation;
     * the keys must match the ones read in initArguments.
     */
    public static ExamPaperBodyPageFragment newInstance(int paperCount, int paperPosition) {
        ExamPaperBodyPageFragment fragment = new ExamPaperBodyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BkeyPaperCount", paperCount);
        bundle.putInt("BkeyPaperPosition", paperPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View rootView;
    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // The header view is inflated without a parent as well, and it joins the list only when
        // the question is a group.
        rootView  = inflater.inflate(
                R.layout.fragment_paperbody, null);
        loadingView = (LoadingView) rootView
                .findViewById(R.id.vg_paper_loading);

        listView = (ListView) rootView
                .findViewById(R.id.lv_paper_body);


        //初始化Header的显示
        headerView = inflater.inflate(R.layout.include_group_question_title_view, null);
        headerContainer = headerView.findViewById(R.id.include_header);
        questionIndexView = (TextView) headerView.findViewById(R.id.tv_question_index);
        questionTitleView = (TextView) headerView.findViewById(R.id.tv_question_title);
        subQuizResultView = (TextView) headerView.findViewById(R.id.tv_sub_quiz_top_result);
        questionBodyView = (TextView) headerView.findViewById(R.id.tv_question_body);

        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // loadCurrentQuestion reads paper, examScene and paperPosition, which are only set here;
        // if there are no arguments they stay at null and zero.
        initArguments();
        loadingView.setOnClickListener(new ExamPaperBodyClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCurrentQuestion();
    }

    //建立adapter展示试题
    final void showQuestion(Question question) {
        // The question is recorded in the paper before the adapter is built from it.
        paper.addQuestionToList(question);
        // addHeaderView comes before setAdapter because older ListView versions reject headers
        // added after an adapter is set.
        if (question.isQuestionGroup()) {
            bindQuestionHeader(question);
            listView.addHeaderView(headerView);
        }
        // The scene builds the adapter and receives notifyCallback, which is how answer events
        // reach adapter.notifyDataSetChanged.
        adapter = examScene.getPaperListviewAdapter(getActivity(), notifyCallback, question, paperCount, paperPosition);
        listView.setAdapter(adapter);

        // 考试Paper的状态，不表示试题获取的状态
        Bundle bundle = new Bundle();
        // Listeners get the paper itself as a Serializable under the key BkeyPaper.
        bundle.putSerializable("BkeyPaper", paper);
        ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_READYED, bundle);
    }

    //回调试题获取的结果，真正展示
    private void dispatchQuestionResult(Boolean success, Question question) {
        // The remote callback can arrive after the fragment is detached; then getActivity is null
        // and the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new QuestionFetchRunnable(this, success, question));
        }
    }

    //加载试题
    final void loadCurrentQuestion(){
        // The list stays hidden and the loading text shows until a result is dispatched.
        listView.setVisibility(View.GONE);
        loadingView.setWait(getString(R.string.wait_for_loading));
        // A null question means the paper has not yet loaded this position, so the question id
        // stored at the same index is fetched instead.
        Question question = paper.getQuestionByIndex(paperPosition);
        if (question == null) {
            final int qid = paper.getQuestionIdByIndex(paperPosition);
            examScene.getRemoteQuestion(getActivity(), qid, new
                    ExerciseCallback<Question>() {
                        @Override
                        public void onSuccess(Question question) {
                            dispatchQuestionResult(true, question);
                        }

                        @Override
                        public void onFail(String error) {
                            // A failure carries no question, only false; the error text is not
                            // passed on.
                            dispatchQuestionResult(false, null);
                        }
                    });
        } else {
            // A cached question goes through the same UI-thread dispatch as a fetched one, so both
            // paths reach the view the same way.
            dispatchQuestionResult(true, question);
        }
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            examScene = ExamManager.getInstance().getExamScene();
            paper = examScene.getCurrentPaper();
            paperCount = bundle.getInt("BkeyPaperCount");
            paperPosition = bundle.getInt("BkeyPaperPosition");
        }
    }

    //Data Notify 监听adapter的过程
    private NotifyCallback notifyCallback = new NotifyCallback() {

        @Override
        public void onNotify(NotifyStatus state, Bundle data) {
            // Only text submission and answer replies refresh the list; every other status is
            // ignored.
            if (state == NotifyStatus.SUBJECT_INPUT_SUBMIT || state == NotifyStatus.PAPER_REPLY_ANSWER) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 设置Head信息，例如题干，题的序号等。
     */
    private void bindQuestionHeader(Question question){
        int position = paperPosition;
        int count = paperCount;

        questionTitleView.setText(question.getType().getTypeName());

        //设置题干
        HtmlHelper.setHtmlText(questionBodyView, 0, question.getBody(), getActivity());

        //设置答案
        Boolean isQuestionGroup = question.isQuestionGroup();
        // In check mode the header background, index color and right-or-wrong icon all come from
        // the result of checking the stored answer for this question id.
        if(paper.getState().isPaperCheck()){
            UserAnswer userAnswer = paper.getUserAnswerByQid(question.getQid());
            AnswerResult answerResult = paper.checkUserAnswerResult(userAnswer);

            headerContainer.setBackgroundColor(getResources().getColor(answerResult.getTitleBackground()));
            CharSequence indexSequence = buildIndexText(
                    isQuestionGroup,position,count,
                    getResources().getColor(answerResult.getTitleIndexColor()),
                    getResources().getColor(R.color.gray_99));
            questionIndexView.setText(indexSequence);

            //设置答题结果对号叉号
            subQuizResultView.setVisibility(View.VISIBLE);
            subQuizResultView.setBackgroundResource(answerResult.getTitleRightIcon());

        }else{
            //设置n/m
            int indexTextColor=getResources().getColor(R.color.question_right_index_txtcolor);
            CharSequence indexSequence = buildIndexText(
                    isQuestionGroup,position,count,
                    indexTextColor,
                    getResources().getColor(R.color.gray_99));
            questionIndexView.setText(indexSequence);
       }

    }

    /**
     * 创建并设置计算进度的CharSequence
     * @param colorCurrentNumber 当前序号的颜色
     * @param colorTotal 总数的颜色
     */
    private CharSequence buildIndexText(
            boolean isQuestionGroup, int position,int count, int colorCurrentNumber, int colorTotal){
        // For position 2 and count 10 the text is "3/10", because positions are zero based and the
        // display is one based.
        String indexSequenceText = String.format("%d/%d", position + 1, count);
        int indexPosStrSlash = indexSequenceText.indexOf('/');
        Spannable indexSequence = new Spannable.Factory().newSpannable(indexSequenceText);
        // With "3/10" the slash is at index 1, so the current number spans [0,1) and is colored
        // and enlarged 1.5 times.
        indexSequence.setSpan(new ForegroundColorSpan(colorCurrentNumber), 0, indexPosStrSlash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexSequence.setSpan(new RelativeSizeSpan(1.5f), 0, indexPosStrSlash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end is the slash index plus the digits of count plus one for the slash itself; for
        // "3/10" that is 1 + 2 + 1 = 4, so [1,4) covers "/10" in the total color at 0.8 size.
        indexSequence.setSpan(new ForegroundColorSpan(colorTotal), indexPosStrSlash, indexPosStrSlash + String.valueOf(count).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexSequence.setSpan(new RelativeSizeSpan(0.8f), indexPosStrSlash, indexPosStrSlash + String.valueOf(count).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return indexSequence;
    }
}
