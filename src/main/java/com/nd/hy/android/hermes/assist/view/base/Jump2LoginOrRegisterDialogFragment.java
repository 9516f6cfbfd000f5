/*
 * Dialog offering register or login. On creation it applies the common dialog style, and on resume
 * it widens the window to the screen size less 32dp. A click on either button opens the matching
 * user-state flow, then dismisses the dialog.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;

/**
 * 跳到登录或注册界面对话框
 */
public class Jump2LoginOrRegisterDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_jump2_login_or_register;
    }

    Button registerButton;
    Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置样式
        setStyle(1, R.style.CommonsDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog, and then its window, may be absent, and the width change below needs both.
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        int[] size = ScreenUtils.getScreenSize(getActivity());
        // Keeps the current height and sets the width to size[0] less 32dp in pixels, e.g. size[0]
        // of 1080 with 32dp equal to 96px gives 984.
        getDialog().getWindow().setLayout(size[0] - DensityUtils.dpToPx(getActivity(), 32f), getDialog().getWindow().getAttributes().height);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        bindButtons();
    }

    private void bindButtons() {
        registerButton = (Button) getView().findViewById(R.id.btn_register_at_once);
        loginButton = (Button) getView().findViewById(R.id.btn_login);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        // Any click other than the register button counts as login, since only the two buttons
        // have this listener.
        if (v.getId() == R.id.btn_register_at_once) {
            AssistModule.INSTANCE.getUserState().openRegister(true);
        } else {
            AssistModule.INSTANCE.getUserState().openLogin();
        }
        dismiss();
    }
}
