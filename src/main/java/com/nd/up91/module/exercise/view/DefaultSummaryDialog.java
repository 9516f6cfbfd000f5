/*
 * Shows a paper's summary text as a dialog that back presses and outside touches do not close.
 * showSummary builds the dialog from Paper.getSummary, shows it under TAG only if the fragment
 * manager holds none with that tag, and makes it not cancelable. The summary string travels in the
 * arguments and is read in onActivityCreated, where a missing or empty summary closes the dialog.
 * HtmlHelper renders the summary into the content view.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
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

public class DefaultSummaryDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultSummaryDialog.class.getSimpleName();
    private ImageView cancelImage;
    private TextView contentView;
    private String summary;

    public static DefaultSummaryDialog newInstance(String summary) {
        DefaultSummaryDialog fragment = new DefaultSummaryDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyPaperSummary", summary);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 显示提示窗口
     */
    public static boolean showSummary(FragmentActivity context, Paper paper) {
        // Returns true for any non-null paper, even when a summary dialog is already shown and
        // this one is dropped.
        if (paper == null) {
            return false;
        }
        DefaultSummaryDialog summaryDialog = DefaultSummaryDialog.newInstance(paper.getSummary());
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        // Checks the fragment manager for a summary dialog already added under the same tag.
        if (fragmentManager.findFragmentByTag(DefaultSummaryDialog.TAG) == null) {
            summaryDialog.show(fragmentManager, DefaultSummaryDialog.TAG);
            // Made not cancelable after show, so the back key does not close it; the close image
            // dismisses it through onClick.
            summaryDialog.setCancelable(false);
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

        return inflater.inflate(R.layout.include_exercise_summary, null);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        cancelImage = (ImageView) view.findViewById(R.id.img_cancle);
        contentView = (TextView) view.findViewById(R.id.tv_tip_content);

        cancelImage.setOnClickListener(this);
        // summary is assigned in onActivityCreated, which calls showSummaryText again once the
        // value is loaded.
        showSummaryText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.summary = (String) bundle.getSerializable("BkeyPaperSummary");
        }

        // Null or "" means there is nothing to show, so the dialog closes.
        if (summary == null || summary.length() <= 0) {
            dismiss();
        }
        showSummaryText();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_cancle) {
        }
        // Every click closes the dialog, whichever view it came from.
        dismiss();
    }

    private void showSummaryText() {
        HtmlHelper.setHtmlText(contentView, 0, summary, getActivity());
    }
}
