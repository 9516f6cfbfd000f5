/*
 * Shows dialog_jump2_login_or_register on top of RxBaseActivity with an empty afterCreate, so
 * tests can check the theme and the injected loginButton.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.widget.Button;

import butterknife.InjectView;

import com.nd.hy.android.hermes.assist.R;

/**
 * Test page on RxBaseActivity.
 */
public class RxPageActivity extends RxBaseActivity {

    @InjectView(R.id.btn_login)
    Button loginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_jump2_login_or_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
