/*
 * Exit confirmation for the exam paper screen. The static entry finishes the activity at once when
 * no question is answered and otherwise shows this dialog through DialogHelper. The dialog reads
 * the answer result from its arguments and shows how many questions are done. On confirm it sends
 * a PAPER_EXITED notification with the current paper, then finishes the activity.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.DialogHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

/**
 * 默认的退出考试的对话框
 * 
 */
public class DefaultExamExitConfirmDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {

	public static final String TAG = DefaultExamExitConfirmDialog.class.getSimpleName();

    private TextView statusTitleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

	private UserAnswerResult answerResult;
	/**
	 * Set once the count text is written; updateContentText is called from both initViews and
	 * onActivityCreated, and this flag keeps a second call from rewriting it.
	 */
	private boolean contentShown = false;
	private DialogInterface.OnKeyListener keyListener = new ExitDialogKeyListener(this);


    public static DefaultExamExitConfirmDialog newInstance(UserAnswerResult answerResult) {
        DefaultExamExitConfirmDialog frag = new DefaultExamExitConfirmDialog();
        Bundle args = new Bundle();
        // The result is kept in the arguments, which the fragment framework restores with the
        // fragment, rather than only in a field.
        args.putSerializable("BkeyAnswerResult", answerResult);
        frag.setArguments(args);
        return frag;
    }

    /**
     * 弹出退出确认对话框，未作答任何题目时直接退出
     */
    public static boolean showExitConfirmDialog(FragmentActivity fragmentActivity, Paper paper) {
        if (paper == null) {
            return false;
        }
        fragmentActivity.getSupportFragmentManager();

        UserAnswerResult result = paper.getUserAnswerResult();
        // With a done count of 0 no dialog appears and the activity finishes; with 3 the dialog
        // opens. Both paths return true.
        if(result.getDoneCnt() == 0){
            exitExamPaper(fragmentActivity);
        }else{
            DialogHelper.showFragment(fragmentActivity.getSupportFragmentManager(), new ExitDialogFactory(result), null);
        }

        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ExerciseConfirmDialog);

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.include_exercise_confirm, null);
    }

    @Override
    protected void initViews(View fragmentView, Bundle savedInstanceState)
    {
        statusTitleView = (TextView) fragmentView.findViewById(R.id.tv_status_title);
        contentView = (TextView) fragmentView.findViewById(R.id.tv_dialog_content);
        leftButton = (TextView) fragmentView.findViewById(R.id.tv_left_button);
        rightButton = (TextView) fragmentView.findViewById(R.id.tv_right_button);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        statusTitleView.setText(R.string.confirm_exit);
        leftButton.setText(getString(R.string.confirm_cancel));
        rightButton.setText(getString(R.string.confirm_sure));
        updateContentText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touches outside cannot close the dialog, and key events go to ExitDialogKeyListener,
        // which holds this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(keyListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            answerResult = (UserAnswerResult) bundle.getSerializable("BkeyAnswerResult");
        }

        // A missing result dismisses the dialog; updateContentText still runs but writes nothing
        // because answerResult is null.
        if(answerResult == null){
            dismiss();
        }
        updateContentText();
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The left (cancel) button only dismisses; the right one exits the paper first, then both
        // paths dismiss.
        if(vId == R.id.tv_left_button){

        }else if(vId == R.id.tv_right_button){
            exitExamPaper(getActivity());
        }
        dismiss();
    }


	private void updateContentText() {
		if(!contentShown && answerResult != null){
            String count = String.valueOf(answerResult.getDoneCnt());
            // The done count is passed as a string argument to the confirm_undone_exit_content
            // format resource.
            String content = getString(R.string.confirm_undone_exit_content,count);
            contentView.setText(content);
			contentShown = true;
		}
	}


	private static void exitExamPaper(FragmentActivity fragmentActivity) {
		// Any exception from the notification path is only logged; finish in the finally block
		// closes the activity whether or not PAPER_EXITED was sent.
		try{
			Bundle bundle = new Bundle();
			bundle.putSerializable("BkeyPaper", ExamManager.getInstance().getExamScene().getCurrentPaper());
	         ExamManager.getInstance().notifyPaperState(
					 NotifyStatus.PAPER_EXITED, bundle);
		}catch(Exception e){
			Log.e(TAG, "exit paper notification failed", e);
		}finally{
			fragmentActivity.finish();
		}
	}
}
