/*
 * Runs a practice ("brush") session over one catalog of a question bank, with a progress panel of
 * right and wrong counts inserted under the page header. The AnswerSpreadData argument supplies
 * the catalog, its totals and the answer mode. requestQuestionIds resets the shared caches, seeds
 * a BrushQuestionData record in BrushQuestionCache and fetches a page of up to 50 question ids,
 * then onQuestionsReady sets the counts, redraws the progress panel and starts the timer. Event
 * handlers adjust the counts as questions are answered and submit the answer map on exit. The
 * static isSubmitting flag links the result dialog callbacks with doBack.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AnswerMapSubmitAction;
import com.up91.android.exercise.action.BrushQuestionIdsAction;
import com.up91.android.exercise.action.RefreshQuestionAction;
import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.util.BrushTimer;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.common.ServerTimeSync;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The two ResultListener callbacks, onPositionChanged and onErrorQuestionsChanged, are driven by
 * BrushResultFragmentDialog, which showResultDialog opens.
 */
public class BrushQuestionExerciseFragment extends BaseExerciseFragment implements BrushResultFragmentDialog.ResultListener {

    /**
     * Sent with every request action; replaced by loadNextKnowledge when the session moves to the
     * next knowledge node.
     */
    private int catalogId;
    AnswerSpreadData answerSpreadData;
    private ObjectCache<Long, BrushQuestionData> questionDataCache;
    String catalogTitle;
    /**
     * Start of the id page sent to BrushQuestionIdsAction; the shown code only ever sets it to 0.
     */
    private int offset = 0;
    /**
     * Token returned with each id page and sent back on the next request and as the pager's source
     * tag; loadNextKnowledge resets it to "" so the next node starts a new sequence.
     */
    String serialId;
    /**
     * Static, so one value is shared by every instance of this fragment. onErrorQuestionsChanged
     * sets it; onPositionChanged, doBack and the result-dialog event clear it.
     */
    public static boolean isSubmitting;

    HashMap<Integer, ArrayList<BrushAnswer>> brushAnswers;

    /**
     * Filled by mergeUserAnswers, where cached answers replace entries with the same question id.
     */
    List<UserAnswer> userAnswers;

    BrushTimer timer;

    /**
     * 刷题进度, under the header: the catalog's right rate and the right and wrong counts, and the
     * text once the last knowledge node is reached.
     */
    int rightCount;
    int wrongCount;
    ProgressBar progressBar;
    TextView percentView;
    TextView rightCountView;
    TextView wrongCountView;
    TextView finishText;

    public static BrushQuestionExerciseFragment newInstance(AnswerSpreadData data) {
        BrushQuestionExerciseFragment fragment = new BrushQuestionExerciseFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ANSWER_SPREAD_DATA", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        userAnswers = new ArrayList<>();
        // The timer starts with zero elapsed, so onResume will not start it until onQuestionsReady
        // has.
        timer = new BrushTimer(0L);

        // Cleared by requestQuestionIds before every new id page.
        questionDataCache = BrushQuestionCache.getInstance().getDataCache(getActivity());
        // headerView must already sit inside a ViewGroup; the panel is inserted right after it so
        // it shows directly under the header.
        ViewGroup page = (ViewGroup) headerView.getParent();
        View progressPanel = LayoutInflater.from(getActivity()).inflate(R.layout.layout_brush_progress, page, false);
        page.addView(progressPanel, page.indexOfChild(headerView) + 1);
        progressBar = (ProgressBar) progressPanel.findViewById(R.id.pb_brush_progress);
        percentView = (TextView) progressPanel.findViewById(R.id.tv_brush_percent);
        rightCountView = (TextView) progressPanel.findViewById(R.id.tv_brush_right_count);
        wrongCountView = (TextView) progressPanel.findViewById(R.id.tv_brush_wrong_count);
        finishText = (TextView) progressPanel.findViewById(R.id.tv_brush_finish);
        ServerTimeSync.setDisplaySize(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), this.catalogId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only a timer that has already run; the first start happens in onQuestionsReady
        // once questions are loaded.
        if(timer != null && timer.getElapsedTime() > 0) {
            timer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(timer != null) {
            // Pausing here and restarting in onResume leaves time spent off screen out of the
            // timer.
            timer.stop();
        }
    }

    @Override
    protected boolean parseArguments() {
        Bundle args = getArguments();
        // With no arguments the fragment reports failure; when arguments exist, the
        // ANSWER_SPREAD_DATA entry must be present, because it is dereferenced at once.
        if (args == null) {
            return false;
        }

        answerSpreadData = (AnswerSpreadData) args.getSerializable("ANSWER_SPREAD_DATA");
        catalogTitle = answerSpreadData.getTitle();
        catalogId = answerSpreadData.getCatalogId();

        exercise = new ComQuestionExercise();
        return true;
    }

    @Override
    protected void loadQuestions() {
        new BrushAnswerCheckTask(this).execute();
    }

    private void submitAnswers(HashMap<Integer, ArrayList<BrushAnswer>> answers) {
        request(new RefreshQuestionAction(answers, catalogId, 1, answerSpreadData.getBankId()), new RequestCallback<RefreshQuestion>() {
            @Override
            public void onSuccess(RefreshQuestion data) {
                UserExerciseCache.clearUserAnswers();
                requestQuestionIds();
            }

            @Override
            public void onFail(RequestError error) {
                UserExerciseCache.clearUserAnswers();
                requestQuestionIds();
            }
        });
    }

    /**
     * Package-private so helper tasks in this package can start the id fetch. All cached notes,
     * exercise data and answers are dropped first, so each page begins from a clean cache.
     */
    final void requestQuestionIds() {
        UserExerciseCache.clearNotes();
        UserExerciseCache.clearExerciseData();
        UserExerciseCache.clearUserAnswers();

        questionDataCache.clear();
        // Load-or-create: the record is saved if missing and loaded back, so data below is never
        // null when the save and reload succeed.
        if(BrushQuestionCache.getInstance().load(getActivity()) == null) {
            BrushQuestionCache.getInstance().save(getActivity(), new BrushQuestionData());
        }

        final BrushQuestionData data = BrushQuestionCache.getInstance().load(getActivity());
        data.setCatalogTitle(catalogTitle);
        data.setTotalCount(answerSpreadData.getTotalCount());
        data.setHasAnswerQuestionCount(answerSpreadData.getAnswerCount());
        data.setHasAnswerQuestionRightCount(answerSpreadData.getAnswerRightCount());
        
        // Requests a page of up to 50 ids from offset, in the catalog's answer mode.
        request(new BrushQuestionIdsAction(catalogId, serialId, offset, 50, answerSpreadData.getBankId(), answerSpreadData.getAnswerModle()), new RequestCallback<BrushQuestionIds>() {
            @Override
            public void onSuccess(BrushQuestionIds ids) {
                // A null or empty page shows the error state and returns before the cache save and
                // onQuestionsReady, so the timer is not started.
                if (ids == null || ids.getQuestionIds() == null || ids.getQuestionIds().size() <= 0) {
                    showError();
                    return;
                }

                // Refills the existing list rather than replacing it, so anything holding the list
                // sees the new ids.
                questionIds.clear();
                questionIds.addAll(ids.getQuestionIds());
                serialId = ids.getSerialId();
                // totalCount is the size of this page, not the catalog total held in
                // answerSpreadData.
                totalCount = questionIds.size();

                // In mode 2 the old answer count becomes the brush count, then is replaced by the
                // page size. For example, answerCount 12 and a 30-id page give brush count 12 and
                // answerCount 30, which onQuestionsReady then uses. Other modes leave the brush
                // count as it was.
                if(1 == answerSpreadData.getAnswerModle()) {
                    data.setBrushQuestionCount(totalCount);
                }else if(2 == answerSpreadData.getAnswerModle()) {
                    data.setBrushQuestionCount(answerSpreadData.getAnswerCount());
                    answerSpreadData.setAnswerCount(totalCount);
                }

                // Saved before onQuestionsReady so the page fragments read the updated record.
                BrushQuestionCache.getInstance().save(getActivity(), data);
                onQuestionsReady();
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
                showError();
            }
        });
    }

    @ReceiveEvents(name = "SAVE_BRUSH_QUESTION_ANSWER")
    private void commitUserAnswer() {
        // The sticky event is cleared first so it is not delivered again to a later receiver.
        EventBus.clearStickyEvents("SAVE_BRUSH_QUESTION_ANSWER");
        HashMap<Integer, ArrayList<BrushAnswer>> userAnswerData = exercise.getBrushAnswerMap();
        // With nothing answered the activity closes at once; otherwise the loading view covers the
        // content while saveAnswers runs, and saveAnswers closes the activity when it ends.
        if(userAnswerData == null || userAnswerData.size() <= 0) {
            getActivity().finish();
        }else {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);

            saveAnswers(userAnswerData);
        }
    }

    @ReceiveEvents(name = "UPDATE_MENU_DATA")
    private void updateMenuData(Question question) {
        // In mode 1 every reported answer adds one to right or wrong.
        if(1 == answerSpreadData.getAnswerModle()) {

            if(AnswerState.RIGHT == question.getUserAnswer().getAnswerState()) {
                rightCount++;
            }else {
                wrongCount++;
            }
        }else if(2 == answerSpreadData.getAnswerModle()) {

            // In mode 2 the counts were seeded from earlier answers, so only a changed answer
            // moves one between them: right 5 and wrong 3 become 6 and 2 when an answer turns
            // RIGHT. A changed answer in any other state leaves both counts unchanged.
            if(question.isAnswerChange()) {
                if(AnswerState.RIGHT == question.getUserAnswer().getAnswerState()) {
                    rightCount ++;
                    wrongCount --;
                }else if(AnswerState.WRONG == question.getUserAnswer().getAnswerState()){
                    rightCount --;
                    wrongCount ++;
                }
            }
        }

        refreshProgress();
    }

    private void refreshProgress() {
        // Integer percent, truncated: 7 right of 30 gives 23. A getTotalCount() of 0 or less gives
        // 0. A result of 0 leaves the bar at its previous value.
        int per = answerSpreadData.getTotalCount() <= 0 ? 0 : rightCount * 100 / answerSpreadData.getTotalCount();
        if (per > 0) {
            progressBar.setProgress(per);
        }

        // The font is read from the assets on each refresh.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "time.otf");
        percentView.setTypeface(font);
        SpannableString content = new SpannableString(per + "%");
        // The digits get LargeSize and the trailing "%" gets SmallSize; for "23%" characters 0 to
        // 2 are large and character 2 to 3 is small.
        content.setSpan(new TextAppearanceSpan(getActivity(), R.style.LargeSize), 0, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new TextAppearanceSpan(getActivity(), R.style.SmallSize), content.length() - 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        percentView.setText(content, TextView.BufferType.SPANNABLE);

        rightCountView.setText(getString(R.string.race_total_subject_count, rightCount));
        wrongCountView.setText(getString(R.string.race_total_subject_count, wrongCount));
    }

    void saveAnswers(HashMap<Integer, ArrayList<BrushAnswer>> answers) {
        // Both outcomes close the activity; only success clears the cached answers, and failure
        // shows the server message first.
        request(new AnswerMapSubmitAction(answers), new RequestCallback<None>() {

            @Override
            public void onSuccess(None data) {
                UserExerciseCache.clearUserAnswers();
                getActivity().finish();
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onQuestionsReady() {
        super.onQuestionsReady();
        // wrong is derived as answerCount minus answerRightCount. In mode 2 answerCount already
        // holds the page size, so a 30-id page with 7 earlier right answers starts at right 7 and
        // wrong 23.
        rightCount = answerSpreadData.getAnswerRightCount();
        wrongCount = answerSpreadData.getAnswerCount() - answerSpreadData.getAnswerRightCount();

        refreshProgress();
        // This is the first start; from here on, onResume can restart the timer because elapsed
        // time is above zero.
        timer.start();
    }

    @Override
    protected void setupAdapter() {
        // The adapter is built once and then reused, and every call pushes the current ids, node
        // name, page size and source tag into it.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(getActivity(),
                    getChildFragmentManager(), new BrushQuestionFragment(), questionIds, exercise.getShowPolity());
        }

        pagerAdapter.setQuestionIds(questionIds);
        exercise.setQuestionIds(questionIds);
        pagerAdapter.setNodeName(answerSpreadData.getNextKnowledgeTitle());
        pagerAdapter.setTotalCount(totalCount);
        pagerAdapter.setSourceTag(serialId);

        // Auto-next is switched on only on the last knowledge node.
        pagerAdapter.setAutoNext(answerSpreadData.isLastKnowledge());
        viewPager.setAdapter(pagerAdapter);

        // On the last node there is no next-node link, the submit button takes the submit theme
        // and the panel shows the finished text; otherwise the link names the next node.
        if(answerSpreadData.isLastKnowledge()) {
            nextKnowledgeView.setVisibility(View.GONE);
            submitView.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.btn_submit_answer_selector));
            submitView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_has_zan));
            finishText.setText(getString(R.string.has_finish_all_knowledge_node));
        }else {
            nextKnowledgeView.setText(String.format(
                    FrameContext.getString(R.string.next_knowledge_title), answerSpreadData.getNextKnowledgeTitle()));
        }
    }

    @Override
    protected void onNoData() {
    }

    @Override
    protected void doBack() {
        // The result dialog needs the cached record, a load flag above zero and a nonempty page.
        // bindQuestion in BrushQuestionFragment sets that flag to 100, so backing out before any
        // question has been bound simply closes the activity.
        BrushQuestionData data = BrushQuestionCache.getInstance().load(getActivity());

        if(data != null && data.getIsLoadSuccess() > 0 && questionIds != null && questionIds.size() > 0) {
            data.setAnswerQuestionCount(questionIds.size());

            // The finished toast shows when the page size equals the correct count plus the error
            // ids, so every question on the page has been counted, and no error submission is
            // pending.
            if (data.getAnswerQuestionCount() == data.getCorrectSubjectCount() + data.getmErrorQuestionIds().size() && !isSubmitting){
                showToast(getString(R.string.finish_brush_question_exercise));
            }

            showResultDialog(data);
            isSubmitting = false;
        }else {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("devtag", "onPause");
    }

    private void showResultDialog(BrushQuestionData data) {
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(),
                new BrushResultDialogFactory(this, data), "BrushResultFragmentDialog");
    }

    @Override
    public void onPositionChanged(int position) {
        // After an error-list change, the next position report saves error questions from that
        // position once and clears the flag. Otherwise a position above 0 jumps one page past it:
        // position 3 opens page 4.
        if (isSubmitting) {
            if (questionIds != null && questionIds.size() > 0) {
                isSubmitting = false;
                new ErrorQuestionSaveTask(this, position).execute();
            }
        } else {
            if(position > 0){
                viewPager.setCurrentItem(position + 1);
            }
        }
    }

    @Override
    public void onErrorQuestionsChanged(List<Integer> data) {
        // A null or empty list changes nothing; otherwise the flag set here makes the next
        // onPositionChanged save error questions.
        if(data != null && data.size() > 0) {
            refreshProgress();
            isSubmitting = true;

            new CleanErrorQuestionTask(this, data).execute();
        }
    }

    @ReceiveEvents(name = "SHOW_BRUSH_QUESTION_RESULT_DIALOG")
    private void showBrushQuestionResultDialog() {
        // The load task is started and the dialog is opened straight after with the record as
        // cached now, without waiting for the task.
        new ErrorQuestionResultLoadTask(this).execute();
        isSubmitting = false;

        BrushQuestionData data = BrushQuestionCache.getInstance().load(getActivity());
        showResultDialog(data);
    }

    /**
     * Merge by question id: local answers for ids 1 and 2 with cached answers for 2 and 3 end as
     * the local answer for 1 plus the cached ones for 2 and 3. An empty local list takes the cache
     * as a whole; a null or empty cache changes nothing.
     */
    final void mergeUserAnswers() {
        List<UserAnswer> userAnswerCache = UserExerciseCache.getUserAnswers();
        if (userAnswerCache != null && userAnswerCache.size() > 0) {
            if (userAnswers.size() <= 0) {
                userAnswers.addAll(userAnswerCache);
            } else {
                Iterator<UserAnswer> iterator = userAnswers.iterator();
                while (iterator.hasNext()) {
                    UserAnswer userAnswer = iterator.next();
                    for (int i = 0; i < userAnswerCache.size(); i++) {
                        if (userAnswer.getQuestionId() == userAnswerCache.get(i).getQuestionId()) {
                            iterator.remove();
                        }
                    }
                }

                userAnswers.addAll(userAnswerCache);
            }
        }
    }

    @Override
    protected void loadNextKnowledge() {
        // Each call takes the first remaining node and removes it, so repeated calls walk the list
        // in order; with no nodes left nothing happens.
        List<AnswerSpreadData> datas = answerSpreadData.getNodeLevelData();
        if(datas != null && datas.size() > 0) {
            setLoadingVisible(false);
            // serialId and offset are reset before loadData so the next id fetch starts a new
            // sequence for the new catalog.
            serialId = "";
            offset = 0;
            answerSpreadData.cloneData(datas.get(0));
            datas.remove(0);
            catalogId = answerSpreadData.getCatalogId();
            catalogTitle = answerSpreadData.getTitle();

            titleView.setText(answerSpreadData.getTitle());
            setSubmitVisible(false);
            loadData();
            // Posts "refresh_question_change" to receivers of that event once the new node's load
            // has begun.
            EventBus.post("refresh_question_change");
        }
    }
}
