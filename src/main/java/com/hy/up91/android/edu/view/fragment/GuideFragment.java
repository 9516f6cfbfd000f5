/*
 * Runs the entry screen. onBaseCreate reads an optional course package from the arguments, routes
 * the three buttons to onClick, and fades the button row in over 500 ms. The animating flag is set
 * before the fade and is not cleared anywhere in this class; while it is true, onClick ignores
 * taps. Login and registration open activities for result, while the try-out button signs in with
 * a device account on an io thread. Each successful path ends in gotoNextPage, which chooses
 * between home and the package chooser.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.service.model.Special;
import com.hy.up91.android.edu.service.remote.AuthRemote;
import com.hy.up91.android.edu.view.activity.CoursePackageActivity;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.user.AucLoginActivity;
import com.hy.up91.android.edu.view.user.MobileRegisterActivity;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;
import com.nineoldandroids.animation.ObjectAnimator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 引导页: the buttons come in, then lead to login, to registration by mobile, or to a look around
 * with this device's own account (registered at its first use). Once the user is in, the page
 * goes on to home, or to the course package choice when none is chosen yet.
 */
public class GuideFragment extends AssistFragment implements View.OnClickListener {

    @InjectView(R.id.ll_guide_buttons)
    LinearLayout llGuideButtons;

    @InjectView(R.id.btn_guide_login)
    Button btnGuideLogin;

    @InjectView(R.id.btn_guide_register)
    Button btnGuideRegister;

    @InjectView(R.id.tv_guide_experience)
    TextView tvGuideExperience;

    /**
     * True while the buttons come in; clicks wait for the end.
     */
    boolean animating;

    private Special special;

    //登录结果码
    private static final int LOGIN_RESULT_CODE = 1000;
    private static final int LOGIN_REQUEST_CODE = 1001;
    private static final int REGISTER_REQUEST_CODE = 1002;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Arguments are optional. Without them, special stays null and gotoNextPage looks it up in
        // the cache instead.
        if (getArguments() != null) {
            special = (Special) getArguments().getSerializable("COURSE_SPECIAL_");
        }
        btnGuideLogin.setOnClickListener(this);
        btnGuideRegister.setOnClickListener(this);
        tvGuideExperience.setOnClickListener(this);

        // The flag is set before the animation starts, so taps during the fade are dropped rather
        // than opening a second screen.
        animating = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llGuideButtons, "alpha", 0f, 1f);
        animator.setDuration(500);
        // GuideAnimatorListener receives the fragment itself, which gives it access to the
        // animating field.
        animator.addListener(new GuideAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (animating) {
            return;
        }
        // Both activities are started for result, but onActivityResult checks only the result
        // code, not which request code came back.
        switch (v.getId()) {
            case R.id.btn_guide_login:
                startActivityForResult(new Intent(getActivity(), AucLoginActivity.class), LOGIN_REQUEST_CODE);
                break;
            case R.id.btn_guide_register:
                startActivityForResult(new Intent(getActivity(), MobileRegisterActivity.class), REGISTER_REQUEST_CODE);
                break;
            case R.id.tv_guide_experience:
                // defer calls GuideUsernameFunc at subscription time, which subscribeOn puts on
                // the io scheduler, so its work and the login in map both run off the main thread.
                Observable.defer(new GuideUsernameFunc(this))
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String usernameUsed) {
                                // A null from GuideUsernameFunc means the device has no account
                                // yet, so loginWithDevice registers one before logging in.
                                return loginWithDevice(usernameUsed == null);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String accessToken) {
                                // This runs on the main thread only after a non-null token comes
                                // back; the token itself is not used here.
                                gotoNextPage();
                            }
                        }, new GuideLoginErrorAction(this));
                break;
            default:
                break;
        }
    }

    /**
     * 设备帐号登录: the device id with the device code as its password, registered first when the
     * device has none yet.
     */
    String loginWithDevice(boolean newDevice) {
        String deviceId = DeviceInfo.getSuffixedDeviceId(FrameContext.getContext());
        String deviceCode = DeviceInfo.getDeviceCode(FrameContext.getContext());
        try {
            if (newDevice) {
                // Registration uses the same id and code that the login below uses, so the account
                // created here is the one that gets signed in.
                AuthRemote.submitRegistration(deviceId, deviceCode, deviceCode, deviceId, Config.PLAT_CODE, Config.APP_CLIENT);
            }
        } catch (BizException e) {
            // The checked BizException is wrapped in an unchecked one so it can leave the Func1
            // and reach the subscriber's error action with its message intact.
            throw new IllegalStateException(e.getMessage(), e);
        }
        String accessToken = AuthProvider.INSTANCE.login(deviceId, deviceCode, null);
        // A null token is turned into an error so that the success action only runs after a real
        // login.
        if (accessToken == null) {
            throw new IllegalStateException(getString(R.string.login_fail));
        }
        return accessToken;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. Any other result, including a cancelled login or a return
        // from registration with a different code, leaves the guide on screen.
        if (resultCode == LOGIN_RESULT_CODE && AuthProvider.INSTANCE.isUserLogin()) {
            gotoNextPage();
        }
    }

    /**
     * 已登录: home with the user's course package, or the package choice when there is none.
     */
    final void gotoNextPage() {
        // The package from the arguments is preferred. Otherwise the cached package for this user
        // is used, stored under "COURSE_SPECIAL_" plus the user id, so user 42 reads
        // COURSE_SPECIAL_42.
        if (special == null) {
            ObjectCache<String, Special> specialCache = new ObjectCache<String, Special>(FrameContext.getContext(),
                    "COURSE_SPECIAL_", Special.class);
            special = specialCache.get("COURSE_SPECIAL_" + AuthProvider.INSTANCE.getUserId());
        }
        // A missing package sends the user to the chooser only when Config.IS_ALL is set;
        // otherwise home opens with a null bundle.
        if (Config.IS_ALL && special == null) {
            startActivityTo(CoursePackageActivity.class, null, true);
            return;
        }
        Bundle bundle = null;
        if (special != null) {
            bundle = new Bundle();
            bundle.putSerializable("COURSE_SPECIAL_", special);
        }
        startActivityTo(HomeActivty.class, bundle, true);
    }
}
