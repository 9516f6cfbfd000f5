/*
 * Redeems a code the user types in. The redeem button is enabled or disabled by whether the field
 * holds any text, and the header's commit view opens RedeemedRulesActivity. redeem shows the
 * progress bar and runs the lesson service's validator on the IO scheduler. It delivers the
 * outcome on the main thread to RedeemSuccessListener or RedeemErrorListener, and both receive
 * this activity.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 兑换码兑换
 */
public class RedeemedCodeActivity extends LsnBaseActivity implements TextWatcher, View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private Button redeemButton;
    private EditText codeEdit;
    private TextView commitView;

    ProgressBarCircularIndeterminate progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeemed_code;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitView.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        commitView = (TextView) findViewById(R.id.btn_commit);
        redeemButton = (Button) findViewById(R.id.btn_redeem);
        codeEdit = (EditText) findViewById(R.id.et_redeemed_code);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        // The header's commit view serves as a link to the rules page, so it is made visible and
        // relabelled.
        commitView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.redeemed_code));
        commitView.setText(getString(R.string.redeemed_rules));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_left) {
            finish();
        } else if (id == R.id.btn_commit) {
            startActivity(new Intent(this, RedeemedRulesActivity.class));
        } else if (id == R.id.btn_redeem) {
            // Surrounding whitespace is trimmed before the code is sent.
            redeem(codeEdit.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks the untrimmed text, so a code of only spaces enables the button and redeem then
        // receives an empty string. Until the first edit, the button keeps whatever state the
        // layout gives it.
        if (codeEdit.getText().toString().length() <= 0) {
            redeemButton.setEnabled(false);
        } else {
            redeemButton.setEnabled(true);
        }
    }

    public void redeem(final String code) {
        // The progress bar is shown here, and nothing in this method hides it again.
        progressBar.show();
        getLessonService().getValidator().validate(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RedeemSuccessListener(this),
                        new RedeemErrorListener(this));

    }
}
