/*
 * Time-up notice for the exam paper screen. The static entry requests the dialog through
 * DialogHelper for any non-null paper, whatever the answer count. The dialog takes the answer
 * result from its arguments and shows a fixed message. Its single button asks the exam scene to
 * show the score dialog and then finishes the activity.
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
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.DialogHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

/**
 * 默认的考试时间到的提示对话框
 * 
 */
public class DefaultExamTimeupTipsDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {

	public static final String TAG = DefaultExamTimeupTipsDialog.class.getSimpleName();

    private TextView statusTitleView;
    private TextView contentView;
    private TextView confirmButton;

	private UserAnswerResult answerResult;
	private boolean contentShown = false;
	/**
	 * Built with a reference to this dialog and attached in onActivityCreated, where it receives
	 * the dialog's key events.
	 */
	private DialogInterface.OnKeyListener keyListener = new TimeupDialogKeyListener(this);


    /**
     * The result is stored in the arguments so it is restored with the fragment.
     */
    public static DefaultExamTimeupTipsDialog newInstance(UserAnswerResult answerResult) {
        DefaultExamTimeupTipsDialog frag = new DefaultExamTimeupTipsDialog();
        Bundle args = new Bundle();
        args.putSerializable("BkeyAnswerResult", answerResult);
        frag.setArguments(args);
        return frag;
    }

    /**
     * 弹出考试时间到的提示对话框
     */
    public static boolean showTimeupDialog(FragmentActivity fragmentActivity, Paper paper) {
        if (paper == null) {
            return false;
        }
        fragmentActivity.getSupportFragmentManager();

        // Unlike the exit dialog, there is no done-count check, so even a paper with no answers
        // gets the dialog.
        UserAnswerResult result = paper.getUserAnswerResult();
        DialogHelper.showFragment(fragmentActivity.getSupportFragmentManager(), new TimeupDialogFactory(result), null);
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
        return inflater.inflate(R.layout.include_exam_timeup_confirm, null);
    }

    @Override
    protected void initViews(View fragmentView, Bundle savedInstanceState)
    {
        statusTitleView = (TextView) fragmentView.findViewById(R.id.tv_status_title);
        contentView = (TextView) fragmentView.findViewById(R.id.tv_dialog_content);
        // The only button reuses the tv_left_button id, which onClick checks.
        confirmButton = (TextView) fragmentView.findViewById(R.id.tv_left_button);
        confirmButton.setOnClickListener(this);
        statusTitleView.setText(R.string.str_exam_timeup);
        confirmButton.setText(getString(R.string.confirm_sure));
        updateContentText();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(keyListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            answerResult = (UserAnswerResult) bundle.getSerializable("BkeyAnswerResult");
        }

        // Without a result the dialog dismisses itself, even though the shown text does not use
        // the result.
        if(answerResult == null){
            dismiss();
        }
        updateContentText();
	}


	@Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.tv_left_button){
			// showScoreAndFinish runs before dismiss, so the score request is made while the
			// activity is still alive; finish then closes it.
			showScoreAndFinish(getActivity());
        }
        dismiss();
    }

	private void updateContentText(){
        contentView.setText(R.string.str_exam_timeup_content);
    }



    private static void showScoreAndFinish(FragmentActivity fragmentActivity){
		try{
			// A failing score request is only logged; finish in the finally block always closes
			// the activity.
			ExamManager.getInstance().getExamScene().showScoreDialog(fragmentActivity);
		}catch(Exception e){
			Log.e(TAG, "showScoreDialog failed", e);
		}finally{
			fragmentActivity.finish();
		}
	}

}
