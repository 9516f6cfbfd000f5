/*
 * Drives mobile registration, or completing an account's details, up to the SMS verification
 * screen. afterCreate reads the mode flags from the intent, sets up the views and asks whether
 * this device's account is already registered; that answer shows or hides the image-code row. The
 * register button validates the input and then takes one of two paths. One path verifies the image
 * code, gets a ticket and sends a register SMS with that ticket. The other checks the mobile is
 * unused and sends a login SMS. Both paths open SmsVerifyActivity, and a 1000 result from any
 * child screen records mobile login and closes this one.
 */
package com.hy.up91.android.edu.view.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.FetchClientAuthAction;
import com.hy.up91.android.edu.request.FetchRegisterTokenAction;
import com.hy.up91.android.edu.request.MobileValidAction;
import com.hy.up91.android.edu.request.SendRegisterSmsAction;
import com.hy.up91.android.edu.request.SendRegisterSmsByTokenAction;
import com.hy.up91.android.edu.request.SetLoginSolutionRequest;
import com.hy.up91.android.edu.request.UsernameValidAction;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.service.model.LoginSolutionType;
import com.hy.up91.android.edu.view.fragment.PersonalInfoEditDialog;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.module.UserInfoResult;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;

public class MobileRegisterActivity extends AssistActivity implements TextWatcher, View.OnClickListener {

    @InjectView(R.id.cet_register_mobile)
    CustomEditText cetMobile;

    @InjectView(R.id.cet_password)
    CustomEditText cetPassword;

    @InjectView(R.id.cet_verifycode)
    CustomEditText cetVerifycode;

    @InjectView(R.id.btn_register)
    Button btnRegister;

    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;

    @InjectView(R.id.btn_back)
    ImageView btnBack;

    @InjectView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @InjectView(R.id.ll_direct_login)
    LinearLayout mLLDirectLogin;

    @InjectView(R.id.iv_verifycode)
    ImageView ivVerifycode;

    @InjectView(R.id.iv_eye)
    ImageView ivEye;

    @InjectView(R.id.tv_goto_login)
    TextView tvGotoRegister;

    @InjectView(R.id.tv_exchang_page)
    TextView tvExchangPage;

    @InjectView(R.id.rl_verifycode)
    RelativeLayout mRlVerifyCode;

    /**
     * Keyed by the user id from AuthProvider under the "AUC_USER_INFO_CACHE" namespace.
     */
    private ObjectCache<Long, UserInfoResult> userInfoCache;
    private UserInfoResult currentUserInfo;

    //直接登录
    private boolean isInnerRegister = false;
    //补全信息
    private boolean isCompleteInfo = false;
    // 是否可见密码
    private boolean isPasswordVisible = false;
    //登录结果码
    private final int loginResultCode = 1000;
    //注册验证码结果码
    private final int smsVerifyRequestCode = 1012;
    //直接登录请求码
    private final int loginRequestCode = 1013;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initViews reads the flags set here, and the registration check comes
        // last because its callback changes the image-code row.
        readIntentExtras();
        initViews();
        checkAccountRegistered();
    }

    /**
     * 获取Intent中传递的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra defaults to false, which means plain registration.
        isInnerRegister = intent.getBooleanExtra("IS_INNER_REGISTER", false);
        isCompleteInfo = intent.getBooleanExtra("IS_COMPLETE_INFORMATION", false);
        userInfoCache = new ObjectCache<Long, UserInfoResult>(this, "AUC_USER_INFO_CACHE", UserInfoResult.class);
        currentUserInfo = userInfoCache.get(AuthProvider.INSTANCE.getUserId());
    }

    private void initViews() {


        // Tap handling for tv_goto_login is registered only in this branch, so outside inner mode
        // that switch case is never reached.
        if (isInnerRegister) {
            mLLDirectLogin.setVisibility(View.VISIBLE);
            tvGotoRegister.setOnClickListener(this);
        }
        // In both modes only the icon changes; the click still just finishes the screen.
        if (isInnerRegister || isCompleteInfo)
            btnBack.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_header_close));

        btnBack.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        tvExchangPage.setOnClickListener(this);
        // All three fields share one watcher, so any edit re-evaluates the whole enable rule in
        // afterTextChanged.
        cetMobile.getEditText().addTextChangedListener(this);
        cetPassword.getEditText().addTextChangedListener(this);
        cetVerifycode.getEditText().addTextChangedListener(this);
        cetMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        cetVerifycode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Complete-info mode relabels the screen and also forces the checkMobileUsed path in
        // onClick.
        if (isCompleteInfo) {
            tvHeaderTitle.setText(getString(R.string.complete_information));
            btnRegister.setText(getString(R.string.dialog_positive));
            cetPassword.getEditText().setHint(R.string.please_enter_password);
        } else {
            tvHeaderTitle.setText(getString(R.string.register));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_eye:
                // The password field gets focus first so the caret placement below applies to it.
                cetPassword.getEditText().requestFocus();
                // When the password is shown, this hides it with the password variation; otherwise
                // it shows it with the visible-password variation. The flag flips in both
                // branches.
                if (isPasswordVisible) {
                    isPasswordVisible = isPasswordVisible ? false : true;
                    ivEye.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_password_eye_off));
                    cetPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isPasswordVisible = isPasswordVisible ? false : true;
                    ivEye.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_password_eye_on));
                    cetPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the caret, so this puts it back after the last
                // character.
                cetPassword.getEditText().setSelection(cetPassword.getEditText().getText().toString().length());
                break;
            case R.id.tv_exchang_page:
                refreshVerifyCode();
                break;
            case R.id.btn_register:
                // The values are trimmed, so spaces around the password are dropped before its
                // length is checked.
                final String mobile = cetMobile.getEditText().getText().toString().trim();
                final String password = cetPassword.getEditText().getText().toString().trim();
                final String verifyCode = cetVerifycode.getEditText().getText().toString().trim();
                // validateInput shows its own toast when it rejects the input.
                if (!validateInput(mobile, password, verifyCode)) {
                    return;
                }
                // The register path needs a visible image-code row and must not be in
                // complete-info mode. It sends the registration session id and the typed code.
                // Anything else, for example complete-info mode with the row visible, goes through
                // checkMobileUsed.
                if (!isCompleteInfo && mRlVerifyCode.getVisibility() == View.VISIBLE) {
                    verifySmsCode(mobile, password, AuthProvider.INSTANCE.getRegisterUserSessionId(), verifyCode);
                    return;
                }
                checkMobileUsed(mobile, password);
                break;
            case R.id.tv_goto_login:
                Intent gotoLoginIntent = new Intent(this, AucLoginActivity.class);
                gotoLoginIntent.putExtra("IS_INNER_LOGIN", isInnerRegister);
                gotoLoginIntent.putExtra("NEED_GO_REGISTER", false);
                // onActivityResult looks only at the result code, so a 1000 from this login screen
                // is handled like one from SMS verification.
                startActivityForResult(gotoLoginIntent, loginRequestCode);
                break;
            default:
                break;
        }
    }

    //检测账号是否被注册
    private void checkAccountRegistered(){
        // When offline, the image-code row keeps the visibility given by the layout.
        if(!AssistUtils.isNetworkConnected(this)){
            showToast(getString(R.string.no_network_tip));
            return;
        }
        // This check is for the suffixed device id, not for the typed mobile number.
        String deviceId= DeviceInfo.getSuffixedDeviceId(this);
        request(new UsernameValidAction(deviceId), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null answer shows the image-code row and loads an image, and the
                // account_been_used text hides the row. Any other text leaves the row as it is,
                // and a failure is ignored.
                if (data == null) {
                    mRlVerifyCode.setVisibility(View.VISIBLE);
                    refreshVerifyCode();
                } else if (data.equals(getString(R.string.account_been_used))) {
                    mRlVerifyCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(RequestError requestError) {

            }
        });
    }

    /**
     * 校验手机号是否被使用
     *
     * @param mobile
     * @param password
     */
    private void checkMobileUsed(final String mobile, final String password) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        request(new MobileValidAction(mobile), new RequestCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // A null answer means the mobile is free and moves on to a login-type SMS; any
                // other string is shown as the reason.
                if (data == null) {
                    sendSmsCode(mobile, password, SmsType.Login);
                } else {
                    showToast(data);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError requestError) {
                showToast(requestError.getMessage());
            }
        });
    }

    /**
     * 请求发送短信验证码
     */
    private void sendSmsCode(final String mobile, final String password, final SmsType type) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        // The spinner is hidden in both callbacks.
        pbLoading.show();
        request(new SendRegisterSmsAction(mobile, type), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                pbLoading.hide();
                // Null and the sms_has_send text both count as success, so an SMS that was already
                // sent still moves on to verification.
                if (data == null || data.equals(getString(R.string.sms_has_send))) {
                    // No ticket exists on this path, so SmsVerifyActivity receives a null
                    // mobile_token and is_register false.
                    gotoSmsVerify(mobile, password, type, null);
                } else {
                    showToast(data);
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.hide();
                showToast(requestError.getMessage());
            }
        });
    }

    /**
     * 请求校验注册短信验证码
     *
     * @param mobile
     * @param password
     * @param sessionId
     * @param smscode
     */
    private void verifySmsCode(final String mobile, final String password, String sessionId, String smscode) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.show();
        request(new FetchRegisterTokenAction(mobile, sessionId, smscode), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                pbLoading.hide();
                // An empty token ends the flow silently, with only the spinner hidden.
                if (!TextUtils.isEmpty(data))
                    requestMobileToken(mobile, password, data);
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.hide();
                showToast(requestError.getMessage());
            }
        });
    }

    /**
     * 申请手机号Token
     */
    private void requestMobileToken(final String mobile, final String password, final String ticket) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.show();
        // The ticket from verifySmsCode requests the SMS and is passed on to the verify screen.
        request(new SendRegisterSmsByTokenAction(ticket), new RequestCallback<String>() {

            @Override
            public void onSuccess(String data) {
                pbLoading.hide();
                if (data == null || data.equals(getString(R.string.sms_has_send))) {
                    gotoSmsVerify(mobile, password, SmsType.Register, ticket);
                } else {
                    showToast(data);
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.hide();
                showToast(requestError.getMessage());
            }
        });

    }

    /**
     * 跳转到验证码验证界面
     *
     * @param mobile  注册手机号
     * @param pwd     注册密码
     * @param type    验证码类型
     * @param ticket  注册手机号对应的Token
     */
    private void gotoSmsVerify(String mobile, String pwd, SmsType type, String ticket) {
        Intent intent = new Intent(this, SmsVerifyActivity.class);
        Bundle bundle = new Bundle();
        // True only on the path through requestMobileToken, which passes SmsType.Register.
        boolean isRegister = type == SmsType.Register;
        bundle.putCharSequence("register_mobile", mobile);
        bundle.putCharSequence("register_password", pwd);
        bundle.putCharSequence("mobile_token", ticket);
        bundle.putBoolean("is_register", isRegister);
        // All values sit in a nested bundle under "register_mobile_intent", not as top-level
        // extras.
        intent.putExtra("register_mobile_intent", bundle);
        // The verify screen's result comes back to onActivityResult.
        startActivityForResult(intent, smsVerifyRequestCode);
    }

    /**
     * 验证输入
     *
     * @param mobile
     * @param pwd
     * @param verifyCode
     * @return
     */
    private boolean validateInput(String mobile, String pwd, String verifyCode) {
        if (!PersonalInfoEditDialog.isValidMobile(mobile)) {
            showToast(getString(R.string.wrong_phone_number));
            return false;
        }

        // The accepted length is 6 to 12 inclusive: 5 is rejected, 12 is accepted and 13 is
        // rejected.
        if (pwd.length() < 6 || pwd.length() > 12) {
            showToast(getString(R.string.wrong_password));
            return false;
        }

        // An empty code passes here, and a non-empty code must have exactly 4 characters. When the
        // row is visible, the enable rule already demands some text.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() != 4) {
            showToast(getString(R.string.wrong_verity_code));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The MOBILE ordinal is stored locally and also sent to the server; the server's reply
        // does not affect what happens next.
        if (resultCode == loginResultCode) {
            AuthProvider.INSTANCE.setLoginSolutionType(LoginSolutionType.MOBILE.ordinal());
            request(new SetLoginSolutionRequest(LoginSolutionType.MOBILE), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {

                }

                @Override
                public void onFail(RequestError requestError) {

                }
            });
            // In inner mode the screen closes without setting a result; otherwise 1000 is passed
            // on to the caller.
            if (!isInnerRegister) {
                setResult(loginResultCode);
            }
            // Finishing does not wait for SetLoginSolutionRequest to complete.
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: mobile "138" and password "a" with the row gone enable the button. If the row
        // is visible and the code field is empty, the button stays disabled.
        if (cetMobile.getEditText().getText().toString().length() > 0
                && cetPassword.getEditText().getText().toString().length() > 0
                && (mRlVerifyCode.getVisibility() != View.VISIBLE
                || cetVerifycode.getEditText().getText().toString().length() > 0)) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }

    /**
     * 刷新图形验证码
     */
    final void refreshVerifyCode() {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        // The spinner is toggled through visibility here, not through show and hide.
        pbLoading.setVisibility(View.VISIBLE);
        request(new FetchClientAuthAction(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                pbLoading.setVisibility(View.GONE);
                // The string is decoded into a bitmap; an empty reply keeps the previous image.
                if (!TextUtils.isEmpty(data)) {
                    Bitmap bitmap = com.nd.hy.android.commons.util.code.BitmapDecoder.decode(data);
                    ivVerifycode.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.setVisibility(View.GONE);
                // On failure a placeholder image replaces the old code.
                ivVerifycode.setImageResource(R.drawable.exercise_image_load_fail);
                showToast(requestError.getMessage());
            }
        });
    }
}
