/*
 * Signs the user in with the typed account and password, through QQ (the app or, failing that, a
 * web page) or through Weibo. It then hands the login result code back to whoever opened it. Each
 * path sends a request through request(), and its callbacks hide the spinner and call either
 * finishLogin or showLoginError. finishLogin stores the login type, reports it to the server
 * without waiting, returns loginResultCode and closes. onActivityResult brings the child pages
 * back in: the QQ web page's token goes to thirdPartyLogin, and a child that returns
 * loginResultCode is passed straight up.
 */
package com.hy.up91.android.edu.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.request.LoginRequest;
import com.hy.up91.android.edu.request.SetLoginSolutionRequest;
import com.hy.up91.android.edu.request.UserTokenRequest;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.service.model.LoginSolutionType;
import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 帐号登录: with the account (or mobile) and password, or through QQ or Weibo. A logged-in user
 * goes back to the opener with the login result code; from here the user can also register by
 * mobile (NEED_GO_REGISTER), and an inner login (IS_INNER_LOGIN) closes instead of going back.
 */
public class AucLoginActivity extends AssistActivity implements View.OnClickListener {

    @InjectView(R.id.btn_back)
    ImageView btnBack;

    @InjectView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @InjectView(R.id.cet_user_name)
    CustomEditText mCetUserName;

    @InjectView(R.id.cet_password)
    CustomEditText mCetPassword;

    @InjectView(R.id.btn_login)
    Button btnLogin;

    @InjectView(R.id.tv_login_error)
    TextView tvLoginError;

    @InjectView(R.id.tv_goto_register)
    TextView tvGotoRegister;

    @InjectView(R.id.tv_login_qq)
    TextView tvLoginQq;

    @InjectView(R.id.tv_login_weibo)
    TextView tvLoginWeibo;

    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;

    //登录结果码
    private final int loginResultCode = 1000;
    //注册请求码
    private final int registerRequestCode = 1014;
    //QQ网页登录请求码
    private final int qqWapRequestCode = 1015;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auc_login;
    }

    /**
     * Reads two extras. IS_INNER_LOGIN only swaps the back arrow for a close icon, and the button
     * still just finishes. NEED_GO_REGISTER, true when absent, shows the register link.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("IS_INNER_LOGIN", false)) {
            btnBack.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_header_close));
        }
        tvGotoRegister.setVisibility(intent.getBooleanExtra("NEED_GO_REGISTER", true) ? View.VISIBLE : View.GONE);
        tvHeaderTitle.setText(getString(R.string.login));

        UserNameWatcher watcher = new UserNameWatcher(this);
        mCetUserName.getEditText().addTextChangedListener(watcher);
        // The password is sent as typed: its field only enables the login button.
        mCetPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields must be non-empty. For example, account "abc" with password "" keeps
                // the button disabled.
                btnLogin.setEnabled(mCetUserName.getEditText().length() > 0 && s.length() > 0);
            }
        });
        // Fills in the last account after the watchers are attached, so the name field's watcher
        // sees this change.
        mCetUserName.getEditText().setText(AuthProvider.INSTANCE.getLastUserAccount());
        // Comes after the prefill so the button starts disabled even with a remembered account,
        // because the password field is still empty here.
        btnLogin.setEnabled(false);

        btnBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvGotoRegister.setOnClickListener(this);
        tvLoginQq.setOnClickListener(this);
        tvLoginWeibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                // Both values are trimmed first, so leading or trailing spaces in the password are
                // not sent.
                login(mCetUserName.getEditText().getText().toString().trim(),
                        mCetPassword.getEditText().getText().toString().trim());
                break;
            case R.id.tv_goto_register:
                startActivityForResult(new Intent(this, MobileRegisterActivity.class), registerRequestCode);
                break;
            case R.id.tv_login_qq:
                // 没有QQ客户端时用网页登录
                if (new QQAuthHelper(this).login() != 0) {
                    startActivityForResult(new Intent(this, QQWAPLoginActivity.class), qqWapRequestCode);
                }
                break;
            case R.id.tv_login_weibo:
                // Weibo sign-in goes through the SDK's SsoHandler with scope "all", and its
                // outcome goes to WeiboLoginListener.
                new SsoHandler(this, new AuthInfo(this, Config.WEIBO_APP_KEY, Config.WEIBO_REDIRECT_URL, "all"))
                        .authorize(new WeiboLoginListener(this));
                break;
            default:
                break;
        }
    }

    private void login(final String account, final String password) {
        pbLoading.show();
        request(new LoginRequest(account, DeviceInfo.getDeviceCode(this), password, null, null, null),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        pbLoading.hide();
                        // Success needs both a non-empty access token already held by AuthProvider
                        // and a result equal to the success string resource. Anything else, even
                        // the success string without a token, is shown as the error text.
                        if (!TextUtils.isEmpty(AuthProvider.INSTANCE.getUserAccessToken())
                                && getString(R.string.success).equals(result)) {
                            // Only a confirmed login remembers the account and password. The
                            // account is what afterCreate fills in next time.
                            AuthProvider.INSTANCE.setLastUserAccount(account);
                            AuthProvider.INSTANCE.setLastUserPassword(password);
                            finishLogin(LoginSolutionType.ACCOUNT);
                        } else {
                            showLoginError(result);
                        }
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        pbLoading.hide();
                        showLoginError(requestError.getMessage());
                    }
                });
    }

    /**
     * 第三方登录: the platform's ("qq" or "weibo") access token is the account of the platform's
     * sign-in, this device's code its verifier.
     */
    public void thirdPartyLogin(final String platform, String accessToken) {
        pbLoading.show();
        request(new UserTokenRequest(accessToken, DeviceInfo.getDeviceCode(this), platform),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        pbLoading.hide();
                        // The contract is the reverse of login(): a null result means success, and
                        // any non-null result is the error text to show.
                        if (result == null) {
                            // Any platform other than "qq" is recorded as WEIBO.
                            finishLogin("qq".equals(platform) ? LoginSolutionType.QQ : LoginSolutionType.WEIBO);
                        } else {
                            showLoginError(result);
                        }
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        pbLoading.hide();
                        showLoginError(requestError.getMessage());
                    }
                });
    }

    /**
     * Shows the error for a while; null clears it.
     */
    final void showLoginError(String error) {
        tvLoginError.setText(error);
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift. A
        // non-empty error also schedules ClearLoginErrorTask to run 3000 ms, or three seconds,
        // later.
        tvLoginError.setVisibility(TextUtils.isEmpty(error) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(error)) {
            tvLoginError.postDelayed(new ClearLoginErrorTask(this), 3000);
        }
    }

    private void finishLogin(LoginSolutionType type) {
        // Stores the enum's ordinal, so reordering LoginSolutionType changes what stored values
        // mean.
        AuthProvider.INSTANCE.setLoginSolutionType(type.ordinal());
        // The server is told the login type without waiting for it: both callbacks are empty, so a
        // failure is ignored.
        request(new SetLoginSolutionRequest(type), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFail(RequestError requestError) {

            }
        });
        // Runs right after the request is sent, so the opener gets loginResultCode even if that
        // request later fails.
        setResult(loginResultCode);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked for the QQ web page, so any returned intent, even one
        // without an access_token extra, starts a QQ token login.
        if (requestCode == qqWapRequestCode && data != null) {
            thirdPartyLogin("qq", data.getStringExtra("access_token"));
        } else if (resultCode == loginResultCode) {
            setResult(loginResultCode);
            finish();
        }
    }
}
