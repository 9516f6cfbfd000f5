/*
 * Asks the user to confirm leaving a paper that has answers in it, then performs the exit.
 * confirmExit is the entry point: it returns false with no paper, exits straight away when zero
 * questions are answered, and otherwise shows this dialog through DialogHelper and
 * ExitConfirmDialogFactory. The dialog reads its UserAnswerResult from the arguments in
 * onActivityCreated, ignores touches outside, and passes key events to ExitConfirmKeyListener.
 * Confirming calls exitPaper, which reports PAPER_EXITED to ExerciseManager and then finishes the
 * activity.
 */
package com.nd.up91.module.exercise.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.DialogHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultExitConfirmDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultExitConfirmDialog.class.getSimpleName();
    private TextView statusTitle;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private UserAnswerResult answerResult;
    /**
     * Set once the count text is written, so any later showUndoneContent call does nothing.
     */
    private boolean contentShown = false;
    private DialogInterface.OnKeyListener keyListener = new ExitConfirmKeyListener(this);

    public static DefaultExitConfirmDialog newInstance(UserAnswerResult answerResult) {
        DefaultExitConfirmDialog fragment = new DefaultExitConfirmDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyAnswerResult", answerResult);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns true whenever a paper is given, whether it exited at once or only opened the dialog.
     * For example, a paper with 0 done questions finishes the activity without asking.
     */
    public static boolean confirmExit(FragmentActivity context, Paper paper) {
        if (paper == null) {
            return false;
        }
        context.getSupportFragmentManager();
        UserAnswerResult answerResult = paper.getUserAnswerResult();
        if (answerResult.getDoneCnt() == 0) {
            exitPaper(context);
        } else {
            DialogHelper.showFragment(context.getSupportFragmentManager(), new ExitConfirmDialogFactory(answerResult), null);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ExerciseConfirmDialog);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.include_exercise_confirm, null);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        statusTitle = (TextView) view.findViewById(R.id.tv_status_title);
        contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        leftButton = (TextView) view.findViewById(R.id.tv_left_button);
        rightButton = (TextView) view.findViewById(R.id.tv_right_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        statusTitle.setText(R.string.confirm_exit);
        leftButton.setText(getString(R.string.confirm_cancel));
        rightButton.setText(getString(R.string.confirm_sure));
        // If answerResult is still null here, nothing is written, and the call in
        // onActivityCreated fills in the text instead.
        showUndoneContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(keyListener);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.answerResult = (UserAnswerResult) bundle.getSerializable("BkeyAnswerResult");
        }

        // Without a result there is nothing to confirm, so the dialog closes; showUndoneContent
        // then returns early on the null.
        if (answerResult == null) {
            dismiss();
        }
        showUndoneContent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the right button exits, and every click then closes the dialog.
        if (id == R.id.tv_left_button) {
        } else if (id == R.id.tv_right_button) {
            exitPaper(getActivity());
        }
        dismiss();
    }

    private void showUndoneContent() {
        if (contentShown || answerResult == null) {
            return;
        }
        // The done count, for example "3", is formatted into the confirm_undone_exit_content
        // string.
        String countStr = String.valueOf(answerResult.getDoneCnt());
        contentView.setText(getString(R.string.confirm_undone_exit_content, countStr));
        contentShown = true;
    }

    /**
     * Reads the current paper from the exercise scene, not from this dialog's arguments, and sends
     * it under "BkeyPaper" with PAPER_EXITED.
     */
    private static void exitPaper(final FragmentActivity context) {
        try {
            Bundle bundle = new Bundle();
            Paper paper = ExerciseManager.INSTANCE.getExerciseScene().getCurrentPaper();
            bundle.putSerializable("BkeyPaper", paper);
            ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_EXITED, bundle);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            context.finish();
        }
    }
}
