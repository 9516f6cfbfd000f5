/*
 * Shows a bottom dialog where choosing a radio button at once reports that button's label to the
 * host activity and closes, with no separate confirm step. The host must implement
 * SexSelectListener, because onAttach casts it. Tapping the root layout or cancel closes the
 * dialog without reporting anything.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.app.R;

public class ModifySexFragmentDialog extends AssistDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.ll_sex_root)
    LinearLayout llSexRoot;
    @InjectView(R.id.rg_sex_select)
    RadioGroup rgSexSelect;
    @InjectView(R.id.rb_male)
    RadioButton rbMale;
    @InjectView(R.id.rb_female)
    RadioButton rbFemale;
    @InjectView(R.id.tv_cancle)
    TextView tvCancle;

    private SexSelectListener listener;

    /**
     * Holds the checked button's displayed text, so the reported value is whatever label the
     * layout gives that button.
     */
    private String selectedSex;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_sex_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        bindListeners();


    }

    private void bindListeners() {
        llSexRoot.setOnClickListener(this);
        // Selection is driven by the group's checked-change callback, not by clicks, so tapping
        // the button that is already checked reports nothing.
        rgSexSelect.setOnCheckedChangeListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Bottom_dialog);
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
            case R.id.ll_sex_root: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, is ignored.
        switch (checkedId) {
            case R.id.rb_male: {
                selectedSex = rbMale.getText().toString();
                listener.onSexSelected(selectedSex);
                dismiss();
                break;
            }
            case R.id.rb_female: {
                selectedSex = rbFemale.getText().toString();
                listener.onSexSelected(selectedSex);
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement SexSelectListener.
        listener = (SexSelectListener) activity;
    }

    public interface SexSelectListener {
        void onSexSelected(String sex);
    }

}
