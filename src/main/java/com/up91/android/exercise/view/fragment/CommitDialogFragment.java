/*
 * Confirmation dialog shown before quitting or committing an exercise, sized to the screen width
 * minus 48dp. newInstance packs the type, title and content into arguments; onBaseCreate reads
 * them and lays out either one button or two, depending on the type. The positive button finishes
 * the activity for QUIT, and for either commit type posts "COMMIT_USER_ANSWER" on the EventBus
 * with the type as payload. Every click dismisses the dialog.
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
import com.up91.android.exercise.view.exercise.CommitDialogType;

public class CommitDialogFragment extends AssistDialogFragment implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View divider;

    private String title;
    private String content;
    private CommitDialogType dialogType;


    public static DialogFragment newInstance(CommitDialogType dialogType, String title, String content) {
        Bundle args = new Bundle();
        args.putSerializable("DIALOG_TYPE", dialogType);
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);

        DialogFragment fragment = new CommitDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void readArguments() {
        Bundle args = getArguments();
        dialogType = (CommitDialogType) args.getSerializable("DIALOG_TYPE");
        title = args.getString("DIALOG_TITLE");
        content = args.getString("DIALOG_CONTENT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.style.CommitExerciseDlg is applied here in onCreate.
        setStyle(STYLE_NORMAL, R.style.CommitExerciseDlg);
    }

    @Override
    public void onResume() {
        super.onResume();
        final int[] screenSize = ScreenUtils.getScreenSize(getActivity());
        //宽度为屏幕宽度减去48dp
        getDialog().getWindow().setLayout(screenSize[0] - DensityUtils.dpToPx(getActivity(), 48.0F), getDialog().getWindow().getAttributes().height);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_commit;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Arguments are read first because dialogType is needed to choose the layout below.
        readArguments();

        titleView = (TextView) getView().findViewById(R.id.tv_title);
        contentView = (TextView) getView().findViewById(R.id.tv_content);

        // The heading is always R.string.tip_title; only the content comes from the arguments.
        titleView.setText(R.string.tip_title);
        contentView.setText(content);

        positiveButton = (TextView) getView().findViewById(R.id.tv_positive);
        positiveButton.setOnClickListener(this);

        negativeButton = (TextView) getView().findViewById(R.id.tv_negative);
        divider = getView().findViewById(R.id.line);

        // A timeout commit leaves only the positive button, drawn with the full-width bottom
        // background. Outside touches can't cancel it, and key presses go to
        // CommitDialogKeyListener.
        if(dialogType.isTimeOutCommit()) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.dialog_bottom_rect_bg));
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new CommitDialogKeyListener(this));

        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(this);
            // With both buttons shown, the positive button takes the right-corner background next
            // to the divider.
            positiveButton.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.dialog_bottom_right_rect_bg));
        }
    }


    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_positive) {
            // Only QUIT acts directly. The commit types are handled by whatever listens for
            // "COMMIT_USER_ANSWER".
            if (dialogType == CommitDialogType.QUIT) {
                getActivity().finish();
            } else if (dialogType == CommitDialogType.CLICK_COMMIT) {
                EventBus.post("COMMIT_USER_ANSWER", CommitDialogType.CLICK_COMMIT);
            } else if (dialogType == CommitDialogType.TIME_OUT_USER_COMMIT) {
                EventBus.post("COMMIT_USER_ANSWER", CommitDialogType.TIME_OUT_USER_COMMIT);
            }
        } else if (id == R.id.tv_negative) {

        }

        // Every click ends here, so the negative button only closes the dialog.
        dismiss();
    }

}
