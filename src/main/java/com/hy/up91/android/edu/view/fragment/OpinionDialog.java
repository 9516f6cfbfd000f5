/*
 * Full-screen feedback dialog with a suggestion box capped at 200 characters, a phone field and a
 * send button. onBaseCreate runs three steps in order. First it finds the views, sets the button's
 * initial state and adds the length filter. Next it attaches the click listeners and text
 * watchers. Last it fills the title, the button text and the phone number remembered in shared
 * preferences. Closing, submitting, clearing and input tracking are handled by separate Opinion*
 * classes, each given this dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p137.R;

public class OpinionDialog extends AssistDialogFragment {
    EditText suggestionInput;
    TextView wordCountView;
    private final int maxInputLength = 200;
    TextView commitButton;
    private final String prefsName = "phone";
    EditText phoneInput;
    private TextView titleView;
    private View leftButton;
    ImageView clearButton;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme supplies the transparent full-screen
        // look.
        setStyle(0, R.style.Transparent_full_screen);
    }

    @Override
    protected void onBaseCreate(Bundle bundle) {
        // Listeners are attached before initData, so restoring the saved phone number with setText
        // already passes through OpinionPhoneWatcher.
        this.bindViews(getView());
        this.bindListeners();
        this.initData();
    }

    private void bindViews(View root) {
        this.suggestionInput = (EditText) root.findViewById(R.id.et_input_suggest);
        this.wordCountView = (TextView) root.findViewById(R.id.tv_words);
        this.phoneInput = (EditText) root.findViewById(R.id.et_phone);
        this.commitButton = (TextView) root.findViewById(R.id.btn_commit);
        this.leftButton = root.findViewById(R.id.ib_left);
        this.titleView = (TextView) root.findViewById(R.id.tv_header_title);
        this.clearButton = (ImageView) root.findViewById(R.id.iv_clear);

        commitButton.setVisibility(View.VISIBLE);
        // The send button shows from the start but cannot be pressed before any input.
        commitButton.setEnabled(false);

        InputFilter[] filters = new InputFilter[1];
        // LengthFilter cuts typed or pasted text at 200 characters instead of rejecting it.
        filters[0] = new InputFilter.LengthFilter(maxInputLength);
        suggestionInput.setFilters(filters);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new OpinionCloseClickListener(this));
        commitButton.setOnClickListener(new OpinionSubmitClickListener(this));
        suggestionInput.addTextChangedListener(new OpinionSuggestWatcher(this));
        clearButton.setOnClickListener(new OpinionClearListener(this));
        phoneInput.addTextChangedListener(new OpinionPhoneWatcher(this));
    }


    private void initData() {
        commitButton.setText("发送");
        titleView.setText("意见反馈");
        commitButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        // The private prefs file "phone" is read with the key "phone". When nothing is stored, the
        // field is set to an empty string.
        preferences = this.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        phoneInput.setText(preferences.getString("phone", ""));

    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_opinion;
    }

}
