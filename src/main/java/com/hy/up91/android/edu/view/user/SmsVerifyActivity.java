/*
 * SMS code verification screen serving both registration and login, chosen by isRegister from
 * saved state or the launching intent. On create it reads arguments, builds a picture-captcha
 * dialog, binds listeners and starts a 60-second resend countdown. For registration, the resend
 * link fetches a captcha, the dialog's submit trades mobile and captcha for a mobile token that
 * triggers an SMS, and the register button sends that token, password and code. For login, resend
 * sends the SMS directly and the button logs in, first fetching a user token if none is held.
 * Success returns result code 1000 and finishes.
 */
package com.hy.up91.android.edu.view.user;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.FetchClientAuthAction;
import com.hy.up91.android.edu.request.FetchRegisterTokenAction;
import com.hy.up91.android.edu.request.FetchUserAuthAction;
import com.hy.up91.android.edu.request.LoginRequest;
import com.hy.up91.android.edu.request.RegisterCodeRequest;
import com.hy.up91.android.edu.request.SendRegisterSmsAction;
import com.hy.up91.android.edu.request.SendRegisterSmsByTokenAction;
import com.hy.up91.android.edu.request.UserTokenRequest;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.module.UserInfoResult;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.code.BitmapDecoder;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;

public class SmsVerifyActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;

    @InjectView(R.id.btn_register)
    Button btnRegister;

    @InjectView(R.id.tv_mobile_number)
    TextView tvMobileNumber;

    @InjectView(R.id.tv_reget_sms)
    TextView tvRegetSms;

    @InjectView(R.id.et_verify)
    EditText etVerify;

    @InjectView(R.id.tv_time_tip)
    TextView tvTimeTip;

    /**
     * Defaults to true, so without valid arguments the screen follows the registration path.
     */
    private boolean isRegister = true;

    String mobile;

    String password;

    /**
     * Set from arguments or from FetchRegisterTokenAction; verifyRegisterCode sends it as-is, so
     * it is null if neither source supplied one.
     */
    String mobileToken;

    /**
     * Created lazily on first use and reused for every restart; cancelled in onDestroy.
     */
    private ResendTimer resendTimer;

    /**
     * Passed to setResult on a successful register or login, with no result data.
     */
    private final int resultCode = 1000;

    /**
     * Picture-captcha dialog built in initViews; its submit button starts registerAccount.
     */
    protected Dialog dialog;

    protected EditText verifyCodeInput;

    protected ImageView verifyCodeImage;

    private TextView btnSubmit;

    private TextView btnCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_verify;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Arguments must be read before initViews, which puts mobile into tvMobileNumber.
        readArguments(savedInstanceState);
        initViews();
        // Must follow initViews, because btnSubmit, btnCancel and verifyCodeImage belong to the
        // dialog view created there.
        bindListeners();
        // The countdown starts on first open even though this screen has not sent an SMS itself.
        startResendTimer();
    }

    private void initViews() {
        this.setHeaderTitle(getString(R.string.sms_verify));
        this.tvMobileNumber.setText(mobile);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, since the view only becomes the dialog's content.
        View mView = inflater.inflate(R.layout.verify_code_dlg, null);
        dialog = new Dialog(this, R.style.banktype_dlg);
        dialog.setContentView(mView);
        verifyCodeInput = (EditText) mView
                .findViewById(R.id.register_input_verify_code);
        verifyCodeImage = (ImageView) mView.findViewById(R.id.iv_verify_code);
        btnSubmit = (TextView) mView.findViewById(R.id.btn_submit);
        btnCancel = (TextView) mView.findViewById(R.id.btn_cancle);
    }

    /**
     * 发短信验证码
     */
    private void sendSmsCode() {
        // Login-path resend: the SMS type follows isRegister, but onClick only calls this when
        // isRegister is false, so it sends the Login type.
        if (AssistUtils.isNetworkConnected(this)) {
            pbLoading.show();
            SmsType type =
                    isRegister ? SmsType.Register : SmsType.Login;
            request(new SendRegisterSmsAction(mobile, type), new
                    RequestCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            pbLoading.hide();
                            // The server text goes to the header only when it differs from the
                            // standard "sent" message, so the normal case shows nothing extra.
                            if (result != null && !result.equals(getString(R
                                    .string
                                    .sms_has_send))) {
                                setHeaderTitle(result);
                            }
                            // Hide the resend link, show the countdown and restart the timer;
                            // ResendTimer.onFinish reverses the visibility.
                            tvRegetSms.setVisibility(View.GONE);
                            tvTimeTip.setVisibility(View.VISIBLE);
                            startResendTimer();
                        }

                        @Override
                        public void onFail(RequestError requestError) {
                            pbLoading.hide();
                            setHeaderTitle(requestError.getMessage());
                        }
                    });
        } else {
            showToast(getString(R.string.no_network_tip));
        }
    }


    /**
     * 60,000 ms in total with 1,000 ms ticks, so the tip counts down in whole seconds from about
     * 60.
     */
    final void startResendTimer() {
        if (resendTimer == null) {
            resendTimer = new ResendTimer(60 * 1000, 1000);
        }
        resendTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancel pending ticks so they do not update views after the activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Saved state holding both keys wins over the intent's "register_mobile_intent" bundle. If either mobile or
     * password is missing, every field keeps its default (mobile null, isRegister true).
     */
    private void readArguments(Bundle savedInstanceState) {
        Bundle args = savedInstanceState;
        if (args == null
                || !args.containsKey("register_mobile")
                || !args.containsKey("register_password")) {
            args =
                    this.getIntent().getBundleExtra("register_mobile_intent");
        }
        if (args == null
                || !args.containsKey("register_mobile")
                || !args.containsKey("register_password")) {
            return;
        }
        mobile = args.getString("register_mobile");
        password = args.getString("register_password");
        // getBoolean falls back to false, so a bundle holding mobile and password but no
        // is_register key selects the login path.
        isRegister = args.getBoolean("is_register");
        // May be null when the bundle has no mobile_token; registerAccount sets it later on the
        // registration path.
        mobileToken = args.getString("mobile_token");
    }

    private void bindListeners() {
        btnRegister.setOnClickListener(this);
        tvRegetSms.setOnClickListener(this);
        etVerify.addTextChangedListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
    }

    /**
     * 重发短信
     */
    private void requestResendSms() {
        // Registration-path resend: it sends no SMS directly but fetches a picture captcha and
        // opens the dialog; the SMS goes out only after the captcha is submitted.
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        request(new FetchClientAuthAction(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pbLoading.setVisibility(View.GONE);
                // An empty result leaves the dialog closed and shows nothing.
                if (!TextUtils.isEmpty(result)) {
                    // 获取图片验证码
                    Bitmap bitmap = BitmapDecoder.decode(result);
                    verifyCodeImage.setImageBitmap(bitmap);
                    // Clear any earlier captcha entry before the dialog opens.
                    verifyCodeInput.setText("");
                    dialog.show();
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.setVisibility(View.GONE);
                setHeaderTitle(requestError.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Trades mobile, captcha session id and captcha text for a mobile token, then calls
     * sendMobileToken to send the SMS. The loading bar stays up across both requests, and an empty
     * token only hides it.
     */
    private void registerAccount(String mobile, String password, String
            verifySessionId, String verifyCode) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.show();
        request(new FetchRegisterTokenAction(mobile, verifySessionId,
                verifyCode), new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    pbLoading.hide();
                    return;
                }
                // Stored for verifyRegisterCode, which sends it together with the SMS code.
                mobileToken = result;
                sendMobileToken(result); // 发短信
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.hide();
                setHeaderTitle(requestError.getMessage());
            }
        });
    }

    /**
     * Sends the registration SMS for a mobile token; on success it handles the result exactly as
     * sendSmsCode does and restarts the countdown.
     */
    private void sendMobileToken(String mobileToken) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.show();
        request(new SendRegisterSmsByTokenAction(mobileToken), new
                RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        pbLoading.hide();
                        if (result != null && !result.equals(getString(R.string
                                .sms_has_send))) {
                            setHeaderTitle(result);
                        }

                        tvRegetSms.setVisibility(View.GONE);
                        tvTimeTip.setVisibility(View.VISIBLE);
                        startResendTimer();
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        pbLoading.hide();
                        setHeaderTitle(requestError.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; the resend and register actions branch on isRegister.
        int viewId = v.getId();
        if (viewId == R.id.tv_reget_sms) {
            if (isRegister) {
                requestResendSms();
            } else {
                sendSmsCode();
            }
        } else if (viewId == R.id.btn_register) {
            // Input that is blank after trimming is ignored silently; afterTextChanged still
            // enables the button for spaces-only text.
            String verifyCode = etVerify.getText().toString().trim();
            if (!TextUtils.isEmpty(verifyCode)) {
                if (isRegister) {
                    verifyRegisterCode(verifyCode);
                } else {
                    loginWithCode(verifyCode);
                }
            }
        } else if (viewId == R.id.iv_verify_code) {
            loadPicVerifyCode();
        } else if (viewId == R.id.btn_submit) {
            String picVerifyCode = verifyCodeInput.getText().toString().trim();
            // The captcha must be exactly 4 characters after trimming: "ab12" passes, while "ab1"
            // or "ab123" shows the error toast and keeps the dialog open.
            if (TextUtils.isEmpty(picVerifyCode) || picVerifyCode.length() !=
                    4) {
                showToast(getString(R.string.wrong_verity_code));
            } else {// 注册
                dialog.dismiss();
                // The session id is read from AuthProvider at submit time.
                registerAccount(mobile, password, AuthProvider.INSTANCE
                        .getRegisterUserSessionId(), picVerifyCode);
            }
        } else if (viewId == R.id.btn_cancle) {// 取消
            // Cancelling only clears the entry; no request is made.
            dialog.dismiss();
            verifyCodeInput.setText("");
        }
    }

    final void finishWithResult() {
        setResult(resultCode);
        finish();
    }

    private void verifyRegisterCode(String verifyCode) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.show();
        request(new RegisterCodeRequest(mobileToken, password, verifyCode),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        pbLoading.hide();
                        // Success needs both a stored access token and a null result; any non-null
                        // result is shown as the header text, even when a token exists.
                        if (!TextUtils.isEmpty(AuthProvider.INSTANCE
                                .getUserAccessToken())
                                && result == null) {
                            setHeaderTitle(getString(R.string.regist_success));
                            finishWithResult();
                        } else {
                            setHeaderTitle(result);
                        }
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        pbLoading.hide();
                        setHeaderTitle(requestError.getMessage());
                    }
                });
    }

    /**
     * Puts null for the current user in the AUC user-info cache, keyed by uid, and in the
     * personal-info cache under "PERSONAL_INFO_CACHE_" plus uid, e.g. uid 42 gives
     * PERSONAL_INFO_CACHE_42.
     */
    final void cacheUserInfo() {
        long uid = AssistModule.INSTANCE.getUserState().getUserId();
        new ObjectCache<>(FrameContext.getContext(), "AUC_USER_INFO_CACHE",
                UserInfoResult.class).put(uid, null);
        String personalInfoKey = "PERSONAL_INFO_CACHE_" + uid;
        new ObjectCache<>(FrameContext.getContext(), "PERSONAL_INFO_CACHE",
                PersonalInfo.class).put(personalInfoKey, null);
    }

    /**
     * Refreshes the captcha image when it is tapped, via FetchUserAuthAction; unlike
     * requestResendSms it shows no loading bar and leaves the dialog and its input as they are.
     */
    private void loadPicVerifyCode() {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        request(new FetchUserAuthAction(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // 获取图片验证码
                Bitmap bitmap = BitmapDecoder.decode(result);
                verifyCodeImage.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(RequestError requestError) {
                setHeaderTitle(requestError.getMessage());
            }
        });
    }

    /**
     * Without an access token it runs fetchUserToken, which calls back into this method once
     * AuthProvider holds a token; with a token it sends LoginRequest with mobile, device code,
     * password and the SMS code.
     */
    private void loginWithCode(String verifyCode) {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        pbLoading.show();
        // The token is read from AssistModule's user state here, while fetchUserToken checks
        // AuthProvider.
        String token =
                AssistModule.INSTANCE.getUserState().getUserAccessToken();
        if (TextUtils.isEmpty(token)) {
            fetchUserToken(null);
        } else {
            request(new LoginRequest(mobile, DeviceInfo.getDeviceCode(this),
                            password, verifyCode, null, null),
                    new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            pbLoading.hide();
                            // Success needs a stored access token and a result equal to the
                            // success string; then the account and password are remembered, the
                            // user caches are written and the screen finishes.
                            if (!TextUtils.isEmpty(AuthProvider.INSTANCE
                                    .getUserAccessToken())
                                    && getString(R.string.success).equals(result)) {
                                setHeaderTitle(getString(R.string.regist_success));
                                AuthProvider.INSTANCE
                                        .setLastUserAccount(mobile);
                                AuthProvider.INSTANCE
                                        .setLastUserPassword(password);
                                cacheUserInfo();
                                finishWithResult();
                            } else {
                                setHeaderTitle(result);
                            }
                        }

                        @Override
                        public void onFail(RequestError requestError) {
                            pbLoading.hide();
                            setHeaderTitle(requestError.getMessage());
                        }
                    });
        }
    }


    /**
     * Requests a user token built from the suffixed device id, the device code and formToken,
     * which loginWithCode passes as null. The loading bar shown by loginWithCode stays up until
     * this resolves.
     */
    private void fetchUserToken(String formToken) {
        String clientAuthToken = DeviceInfo.getSuffixedDeviceId(this);
        request(new UserTokenRequest(clientAuthToken, DeviceInfo.getDeviceCode
                (this), formToken), new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 获取令牌成功，再登录。
                if (!TextUtils.isEmpty(AuthProvider.INSTANCE
                        .getUserAccessToken()) && result == null) {
                    String verifyCode = etVerify.getText().toString().trim();
                    loginWithCode(verifyCode);
                } else {
                    pbLoading.hide();
                    String picVerToken = AuthProvider.INSTANCE
                            .getPicVerifyImage();
                    boolean isErrorCode = AuthProvider.INSTANCE
                            .isVerifyCodeError();
                    // 需要输入图片验证码
                    if (!TextUtils.isEmpty(picVerToken) && isErrorCode
                            && result.equals(getString(R.string
                            .invalid_verifycode))) {
                        Bitmap bitmap = BitmapDecoder.decode(picVerToken);
                        verifyCodeImage.setImageBitmap(bitmap);
                        verifyCodeInput.setText("");
                        dialog.show();
                    } else {
                        setHeaderTitle(result);
                        verifyCodeInput.setText("");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                pbLoading.hide();
                setHeaderTitle(requestError.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while the SMS code field has text; any character counts,
        // including spaces.
        if (etVerify.getText().toString().length() <= 0) {
            btnRegister.setEnabled(false);
        } else {
            btnRegister.setEnabled(true);
        }
    }

    /**
     * Updates the countdown tip each second and swaps it back for the resend link when time runs
     * out.
     */
    private class ResendTimer extends CountDownTimer {

        private long secondsLeft;


        /**
         * @param millisInFuture    The number of millis in the future from
         *                          the call
         *                          to {@link #start()} until the countdown is
         *                          done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, e.g. 59,400 ms left shows 59.
            secondsLeft = millisUntilFinished / 1000;
            tvTimeTip.setText(String.format(getString(R.string
                    .after_time_resend_sms), secondsLeft));
        }

        @Override
        public void onFinish() {
            resendTimer.cancel();
            // The link reappears so the user can request another SMS.
            tvRegetSms.setVisibility(View.VISIBLE);
            tvTimeTip.setVisibility(View.GONE);
        }
    }
}
