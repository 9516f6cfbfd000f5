/*
 * Dialog that starts a smart exercise for one question bank. The bank id comes from the arguments
 * on first creation and from saved state after recreation, and onSaveInstanceState writes it back
 * under the same key. Clicking the button starts the exercise, marks the current user as having
 * done a smart exercise, and dismisses the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

public class SmartExerciseDialog extends AssistDialogFragment implements View.OnClickListener {

    private int bankId;

    @InjectView(R.id.btn_ok)
    Button btnKnow;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_smart_exercise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width becomes the screen width less 32dp, keeping the current height; this is skipped
        // while the dialog or its window is missing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            int[] size = ScreenUtils.getScreenSize(getActivity());
            getDialog().getWindow().setLayout(size[0] - DensityUtils.dpToPx(getActivity(), 32),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        // BANK_ID must be present, because unboxing a missing value throws a NullPointerException.
        bankId = (Integer) bundle.getSerializable("BANK_ID");
        btnKnow.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("BANK_ID", Integer.valueOf(bankId));
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        SmartExerciseData exerciseData = new SmartExerciseData();
        exerciseData.setBankId(bankId);
        exerciseData.setExerciseType(ExerciseType.RACE_NORMAL_RESPONSE);
        // 启动智能练习
        ExerciseNavigator.startSmartExercise(getActivity(), exerciseData);
        SharedPreferences preferences = getActivity().getSharedPreferences("is_first_smart_exercise", Context.MODE_PRIVATE);
        // 判断当前用户是否第一次进行智能练习，是则记录为已进行过
        if (preferences.getBoolean("is_first_smart_exercise" + AssistModule.INSTANCE.getUserState().getUserId(), true)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_first_smart_exercise" + AssistModule.INSTANCE.getUserState().getUserId(), false);
            // commit writes synchronously, and the flag is written only while it is still true or
            // absent.
            editor.commit();
        }

        dismiss();
    }
}
