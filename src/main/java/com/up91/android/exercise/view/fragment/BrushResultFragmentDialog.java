/*
 * Shows the summary dialog for a brush-question session, using a BrushQuestionData passed in the
 * arguments. onBaseCreate reads the data and looks up the views; refreshData then copies counts,
 * time, title and two progress rings into them and schedules refreshRunnable 600 ms later. While
 * resumed, the dialog posts PAUSE_TIMER and tells the optional BrushTimer it is shown. On dismiss
 * it cancels the pending refresh and posts UPDATE_HEADER_TIMER, and on destroy it notifies the
 * BrushTimer again. Clicks on the three actionable views all go to one BrushResultClickListener
 * built with this dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;
import com.up91.android.exercise.util.BrushTimer;
import com.up91.android.exercise.util.CountFormatter;
import com.up91.android.exercise.view.widget.CircleProgressView;

import java.util.List;

public class BrushResultFragmentDialog extends AssistDialogFragment {

    CircleProgressView progressView;
    CircleProgressView rightProgressView;

    /**
     * Optional timer hook: onResume calls onDialogShown and onDestroy calls onDialogDestroyed,
     * each only when a listener has been set.
     */
    private BrushTimer lifecycleListener;

    public void setLifecycleListener(BrushTimer lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Stores the data under the same key that loadQuestionData reads back, so both strings must
     * stay equal; a null argument makes loadQuestionData report failure.
     */
    public static BrushResultFragmentDialog newInstance(BrushQuestionData brushQuestionData) {
        BrushResultFragmentDialog instance = new BrushResultFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable("brush_question_data", brushQuestionData);
        instance.setArguments(args);
        return instance;
    }

    private TextView correctCountText;
    private TextView errorCountText;
    private TextView answerTimeText;
    TextView answerQuestionText;
    private TextView endAnswerText;
    private TextView cleanErrorText;
    private TextView titleText;
    private TextView questionCountText;

    private RelativeLayout errorQuestionLayout;

    BrushQuestionData questionData;
    TextView hasAnswerCountText;
    TextView hasAnswerRightCountText;

    /**
     * Created with the dialog, so it uses the looper of the constructing thread; onDismiss nulls
     * it and refreshData builds a new one if needed.
     */
    private Handler handler = new Handler();

    /**
     * Built at construction with a reference to this dialog, so it exists before refreshData first
     * posts it.
     */
    private Runnable refreshRunnable = new BrushResultRefreshTask(this);

    /**
     * Callback contract a host registers through setResultListener, carrying either a list of
     * error question ids or a position.
     */
    public interface ResultListener {
        void onErrorQuestionsChanged(List<Integer> errorQuestions);
        void onPositionChanged(int position);
    }

    ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brush_question_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // dismiss() runs only when no question data could be read from the arguments.
        if (!loadQuestionData()) {
            dismiss();
        }
        // View lookup must come first because refreshData writes into every field that bindViews
        // assigns.
        bindViews();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] size = ScreenUtils.getScreenSize(getActivity());
        // Width becomes the screen width minus 32 dp, and the height keeps its current value; for
        // example, a 1080 px screen at density 3 gives 1080 - 96 = 984 px.
        getDialog().getWindow().setLayout(size[0] - DensityUtils.dpToPx(getActivity(), 32.0F), getDialog().getWindow().getAttributes().height);
        if (lifecycleListener != null) {
            lifecycleListener.onDialogShown();
        }
        // Paired with the UPDATE_HEADER_TIMER event posted from onDismiss.
        EventBus.post("PAUSE_TIMER");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            // Cancels a refresh still waiting in the queue so refreshRunnable does not fire after
            // dismissal.
            handler.removeCallbacks(refreshRunnable);
            handler = null;
        }
        EventBus.post("UPDATE_HEADER_TIMER");
    }

    private void refreshData() {
        correctCountText.setText(questionData.getCorrectSubjectCount() + "");
        errorCountText.setText(questionData.getmErrorQuestionIds().size() + "");
        // The answer-question action is hidden only when every answered question is counted as
        // either correct or wrong and no submit is in progress; for example, 10 answered with 7
        // correct and 3 errors hides it, while 10 answered with 7 and 2 shows it.
        if (questionData.getAnswerQuestionCount() == (questionData.getCorrectSubjectCount() + questionData.getmErrorQuestionIds().size()) && !BrushQuestionExerciseFragment.isSubmitting) {
            answerQuestionText.setVisibility(View.GONE);
        } else {
            answerQuestionText.setVisibility(View.VISIBLE);
        }
        // With no error ids, the clean-error link is hidden, the count is forced to 0 and the
        // error row stops taking clicks.
        if (questionData.getmErrorQuestionIds().size() <= 0) {
            cleanErrorText.setVisibility(View.GONE);
            errorCountText.setText("0");
            errorQuestionLayout.setEnabled(false);
        } else {
            cleanErrorText.setVisibility(View.VISIBLE);
            errorQuestionLayout.setEnabled(true);
        }
        // Cost time is cast to int and then integer-divided by 1000, truncating to whole seconds:
        // 95,999 ms becomes 95 before formatDuration.
        answerTimeText.setText(AssistUtils.formatDuration((long) ((int) questionData.getCostTime() / 1000)));
        titleText.setText(questionData.getCatalogTitle());
        questionCountText.setText(String.format(getResources().getString(R.string.total_exercise),
                questionData.getTotalCount()));
        hasAnswerCountText.setText(questionData.getHasAnswerQuestionCount() + "");
        hasAnswerRightCountText.setText(CountFormatter.format(questionData.getHasAnswerQuestionRightProgress()));

        progressView.setProgress(questionData.getHasAnswerQuestionProgress(), false);
        rightProgressView.setProgress(questionData.getHasAnswerQuestionRightProgress(), false);

        // The handler is null after a dismissal, so a later refresh builds a new one before
        // posting.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(refreshRunnable, 600L);
    }

    private void bindViews() {
        correctCountText = (TextView) getView().findViewById(R.id.tv_correct_answer);
        errorCountText = (TextView) getView().findViewById(R.id.tv_error_answer);
        answerTimeText = (TextView) getView().findViewById(R.id.tv_answer_time);

        titleText = (TextView) getView().findViewById(R.id.tv_brush_question_title);
        questionCountText = (TextView) getView().findViewById(R.id.tv_brush_question_count);

        answerQuestionText = (TextView) getView().findViewById(R.id.tv_answer_question);
        endAnswerText = (TextView) getView().findViewById(R.id.tv_end_answer);
        cleanErrorText = (TextView) getView().findViewById(R.id.tv_clean_error_question);

        errorQuestionLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question);

        progressView = (CircleProgressView) getView().findViewById(R.id.cpv_has_answer);
        rightProgressView = (CircleProgressView) getView().findViewById(R.id.cpv_has_answer_right);

        hasAnswerCountText = (TextView) getView().findViewById(R.id.tv_has_answer_count);
        hasAnswerRightCountText = (TextView) getView().findViewById(R.id.tv_has_answer_right_count);

        endAnswerText.setOnClickListener(clickListener);
        answerQuestionText.setOnClickListener(clickListener);
        errorQuestionLayout.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run at construction, so this listener exists before onBaseCreate calls
     * bindViews, even though it is declared further down.
     */
    private View.OnClickListener clickListener = new BrushResultClickListener(this);

    /**
     * Returns false when there are no arguments or the stored entry is missing or null;
     * onBaseCreate then dismisses.
     */
    private boolean loadQuestionData() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        questionData = (BrushQuestionData) args.getSerializable("brush_question_data");
        return !(questionData == null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.GuideUserDlg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDialogDestroyed();
        }
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }
}
