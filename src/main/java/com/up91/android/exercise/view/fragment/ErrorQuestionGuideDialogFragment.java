/*
 * Shows a guide as a dialog that spans the screen width and closes when its guide layout is
 * tapped. newInstance stores a GuideType in the arguments, and onBaseCreate reads it back and
 * wires the tap listener. onCreate applies the guide dialog style before the dialog window is
 * built.
 */
package com.up91.android.exercise.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.GuideType;

/**
 * Description: 错题引导弹窗
 */
public class ErrorQuestionGuideDialogFragment extends AssistDialogFragment implements View.OnClickListener {
    private static final String TAG = "LLL" + ErrorQuestionGuideDialogFragment.class.getName();

    private RelativeLayout guideLayout;
    private GuideType guideType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_error_question_guide;
    }

    public static ErrorQuestionGuideDialogFragment newInstance(GuideType guideType) {
        Bundle args = new Bundle();
        args.putSerializable("GUIDE_TYPE", guideType);
        ErrorQuestionGuideDialogFragment fragment = new ErrorQuestionGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadGuideType() {
        // This depends on the arguments that newInstance set under the same key.
        guideType = (GuideType) getArguments().getSerializable("GUIDE_TYPE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before onCreateDialog builds the dialog, for the style to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.GuideUserDlg);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        loadGuideType();

        guideLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question_guide);

        guideLayout.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // FILL_HORIZONTAL stretches the dialog window across the full screen width.
        lp.gravity = Gravity.FILL_HORIZONTAL;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Any tap on the guide layout closes the dialog; the click source is not checked.
        dismiss();
    }
}
