/*
 * Dialog that asks whether to continue an exercise from a saved position or restart from the
 * beginning. Either button posts "CONTINUE_OR_RESTART" on the EventBus with the page to open:
 * continuePosition, or 0 after the cached answers are cleared and the saved continue state is
 * reset. hasHandledClick records that a button was pressed. If the dialog is destroyed without
 * one, onDestroy finishes the activity, since outside touches can't cancel it but other dismissals
 * still can.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RaceContinueState;

public class ContinueDialogFragment extends AssistDialogFragment implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View divider;

    private String title;
    private String content;
    /**
     * The page sent on "continue"; readArguments gets 0 if the key is missing.
     */
    private int continuePosition;
    /**
     * Set before dismiss so that onDestroy can tell a button press from any other way of closing.
     */
    private boolean hasHandledClick;

    public static DialogFragment newInstance(String title, String content, int continuePosition) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);
        args.putInt("DIALOG_CONTINUE_POSITION", continuePosition);

        DialogFragment fragment = new ContinueDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    private void readArguments() {
        Bundle args = getArguments();
        title = args.getString("DIALOG_TITLE");
        content = args.getString("DIALOG_CONTENT");
        continuePosition = args.getInt("DIALOG_CONTINUE_POSITION");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommitExerciseDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_commit;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        readArguments();

        titleView = (TextView) getView().findViewById(R.id.tv_title);
        contentView = (TextView) getView().findViewById(R.id.tv_content);

        // Unlike CommitDialogFragment, this one shows the title passed in.
        titleView.setText(title);
        contentView.setText(content);

        positiveButton = (TextView) getView().findViewById(R.id.tv_positive);
        // The layout is shared with CommitDialogFragment, so the button texts are replaced here
        // with continue and restart.
        positiveButton.setText(R.string.dialog_continue);
        positiveButton.setOnClickListener(this);
        positiveButton.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.dialog_bottom_rect_bg));

        divider = getView().findViewById(R.id.line);

        divider = getView().findViewById(R.id.line);
        divider.setVisibility(View.VISIBLE);

        negativeButton = (TextView) getView().findViewById(R.id.tv_negative);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(this);
        negativeButton.setText(R.string.dialog_restart);

        getDialog().setCanceledOnTouchOutside(false);
    }


    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_positive) {
            // The listener receives the saved position and resumes there.
            EventBus.post("CONTINUE_OR_RESTART", continuePosition);
        } else if (id == R.id.tv_negative) {
            //清空做题的答案
            UserExerciseCache.clearUserAnswers();

            //清空续做的记录
            RaceContinueState raceContinueState = UserExerciseCache.getContinueState();
            // The saved position is set to 0 and persisted, so a later continue prompt starts from
            // the first question.
            raceContinueState.setQuestionPosition(0);
            raceContinueState.save();

            // Restart posts position 0 on the same event the continue button uses.
            EventBus.post("CONTINUE_OR_RESTART", 0);
        }
        hasHandledClick = true;
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity check covers a dialog destroyed after its activity is gone.
        if(!hasHandledClick && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This uses the same width rule as CommitDialogFragment: screen width minus 48dp.
        final int[] screenSize = ScreenUtils.getScreenSize(getActivity());
        //宽度为屏幕宽度减去48dp
        getDialog().getWindow().setLayout(screenSize[0] - DensityUtils.dpToPx(getActivity(), 48.0F), getDialog().getWindow().getAttributes().height);
    }
}
