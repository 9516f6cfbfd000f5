/*
 * Runs a timed paper exercise in a view pager, from loading its questions to committing its
 * answers. initData checks the network and sets up the adapter. For resumed exercises it restores
 * the saved continue state first, because later steps read the resume position and countdown from
 * it. Locally chosen question ids are registered with the server before the paper info is fetched.
 * The fetched ids fill the pager and start the timer. continueState is shared by these steps and
 * by onStop and onStart, which save and reuse the remaining time. Committing sends answer batches
 * one at a time from each callback, then clears the cached answers and the cached last paper and
 * opens the result screen.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AnswerBatchAction;
import com.up91.android.exercise.action.PaperInfoAction;
import com.up91.android.exercise.action.SubmitQuestionIdsAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.view.common.ServerTimeSync;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PaperExerciseFragment extends BaseRaceExerciseFragment implements AdapterView.OnItemClickListener {
    /**
     * Index of the answer batch being sent; commitUserAnswer resets it to 0 and each successful
     * batch advances it by one.
     */
    int answerIndex;
    /**
     * Latest paper info returned by the server, stored in RemoteQuestionsCallback before its ids
     * are checked.
     */
    PaperInfo paperInfo;

    /**
     * Paper from the "PAPER" argument, possibly null; it is cached as the last paper and copied
     * for the result screen.
     */
    private Paper paper;

    public static PaperExerciseFragment newInstance(Bundle bundle) {
        PaperExerciseFragment instance = new PaperExerciseFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected boolean parseArguments() {
        // Only a missing exercise fails argument parsing; a missing paper is allowed.
        Bundle bundle = this.getArguments();
        exercise = ExerciseNavigator.getExerciseFromBundle(bundle);
        paper = (Paper) bundle.getSerializable("PAPER");
        return exercise != null;
    }

    @Override
    protected  void initData() {
        initViews();
        // Offline, the error view gets no click listener and no adapter or request is set up.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showErrorState(true, null);
            return;
        }
        ServerTimeSync.setDisplaySize(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), exercise.getRaceId());
        pagerAdapter = new PaperExercisePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Resume state has to be restored before loadQuestions, because loadRemoteQuestions reads
        // the saved question position from continueState.
        if(exercise.getExerciseType().isResponse()) {//续做
            restoreState();
        }

        loadQuestions();
    }

    @Override
    protected void restoreState() {
        // With no cached state, only normal-response exercises get a fresh state with the full
        // completion time; other types keep continueState null, so no timer starts and the resume
        // position is 0.
        continueState = UserExerciseCache.getContinueState();
        if (continueState == null) {
            //不存在暂停状态,新建该对象
            if(exercise.getExerciseType().isNormalResponse()){
                continueState = new RaceContinueState(exercise.getRace());
                continueState.setCountDownTime(exercise.getRace().getCompletionSeconds());
                continueState.setExerciseTitle(exercise.getRace().getTitle());
            }
        } else {
            //存在暂停状态，使用已存在的状态
            continueState.save();
            // For RACE_NORMAL_RESPONSE a cached state gets the full completion time back, so its
            // saved remaining time is not used.
            if(exercise.getExerciseType() == ExerciseType.RACE_NORMAL_RESPONSE){
                continueState.setCountDownTime(exercise.getRace().getCompletionSeconds());
                continueState.save();
            }
        }
        // Stores the paper under a per-course, per-user key; onCommitSuccess removes the same key.
        saveLastPaper(paper);
    }

    @Override
    protected void loadQuestions() {
        if(exercise.getExerciseType().isResponse()) {
            loadRemoteQuestions();
        } else {
            // An exercise started fresh with local question ids has to register them first.
            // loadRemoteQuestions runs only after the server accepts them.
            List<Integer> questionIds = exercise.getLocalQuestionIds();
            if (questionIds!= null) {
                //未做练习需要提交练习题问题ID列表
                submitQuestionIds(questionIds);
            } else {
                loadRemoteQuestions();
            }
        }
    }

    @Override
    protected void loadRemoteQuestions() {
        // Cached exercise data is always cleared before a fetch; a normal response also loses its
        // cached answers, so it starts with no answers and the full time.
        UserExerciseCache.clearExerciseData();

        boolean isContinued = exercise.getExerciseType().isResponse();
        if (exercise.getExerciseType() == ExerciseType.RACE_NORMAL_RESPONSE) {
            UserExerciseCache.clearUserAnswers();
        }
        // Fresh exercises, and resumed ones without state, ask the server from position 0.
        int position = continueState != null ? continueState.getQuestionPosition() : 0;

        request(new PaperInfoAction(exercise.getRaceId(), isContinued, position), new RemoteQuestionsCallback(this));
    }

    /**
     * Fills the pager with the paper's question ids; a failure shows a retry.
     */
    class RemoteQuestionsCallback implements RequestCallback<PaperInfo> {
        final PaperExerciseFragment fragment;

        RemoteQuestionsCallback(PaperExerciseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(PaperInfo response) {
            // A null response and an empty id list both end in the error view with a retry.
            if (response != null) {
                paperInfo = response;
                List<Integer> questionIds = response.getQuestionIds();
                if (questionIds != null && questionIds.size() > 0) {
                    onQuestionIdsLoaded(questionIds);
                    // Resuming runs after the pager is filled, so setCurrentItem has pages to move
                    // to.
                    if (exercise.getExerciseType().isContinueResponse()) {
                        resumeUnfinished();
                    }
                    exercise.setQuestionIds(questionIds);
                    return;
                }
            }
            // Bad data offers a retry, while a failed request below offers a reset.
            showErrorState(false, new PaperExerciseRetryClickListener(this));
        }

        @Override
        public void onFail(RequestError error) {
            showErrorState(false, new PaperExerciseResetClickListener(this));
        }
    }

    @Override
    protected void onQuestionIdsLoaded(List<Integer> questionIds) {
        super.onQuestionIdsLoaded(questionIds);
        // Only resumed exercises that have a state start the timer here, with their saved
        // countdown.
        if (exercise.getExerciseType().isResponse() && continueState != null) {
            timer.start(continueState.getCountDownTime());
        }
    }


    @Override
    protected void resumeUnfinished() {
        // Without a saved state there is no position to resume at, and the paper opens at its
        // first question.
        if (!exercise.isTimeOut() && continueState != null) {//不是考试超时
            // Drops entries with state NONE from the list the cache returned, so only answered
            // questions decide whether a resume message is shown.
            List<UserAnswer> userAnswers = UserExerciseCache.getUserAnswers();
            if (userAnswers != null) {
                Iterator<UserAnswer> iterator = userAnswers.iterator();
                while (iterator.hasNext()) {
                    //如果未做过，移除该题
                    if (iterator.next().getAnswerState() == AnswerState.NONE) {
                        iterator.remove();
                    }
                }
            }
            if (null != userAnswers && userAnswers.size()>0) {
                int position = continueState.getQuestionPosition();
                // A saved position of 0 is shown and opened as 1; a saved 5 shows 5 and moves the
                // pager to item 5.
                position = position == 0 ? (position + 1) : position;
                String msg = getResources().getString(R.string.continue_to_finish_paper_exercise, position);
                showMessage(msg);
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    protected void submitQuestionIds(List<Integer> questionIds) {
        // Null or empty ids stop here, so no request is made and nothing loads.
        if (questionIds == null || questionIds.size() <= 0) {
            return;
        }
        // The list must be an ArrayList for this cast.
        request(new SubmitQuestionIdsAction(exercise.getRaceId(), (ArrayList<Integer>) questionIds),
                new QuestionIdsCallback(this, questionIds));
    }

    /**
     * Loads the paper once the server has the question ids; else a retry submits them again.
     */
    class QuestionIdsCallback implements RequestCallback<Boolean> {
        final PaperExerciseFragment fragment;
        final List<Integer> questionIds;

        QuestionIdsCallback(PaperExerciseFragment fragment, List<Integer> questionIds) {
            this.fragment = fragment;
            this.questionIds = questionIds;
        }

        @Override
        public void onSuccess(Boolean response) {
            // On true the flow continues with loadRemoteQuestions. On false or failure an
            // error view offers a retry.
            if (response) {
                loadRemoteQuestions();
            } else {
                showErrorState(false, new PaperExerciseQuestionsClickListener(this));
            }
        }

        @Override
        public void onFail(RequestError error) {
            showErrorState(false, new PaperExerciseQuestionsClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the timer with the countdown saved by onStop, so time is not counted while the
        // fragment is stopped.
        if (continueState != null && exercise.getExerciseType().isResponse()) {
            if (timer != null) {
                timer.start(continueState.getCountDownTime());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (continueState != null && exercise.getExerciseType().isResponse()) {
            // 清除计时器，保存时间. The timer gives whole seconds; the time is saved in
            // milliseconds, as timer.start takes it.
            if (timer != null) {
                // For example, 90 seconds left on the timer is saved as 90000.
                continueState.setCountDownTime(timer.getCountDownTime() * 1000);
                continueState.save();
                timer.pause();
            }
        }
    }

    @Override
    protected void commitUserAnswer(final CommitDialogType type) {
        EventBus.clearStickyEvents("COMMIT_USER_ANSWER");
        //开始提交
        answerIndex = 0;
        // Batches are sent from index 0; the loader is shown after the first request has been
        // issued.
        commitAnswers(type, exercise.getRequestAnswerMap());
        loader.show();
    }

    private void commitAnswers(final CommitDialogType type, final HashMap<Integer, ArrayList<RequestAnswer>> map) {
        // With no answers at all, a single final request carrying null answers is sent instead.
        if(exercise.getRequestAnswerMap() != null && exercise.getRequestAnswerMap().size()>0){

            // Only the last batch is flagged as the final one: with 3 batches keyed 0, 1, 2, only
            // index 2 is sent with true. This relies on the map's keys running from 0 to size
            // minus 1.
            boolean isSubmitBatch = (answerIndex == exercise.getRequestAnswerMap().size() - 1);
            request(new AnswerBatchAction(exercise.getRaceId(),
                            map.get(answerIndex),
                            isSubmitBatch,
                            false),
                    new RequestCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // A false reply ends the chain with the loader hidden and no message;
                            // the next commit starts again from index 0.
                            if (response) {
                                answerIndex++;
                                if (answerIndex < map.size()) {
                                    commitAnswers(type, map);
                                } else {
                                    //结束提交，结束loading
                                    loader.hide();

                                    // After the last batch the state is marked committed and the
                                    // cached answers and continue states are cleared, before
                                    // onCommitSuccess finishes the activity.
                                    if (continueState != null) {
                                        continueState.setCommit(true);
                                        continueState.save();
                                    }
                                    //清空已保存的用户答案
                                    UserExerciseCache.clearUserAnswers();
                                    //清空继续做数据
                                    UserExerciseCache.clearCommittedContinueStates();
                                    committed = true;
                                    //提交成功
                                    onCommitSuccess();
                                }
                            } else {
                                //结束提交，结束loading
                                loader.hide();
                            }
                        }

                        @Override
                        public void onFail(RequestError error) {
                            //结束提交，结束loading
                            loader.hide();
                            showMessage(error.getMessage());
                        }
                    });
        }else{
            commitWithoutAnswers();
        }
    }

    /**
     * 无答案提交
     */
    private void commitWithoutAnswers(){
        // Any success callback counts as a commit here, whatever Boolean it carries.
        request(new AnswerBatchAction(exercise.getRaceId(), null, true, false),
                new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        //结束提交，结束loading
                        loader.hide();

                        if (continueState != null) {
                            continueState.setCommit(true);
                            continueState.save();
                        }
                        //清空已保存的用户答案
                        UserExerciseCache.clearUserAnswers();
                        //清空继续做数据
                        UserExerciseCache.clearCommittedContinueStates();
                        committed = true;
                        //提交成功
                        onCommitSuccess();
                    }

                    @Override
                    public void onFail(RequestError error) {
                        //结束提交，结束loading
                        loader.hide();
                        showMessage(error.getMessage());
                    }
                });
    }

    @Override
    protected void onCommitSuccess() {
        showMessage(getResources().getString(R.string.tip_finish_commit_success));

        // 清除本地暂存的 paper
        String lastDoingKey = "PEPER_LAST_DOING_"
                + AssistModule.INSTANCE.getUserState().getCurrentCourseId()
                + "_" + AssistModule.INSTANCE.getUserState().getUserId();

        new ObjectCache<>(FrameContext.getContext(), "PEPER_LAST_DOING_", Paper.class).remove(lastDoingKey);

        //临时创建一个过渡用的paper对象
        if (paper != null) {
            // The result screen receives only the paper's id, title and completion seconds.
            Paper replace  = new Paper();
            replace.setPaperId(paper.getPaperId());
            replace.setTitle(paper.getTitle());
            replace.setCompletionSeconds(paper.getCompletionSeconds());

            ExerciseNavigator.startPaperEvaluationResult(getActivity(), replace);
        }

        // The activity finishes even when there is no paper to open a result for.
        getActivity().finish();
    }

    @Override
    protected void doBack() {
        // Only a race response that has already started asks before quitting; all other cases
        // close the activity directly. The unusual state is cleared on both paths.
        if (exercise != null
                && exercise.getExerciseType().isRaceResponse()
                && exercise.isStartResponse()) {
            exercise.showCommitDialogFragment(CommitDialogType.QUIT,
                    getActivity(),
                    questionIds.size(),
                    R.string.quit,
                    R.string.tip_paper_quit,
                    R.string.tip_paper_quit_complete);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        UserExerciseCache.clearUnusualState();
    }

    @Override
    public void onSurplusReached(View view) {
    }

    @Override
    protected void showAnswerCard() {
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(),
                new PaperAnswerCardDialogFactory(PaperExerciseFragment.this), "answercard_dialog");
    }

    private void saveLastPaper(Paper paper) {

        // 保存用户最后一次做的 paper，做完后删除
        String lastDoingKey = "PEPER_LAST_DOING_"
                + AssistModule.INSTANCE.getUserState().getCurrentCourseId()
                + "_" + AssistModule.INSTANCE.getUserState().getUserId();

        ObjectCache<String, Paper> objectCache = new ObjectCache<String, Paper>(FrameContext.getContext(), "PEPER_LAST_DOING_", Paper.class);
        objectCache.put(lastDoingKey, paper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.pause();
        }
    }

    /**
     * Marking the exercise timed out makes a later resumeUnfinished skip resuming. The dialog then
     * offers to commit, using the number of questions.
     */
    @Override
    public void onTimeout(View view) {
        exercise.setTimeOut(true);
        if (exercise == null || getActivity() == null || questionIds == null) {
            return;
        }
        exercise.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT,
                getActivity(),
                questionIds.size(),
                R.string.commit,
                0,
                R.string.tip_paper_exercise_time_out);
    }
}
