/*
 * Shows a usage guide as a dialog whose content depends on the GuideType passed to newInstance.
 * The type travels in the arguments Bundle under GUIDE_TYPE and is read back in onBaseCreate,
 * where it picks which of two overlay layouts is visible. For GROUP_POINT an indicator image also
 * blinks. A tap on either layout closes the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.GuideType;

public class GuideDialogFragment extends AssistDialogFragment implements
        View.OnClickListener {

    private static final String TAG = "LLL" + GuideDialogFragment.class.getName();
    /**
     * Filled from the arguments only when onBaseCreate runs, so it holds no type before then.
     */
    private GuideType guideType;

    private RelativeLayout groupLayout;
    private RelativeLayout leftRightLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_guide;
    }

    public static DialogFragment newInstance(GuideType guideType) {
        Bundle args = new Bundle();
        args.putSerializable("GUIDE_TYPE", guideType);
        DialogFragment fragment = new GuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void readGuideType() {
        Bundle args = getArguments();
        guideType = (GuideType) args.getSerializable("GUIDE_TYPE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built, so that the GuideUserDlg theme
        // applies.
        setStyle(AssistDialogFragment.STYLE_NORMAL, R.style.GuideUserDlg);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        readGuideType();

        groupLayout = (RelativeLayout) getView().findViewById(R.id.ll_group);
        leftRightLayout = (RelativeLayout) getView().findViewById(R.id.ll_left_right);

        // MULTI_CHOICE and GROUP both show the left-right hint. Only GROUP_POINT shows the group
        // layout and starts the blink.
        switch (guideType) {
            case MULTI_CHOICE:
                leftRightLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.GONE);
                break;
            case GROUP:
                leftRightLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.GONE);
                break;
            case GROUP_POINT:
                leftRightLayout.setVisibility(View.GONE);
                groupLayout.setVisibility(View.VISIBLE);
                View myView = getView().findViewById(R.id.iv_show_group_point);
                startBlinkAnimation(myView);
                break;
        }

        // Both layouts share this fragment as their listener, so a tap on whichever one is visible
        // reaches onClick and dismisses the dialog.
        leftRightLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Fades the view from fully opaque to transparent over 800 ms and then back, without end:
     * REVERSE with INFINITE repeats gives a 1600 ms visible-hidden-visible cycle. A null view, as
     * when the layout lacks the id, is skipped.
     */
    private void startBlinkAnimation(View view) {
        if (view != null) {
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(800);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(anim);
        }
    }
}
