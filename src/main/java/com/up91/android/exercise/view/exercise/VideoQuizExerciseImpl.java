/*
 * Supplies a video quiz to the exercise widgets through the ExerciseAbstractImpl callbacks.
 * getPaper must run first: it builds the paper, whose id doubles as the answer serial, and keeps
 * it in the shared field that getQuestionByQids and loadAnswers read. Questions are fetched
 * through QuestionListAction and converted by toQuestion. When the paper is in check mode, they
 * are paired with saved answers before the callback fires. submitPaperResult gathers one answer
 * string per sub-question, sends them through AnswerSubmitAction and records the outcome in
 * handedIn, while most other overrides return null, false or 0, or do nothing.
 */
package com.up91.android.exercise.view.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.platform.course.view.player.exercise.ExerciseAbstractImpl;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.StdAnswer;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.type.QuestionType;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AnswerSubmitAction;
import com.up91.android.exercise.action.QuestionListAction;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * 视频中的题目, answered in the exercise widgets (ExerciseImplProxy): the paper of the question's
 * ids, its questions fetched by id from the app's question API in the user's current course, its
 * answers saved there in the quiz's own serial (the paper's id) and read back from it when seen
 * again. A footer control hands it in; the widgets' default look for everything else; their
 * notifications go to the listener.
 */
public class VideoQuizExerciseImpl extends ExerciseAbstractImpl {

    private final String title;
    /**
     * Kept in the caller's order; it names the serial in getPaper and is the id list requested in
     * loadAnswers.
     */
    private final ArrayList<Integer> questionIds;
    private final NotifyCallback listener;
    /**
     * Only submitPaperResult writes it, from the action's Boolean result; a failed submission
     * leaves it unchanged.
     */
    private boolean handedIn;
    /**
     * Null until getPaper runs; getQuestionByQids reads its state without a check, so the paper
     * must be requested before any question.
     */
    private Paper paper;

    public VideoQuizExerciseImpl(String title, List<Integer> questionIds, NotifyCallback listener) {
        this.title = title;
        // Copied so that later changes to the caller's list do not alter the serial id or the ids
        // sent for saved answers.
        this.questionIds = new ArrayList<Integer>(questionIds);
        this.listener = listener;
    }

    /**
     * Whether the paper was handed in and its answers saved.
     */
    public boolean isHandedIn() {
        return handedIn;
    }

    @Override
    public void onNotify(NotifyStatus type, Bundle body) {
        // Every notification goes straight to the listener given at construction, with no
        // filtering.
        listener.onNotify(type, body);
    }

    @Override
    public void getPaper(ExerciseCallback<Paper> callback) {
        // The serial is built from the ids in order, e.g. ids 12 and 34 give "video-12-34", so the
        // same ids in the same order map to the same serial.
        StringBuilder serialId = new StringBuilder("video");
        for (Integer questionId : questionIds) {
            serialId.append('-').append(questionId);
        }
        // A fresh Paper replaces any earlier one on each call, so state set on the previous paper,
        // such as loaded user answers, is not carried over.
        paper = new Paper(serialId.toString(), title, questionIds);
        callback.onSuccess(paper);
    }

    @Override
    public void getQuestionByQids(final List<Integer> qIdList, final ExerciseCallback<List<Question>> callback) {
        // The course is read at call time, so questions come from whichever course is current when
        // they are asked for.
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // The result is cast to a BaseEntry holding the app's question list; a payload of another
        // type would fail that cast inside the subscriber.
        ActionHandler.INSTANCE.handle(new QuestionListAction(courseId, qIdList, qIdList.size())).subscribe(new Action1<Serializable>() {
            @Override
            public void call(Serializable result) {
                // The list holds the questions followed by their collect-type copies.
                List<com.up91.android.exercise.service.model.question.Question> fetched =
                        ((BaseEntry<List<com.up91.android.exercise.service.model.question.Question>>) result).getData();
                List<Question> questions = new ArrayList<Question>();
                // Walking qIdList on the outside keeps the requested order; the break takes the
                // first fetched match, and an id with no match is left out of the list.
                for (Integer questionId : qIdList) {
                    for (com.up91.android.exercise.service.model.question.Question question : fetched) {
                        if (question.getQuestionId() == questionId) {
                            questions.add(toQuestion(question));
                            break;
                        }
                    }
                }
                // In check mode the saved answers must be on the paper before the questions are
                // handed on, so the success callback waits for loadAnswers.
                if (paper.getState().isPaperCheck()) {
                    loadAnswers(questions, callback);
                } else {
                    callback.onSuccess(questions);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    /**
     * Seen again: the answers saved in the quiz's serial go on the paper, one for each
     * sub-question, before its questions are handed on.
     */
    private void loadAnswers(final List<Question> questions, final ExerciseCallback<List<Question>> callback) {
        final int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        final String serialId = paper.getId();
        ActionHandler.INSTANCE.handle(new FrameAction<BaseEntry<List<com.up91.android.exercise.service.model.UserAnswer>>>() {
            @Override
            public BaseEntry<List<com.up91.android.exercise.service.model.UserAnswer>> execute() throws Exception {
                BaseEntry<List<com.up91.android.exercise.service.model.UserAnswer>> entry =
                        AppClient.INSTANCE.getApi().getSerialAnswersByIds(courseId, serialId, questionIds);
                // Turns an error entry into an exception, which reaches the Throwable subscriber
                // and becomes onFail.
                entry.throwExceptionIfError();
                return entry;
            }
        }).subscribe(new Action1<BaseEntry<List<com.up91.android.exercise.service.model.UserAnswer>>>() {
            @Override
            public void call(BaseEntry<List<com.up91.android.exercise.service.model.UserAnswer>> result) {
                List<UserAnswer> answers = new ArrayList<UserAnswer>();
                // Each saved answer is matched to its question by id; saved answers for questions
                // not in the list add nothing.
                for (com.up91.android.exercise.service.model.UserAnswer saved : result.getData()) {
                    for (Question question : questions) {
                        if (question.getQid() != saved.getQuestionId()) {
                            continue;
                        }
                        // A plain question stands in as its own single sub-question, matching how
                        // submitPaperResult builds one answer per sub.
                        List<Question> subs = question.isQuestionGroup() ? question.getSubQuestions() : Collections.singletonList(question);
                        // The i-th saved sub-answer goes to the i-th sub-question, stopping at the
                        // shorter list; e.g. three subs and two saved answers give two
                        // UserAnswers, keyed by sub ids such as 5701 and 5702.
                        for (int i = 0; i < subs.size() && i < saved.getSubUserAnswers().size(); i++) {
                            UserAnswer answer = new UserAnswer(subs.get(i).getQid(), subs.get(i).getType());
                            answer.setAnswer(saved.getSubUserAnswers().get(i).getAnswer());
                            answers.add(answer);
                        }
                    }
                }
                // The built list replaces the paper's user answers as a whole.
                paper.setUserAnswers(answers);
                callback.onSuccess(questions);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    @Override
    public void getQuestionByQid(int qId, final ExerciseCallback<Question> callback) {
        getQuestionByQids(Collections.singletonList(qId), new ExerciseCallback<List<Question>>() {
            @Override
            public void onSuccess(List<Question> data) {
                // Takes the first entry of the fetched list; because the lookup goes through
                // getQuestionByQids, check-mode answer loading happens here too.
                callback.onSuccess(data.get(0));
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * Each question's answers, one for each sub-question, saved in the quiz's serial.
     */
    @Override
    public void submitPaperResult(Paper paper, final ExerciseCallback<Boolean> callback) {
        ArrayList<BrushAnswer> answers = new ArrayList<BrushAnswer>();
        // Walks the paper's question ids so answers go out in paper order; each sub-question needs
        // a user answer on the paper, since getAnswer is called on the lookup result without a
        // null check.
        for (Integer questionId : paper.getQuestionIds()) {
            Question question = paper.getQuestionByQid(questionId);
            List<String> subAnswers = new ArrayList<String>();
            for (Question sub : question.isQuestionGroup() ? question.getSubQuestions() : Collections.singletonList(question)) {
                subAnswers.add(paper.getUserAnswerByQid(sub.getQid()).getAnswer());
            }
            // The paper id is sent as the serial, the same one loadAnswers reads back from.
            answers.add(new BrushAnswer(questionId, subAnswers, 0, paper.getId()));
        }
        ActionHandler.INSTANCE.handle(new AnswerSubmitAction(paper.getId(), answers)).subscribe(new Action1<Serializable>() {
            @Override
            public void call(Serializable result) {
                // Stored before the callback runs, so isHandedIn already reflects the result when
                // the callback's receiver reacts.
                handedIn = (Boolean) result;
                callback.onSuccess((Boolean) result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    /**
     * A question of the app as the widgets' question; the sub-questions of a group take the
     * question's id times 100 plus their number.
     */
    private static Question toQuestion(com.up91.android.exercise.service.model.question.Question question) {
        // A non-group question takes its content from its first sub-question and keeps its own id.
        List<SubQuestion> subs = question.getSubQuestions();
        if (!question.isGroup()) {
            return toQuestion(question.getQuestionId(), subs.get(0));
        }
        // The group shell carries only the shared body; options and standard answer are null and
        // the explanation empty, as these live on each sub.
        Question group = new Question(question.getQuestionId(), QuestionType.GROUP, question.getComplexBody(), null, null, "");
        List<Question> subQuestions = new ArrayList<Question>();
        for (int i = 0; i < subs.size(); i++) {
            // For example, question 57's second sub gets 5702; loadAnswers and submitPaperResult
            // both reach the subs through these ids.
            subQuestions.add(toQuestion(question.getQuestionId() * 100 + i + 1, subs.get(i)));
        }
        group.setSubQuestions(subQuestions);
        return group;
    }

    private static Question toQuestion(int qid, SubQuestion sub) {
        QuestionType type;
        // Codes 15 and 20 both become MULTIPLE_CHOICE, and any code outside the listed ones
        // becomes UNKNOWN.
        switch (sub.getType()) {
            case 10:
                type = QuestionType.SINGLE_CHOICE;
                break;
            case 15:
            case 20:
                type = QuestionType.MULTIPLE_CHOICE;
                break;
            case 25:
                type = QuestionType.BRIEF;
                break;
            case 30:
                type = QuestionType.JUDGMENT;
                break;
            case 35:
                type = QuestionType.COMPLETION;
                break;
            default:
                type = QuestionType.UNKNOWN;
        }
        // The standard answer is built with the mapped type, so an UNKNOWN type also reaches
        // StdAnswer.
        return new Question(qid, type, sub.getBody(), sub.getOptions(), new StdAnswer(type, sub.getAnswer()), sub.getExplanation());
    }

    /**
     * This hook and initFragmentActivity are left empty; this class reads the paper's state from
     * the Paper itself.
     */
    @Override
    public void setPaperStatus(int paperStatus) {
    }

    @Override
    public void initFragmentActivity(FragmentActivity activity) {
    }

    /**
     * Returns 0 for both backgrounds; together with the null and false returns below, these are
     * what the widgets receive for the parts this quiz does not supply.
     */
    @Override
    public int getPaperBackground() {
        return 0;
    }

    @Override
    public int getHeaderBackground() {
        return 0;
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(FragmentManager fm, Paper paper) {
        return null;
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        return false;
    }

    @Override
    public String getHeaderTitle(Paper paper) {
        // A null paper gives a null title instead of an exception.
        return paper == null ? null : paper.getTitle();
    }

    /**
     * While the paper is answered, one control to hand it in ([交卷], the widgets' commit dialog);
     * seen again (check mode), no footer.
     */
    @Override
    public List<ElasticView> getFooterFrontElasticViews(final FragmentActivity activity, Paper paper) {
        // Check mode is read on the paper passed in, not on the field.
        if (paper.getState().isPaperCheck()) {
            return null;
        }
        // The widget shows no title of its own and takes a press only when clickable.
        ElasticView commit = new ElasticView(activity, null);
        commit.setTitle(activity.getString(R.string.commit));
        TextView titleView = new TextView(activity);
        titleView.setText(commit.getTitle());
        commit.addView(titleView);
        commit.setClickable(true);
        // The view acts as its own touch listener, and a press only opens ExerciseManager's commit
        // dialog; nothing is submitted from here.
        commit.setOnTouchListener(commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseManager.INSTANCE.showCommitExerciseDialog(activity);
            }
        });
        // A single-item list; the back footer from getFooterBackElasticViews stays null in both
        // modes.
        return Collections.singletonList(commit);
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(FragmentActivity activity, Paper paper) {
        return null;
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                                DefaultSubjectInputDialog.SubjectInputListener listener) {
        return null;
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return null;
    }

    /**
     * This and the three dialog methods after it return false for every paper.
     */
    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    /**
     * No custom list adapter is given for any question or position.
     */
    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
                                               int paperCount, int position) {
        return null;
    }

    /**
     * Returns false after every build, taking no action on the paper.
     */
    @Override
    public boolean afterBuildPaper(FragmentActivity activity, Paper paper) {
        return false;
    }
}
