/*
 * Supplies the exercise and exam implementations a course gives to the exercise player, backed by
 * the sample paper and the sample exam. Page reads the resource from its "exercise_provider"
 * argument and stores it in a static field. It then starts an exam for PAPER resources and an
 * exercise for every other type. Exercise and Exam pass almost every call straight to their
 * sample; only getPaper builds a paper here, titled from that static provider, so a Page must be
 * created before either getPaper runs.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exam.SampleExam;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.up91.module.exercise.SamplePaper;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.List;

/**
 * A course's exercise page and its policies, as the lessons hand them to the exercise player: the
 * page (the course's "exerciseClass") starts an exercise through ExerciseImplProxy, or a paper's
 * exam through ExamImplProxy, with the sample questions of the widgets' and exams' tests.
 */
public class CourseExercises {

    /**
     * Fragment named as the course's exercise class; its onCreate decides between the exam and the
     * exercise path.
     */
    public static class Page extends Fragment {
        /**
         * Static because Exercise and Exam hold no reference to the page yet need its resource;
         * each new Page overwrites it, so only the latest opened resource is seen.
         */
        static ResourceProvider provider;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Same argument key the study test's page reads; the cast requires that a
            // ResourceProvider was stored there.
            provider = (ResourceProvider) getArguments().getSerializable("exercise_provider");
            // Only PAPER takes the exam path; EXERCISE and any other type start a plain exercise.
            if (provider.getPlatformResource().getType() == ResourceType.PAPER) {
                // init comes before startExam on the same proxy, handing it a fresh Exam each time
                // a page is created.
                ExamImplProxy.getInstance().init(getActivity(), new Exam());
                // "e1" is a fixed exam id and the null third argument is the question id list,
                // which Exam.getPaper later supplies from the sample paper.
                ExamImplProxy.getInstance().startExam(getActivity(),
                        new ExamPaper("e1", provider.getPlatformResource().getTitle(), null));
            } else {
                // Same order for exercises: register a new Exercise with the proxy, then start it.
                ExerciseImplProxy.getInstance().init(getActivity(), new Exercise());
                ExerciseImplProxy.getInstance().startExercise(getActivity());
            }
        }
    }

    /** The sample paper, titled by the resource the page was opened with. */
    public static class Exercise extends ExerciseAbstractImpl {
        /**
         * One sample per Exercise; every delegated call goes to this same object, so whatever it
         * keeps between calls is shared within one exercise run.
         */
        final SamplePaper sample = new SamplePaper();

        /**
         * Notifications from the player are ignored.
         */
        @Override
        public void onNotify(NotifyStatus type, Bundle body) {
        }

        @Override
        public void getPaper(ExerciseCallback<Paper> callback) {
            // A fresh sample paper per call; only its title is replaced, by the title of the
            // resource the last Page was opened with.
            Paper paper = SamplePaper.newPaper();
            paper.setTitle(Page.provider.getPlatformResource().getTitle());
            // Answers at once, on the calling thread, through the callback.
            callback.onSuccess(paper);
        }

        @Override
        public void getQuestionByQids(List<Integer> qIdList, ExerciseCallback<List<Question>> callback) {
            // The ids asked for come from the paper built in getPaper, which the same sample class
            // produced.
            sample.getQuestionByQids(qIdList, callback);
        }

        @Override
        public void getQuestionByQid(int qId, ExerciseCallback<Question> callback) {
            sample.getQuestionByQid(qId, callback);
        }

        @Override
        public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback) {
            // Submission goes to the sample; nothing in this class sends results elsewhere.
            sample.submitPaperResult(paper, callback);
        }

        @Override
        public void setPaperStatus(int paperStatus) {
            sample.setPaperStatus(paperStatus);
        }

        /**
         * No extra set-up of the hosting activity.
         */
        @Override
        public void initFragmentActivity(FragmentActivity activity) {
        }

        /**
         * Backgrounds, header views and title all come from the sample, so the course exercise is
         * laid out like the sample's.
         */
        @Override
        public int getPaperBackground() {
            return sample.getPaperBackground();
        }

        @Override
        public int getHeaderBackground() {
            return sample.getHeaderBackground();
        }

        @Override
        public List<ElasticView> getHeaderElasticViews(FragmentManager fm, Paper paper) {
            return sample.getHeaderElasticViews(fm, paper);
        }

        @Override
        public Boolean getHeaderElasticViewAutoOrder() {
            return sample.getHeaderElasticViewAutoOrder();
        }

        @Override
        public String getHeaderTitle(Paper paper) {
            return sample.getHeaderTitle(paper);
        }

        /**
         * Footer views before and after the questions are the sample's, built for the given
         * activity and paper.
         */
        @Override
        public List<ElasticView> getFooterFrontElasticViews(FragmentActivity activity, Paper paper) {
            return sample.getFooterFrontElasticViews(activity, paper);
        }

        @Override
        public List<ElasticView> getFooterBackElasticViews(FragmentActivity activity, Paper paper) {
            return sample.getFooterBackElasticViews(activity, paper);
        }

        /**
         * The subjective-answer input dialog is the sample's, with the listener passed through
         * unchanged.
         */
        @Override
        public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                                    DefaultSubjectInputDialog.SubjectInputListener listener) {
            return sample.getSubjectInputDialog(context, question, userAnswer, listener);
        }

        @Override
        public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
            return sample.getExerciseCardDialog(context, paper);
        }

        /**
         * Each dialog hook returns the sample's boolean unchanged, so the player does whatever the
         * sample chooses.
         */
        @Override
        public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
            return sample.showDefaultSummaryDialog(activity, paper);
        }

        @Override
        public boolean showExitConfirmDialog(FragmentActivity activity, Paper paper) {
            return sample.showExitConfirmDialog(activity, paper);
        }

        @Override
        public boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper) {
            return sample.showCommitConfirmDialog(activity, paper);
        }

        @Override
        public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
            return sample.showScoreDialog(activity, paper);
        }

        /**
         * Question count and position pass through untouched to the sample's adapter.
         */
        @Override
        public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
                                                   int paperCount, int position) {
            return sample.getPaperListviewAdapter(activity, callback, question, paperCount, position);
        }

        /**
         * Post-build step is the sample's, returning its flag.
         */
        @Override
        public boolean afterBuildPaper(FragmentActivity activity, Paper paper) {
            return sample.afterBuildPaper(activity, paper);
        }
    }

    /** The sample exam, titled by the resource the page was opened with. */
    public static class Exam extends ExamAbstractImpl {
        /**
         * One sample exam per Exam, shared by every delegated call below.
         */
        final SampleExam sample = new SampleExam();

        @Override
        public void onNotify(NotifyStatus type, Bundle body) {
        }

        @Override
        public void getExaminfo(Bundle args, ExerciseCallback<OnlineExamInfo> callback) {
            // Exam info comes entirely from the sample; only the paper is built here.
            sample.getExaminfo(args, callback);
        }

        @Override
        public void getPaper(ExerciseCallback<ExamPaper> callback) {
            // Same id "e1" that startExam used, the resource's title, and the question ids of a
            // fresh sample paper, so exam questions are those of the exercise sample.
            callback.onSuccess(new ExamPaper("e1", Page.provider.getPlatformResource().getTitle(),
                    SamplePaper.newPaper().getQuestionIds()));
        }

        @Override
        public void getQuestionByQids(List<Integer> qIdList, ExerciseCallback<List<Question>> callback) {
            sample.getQuestionByQids(qIdList, callback);
        }

        @Override
        public void getQuestionByQid(int qId, ExerciseCallback<Question> callback) {
            sample.getQuestionByQid(qId, callback);
        }

        @Override
        public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback) {
            sample.submitPaperResult(paper, callback);
        }

        @Override
        public void setPaperStatus(int paperStatus) {
            sample.setPaperStatus(paperStatus);
        }

        @Override
        public List<UserAnswer> getExamAnswerFromDb(String paperId) {
            // Every exam paper here has id "e1", so stored answers are looked up under that id
            // whichever resource opened the exam.
            return sample.getExamAnswerFromDb(paperId);
        }

        @Override
        public <T> void finishExam(ExerciseCallback<T> callback) {
            // The generic callback is passed through without reading its result.
            sample.finishExam(callback);
        }

        @Override
        public List<ElasticView> getHeaderElasticViews(Context context, Paper paper) {
            // Unlike the exercise's, the exam's header views are built from a Context, not a
            // fragment manager.
            return sample.getHeaderElasticViews(context, paper);
        }

        @Override
        public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
            return sample.getExerciseCardDialog(context, paper);
        }

        @Override
        public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                                    DefaultSubjectInputDialog.SubjectInputListener listener) {
            return sample.getSubjectInputDialog(context, question, userAnswer, listener);
        }

        @Override
        public void afterPagerDataLoaded(FragmentActivity activity, Paper paper) {
            // Runs the sample's step once the pager's data has loaded.
            sample.afterPagerDataLoaded(activity, paper);
        }

        @Override
        public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
            return sample.showScoreDialog(activity, paper);
        }

        @Override
        public boolean showExitConfirmDialog(FragmentActivity activity, Paper paper) {
            return sample.showExitConfirmDialog(activity, paper);
        }

        /**
         * No extra set-up of the hosting activity, as for exercises.
         */
        @Override
        public void initFragmentActivity(FragmentActivity activity) {
        }

        @Override
        public boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper) {
            return sample.showCommitConfirmDialog(activity, paper);
        }

        @Override
        public boolean showDefaultExamTimeupDialog(FragmentActivity activity, Paper paper) {
            // The time-up dialog is the sample's, with its flag returned unchanged.
            return sample.showDefaultExamTimeupDialog(activity, paper);
        }

        @Override
        public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
            return sample.showDefaultSummaryDialog(activity, paper);
        }

        @Override
        public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback notifyCb, Question question,
                                                   int paperPos, int qPos) {
            // Paper and question positions pass straight to the sample's adapter.
            return sample.getPaperListviewAdapter(activity, notifyCb, question, paperPos, qPos);
        }

        @Override
        public int getHeaderBackground() {
            return sample.getHeaderBackground();
        }

        @Override
        public int getPaperBackground() {
            return sample.getPaperBackground();
        }

        @Override
        public View getHeaderTitleView(Context context, Paper paper) {
            // Title view, card footer and footer views are all the sample's; the footer views here
            // take only the paper.
            return sample.getHeaderTitleView(context, paper);
        }

        @Override
        public View getCardFooterView(FragmentActivity activity, Paper paper) {
            return sample.getCardFooterView(activity, paper);
        }

        @Override
        public List<ElasticView> getFooterBackElasticViews(Paper paper) {
            return sample.getFooterBackElasticViews(paper);
        }

        @Override
        public List<ElasticView> getFooterFrontElasticViews(Paper paper) {
            return sample.getFooterFrontElasticViews(paper);
        }

        @Override
        public Boolean getHeaderElasticViewAutoOrder() {
            return sample.getHeaderElasticViewAutoOrder();
        }
    }
}
