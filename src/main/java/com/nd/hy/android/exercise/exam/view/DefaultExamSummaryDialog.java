/*
 * Dialog that shows a paper's summary text through HtmlHelper under a fixed title. The static
 * entry builds one from Paper.getSummary and adds it under TAG only when the fragment manager has
 * no fragment with that tag. The dialog reads the text back from its arguments and dismisses
 * itself when the text is null or empty.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultExamSummaryDialog extends ExerciseBaseDialogFragment implements View.OnClickListener  {

	public static final String TAG = DefaultExamSummaryDialog.class.getSimpleName();
    private ImageView cancelView;
    private TextView tipContentView;
    private TextView titleView;
	private String summary;


    public static DefaultExamSummaryDialog newInstance(String summary) {
        DefaultExamSummaryDialog frag = new DefaultExamSummaryDialog();
        Bundle args = new Bundle();
        args.putSerializable("BkeyPaperSummary", summary);
        frag.setArguments(args);
        return frag;
    }

	/**
	 * Returns false only for a null paper; a non-null paper yields true even when an existing
	 * dialog keeps the new one from showing.
	 */
	public static boolean showSummaryDialog(FragmentActivity fragmentActivity, Paper paper) {
        boolean ret = true;
        if (paper != null) {
            DefaultExamSummaryDialog scoreDialog = newInstance(paper.getSummary());
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            // Shown only when no summary dialog is already added under the same tag.
            if (fm.findFragmentByTag(TAG) == null) {
                scoreDialog.show(fm, TAG);
                // Called after show, so the back key cannot cancel the dialog; closing it goes
                // through onClick.
                scoreDialog.setCancelable(false);
            }
        } else {
            ret = false;
        }
        return ret;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ExerciseConfirmDialog);

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.include_exercise_summary, null);
    }

    @Override
    protected void initViews(View fragmentView, Bundle savedInstanceState)
    {
        cancelView = (ImageView) fragmentView.findViewById(R.id.img_cancle);
        tipContentView = (TextView) fragmentView.findViewById(R.id.tv_tip_content);
        titleView = (TextView) fragmentView.findViewById(R.id.tv_exercise_summary_dialog_title);

        cancelView.setOnClickListener(this);
        updateContentText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            summary = (String) bundle.getSerializable("BkeyPaperSummary");
        }

        // A null or zero-length summary dismisses the dialog, while a one-character summary is
        // kept; updateContentText still runs afterwards.
        if(summary == null || summary.length() <= 0){
            dismiss();
        }
        updateContentText();
	}


	@Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the cancel image has this listener, so every click dismisses.
        if(vId == R.id.img_cancle){
        	
        }
        dismiss();
    }

	/**
	 * Runs from initViews and again at the end of onActivityCreated, after summary is read from
	 * the arguments; no flag limits it, so each call rewrites the title and the text.
	 */
	private void updateContentText(){
        titleView.setText(getString(R.string.exam_paper_summary));
        HtmlHelper.setHtmlText(tipContentView, 0,
                summary, getActivity());
    }
}
