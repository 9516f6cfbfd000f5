/*
 * Asks the user to confirm handing in a paper and, on confirmation, commits the result through
 * ExerciseManager. submitPaper is the entry point: it returns false for a missing paper or a
 * finishing activity, shows nothing when no question has been answered, and otherwise shows this
 * dialog through DialogHelper and SubmitConfirmDialogFactory. The dialog takes its
 * UserAnswerResult from the arguments in onActivityCreated, ignores touches outside, and passes
 * key events to SubmitConfirmKeyListener. Its text says either that every question is done or how
 * many remain, with that count colored.
 */
package com.nd.up91.module.exercise.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.DialogHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultSubmitConfirmDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultSubmitConfirmDialog.class.getSimpleName();
    private TextView statusTitle;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private UserAnswerResult answerResult;
    private boolean contentShown = false;
    private DialogInterface.OnKeyListener keyListener = new SubmitConfirmKeyListener(this);

    public static DefaultSubmitConfirmDialog newInstance(UserAnswerResult answerResult) {
        DefaultSubmitConfirmDialog fragment = new DefaultSubmitConfirmDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyAnswerResult", answerResult);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns true for any usable paper, including the case with 0 done answers, where no dialog
     * appears and nothing is committed.
     */
    public static boolean submitPaper(FragmentActivity context, Paper paper) {
        if (paper == null || context.isFinishing()) {
            return false;
        }
        context.getSupportFragmentManager();
        UserAnswerResult answerResult = paper.getUserAnswerResult();

        if (answerResult.getDoneCnt() == 0) {
            // 尚未作答时不弹出确认框
        } else {
            DialogHelper.showFragment(context.getSupportFragmentManager(), new SubmitConfirmDialogFactory(answerResult), null);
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

        statusTitle.setText(getString(R.string.confirm_submit_title));
        leftButton.setText(getString(R.string.confirm_cancel));
        rightButton.setText(getString(R.string.confirm_sure));
        // Returns early while answerResult is null; the call at the end of onActivityCreated
        // writes the text once the result is loaded.
        showSubmitContent();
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

        // A missing result closes the dialog; showSubmitContent then returns early on the null.
        if (answerResult == null) {
            dismiss();
        }
        showSubmitContent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the right button commits the result, and every click then closes the dialog.
        if (id == R.id.tv_left_button) {
        } else if (id == R.id.tv_right_button) {
            ExerciseManager.INSTANCE.commitExerciseResult(getActivity());
        }
        dismiss();
    }

    private void showSubmitContent() {
        if (contentShown || answerResult == null) {
            return;
        }
        if (answerResult.getTotalCnt() == answerResult.getDoneCnt()) {
            contentView.setText(getString(R.string.confirm_submit_content_doned));
        } else {
            // Remaining is total minus done; for example, total 20 and done 17 gives "3".
            String countStr = String.valueOf(answerResult.getTotalCnt() - answerResult.getDoneCnt());
            SpannableString spannableString = new SpannableString(getString(R.string.confirm_submit_content_undoned, countStr));
            // Colors countStr.length() characters starting at index 4 of the formatted text. With
            // count "12", that covers indexes 4 and 5 (end 6, exclusive).
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.confirm_nodone_count_color)), 4,
                    4 + countStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            // The flag is set only on this branch, so when every question is done the fixed text
            // is written again on each call.
            contentShown = true;
        }
    }

}
