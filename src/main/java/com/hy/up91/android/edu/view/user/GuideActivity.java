/*
 * Runs the splash screen. On creation it runs the Umeng and force-update checks once per process
 * and reads the current user's cached Special. It then hosts a GuideFragment in rl_splash_root,
 * passing that Special in the fragment's arguments. The tvPingNet view doubles as a hidden tap
 * target: five quick taps run a network test. That test runs GuideStateCallable on an IO thread
 * and hands its result or error to the two action objects on the main thread. setHeaderTitle
 * writes text onto the same view.
 */
package com.hy.up91.android.edu.view.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.service.model.Special;
import com.hy.up91.android.edu.view.fragment.GuideFragment;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;
import com.umeng.update.UmengUpdateAgent;

public class GuideActivity extends AssistActivity implements View.OnClickListener {

    /**
     * Public so the injector can assign it directly.
     */
    public
    @InjectView(R.id.rl_splash_root)
    RelativeLayout rlSplashRoot;

    @InjectView(R.id.tv_test_net)
    TextView tvPingNet;

    /**
     * Comes from the cache and is null when nothing is stored for the user; it is passed to the
     * fragment either way.
     */
    private Special special;
    private String specialCacheKey;
    private ObjectCache<String, Special> specialCache;
    private FragmentManager fragmentManager;

    /**
     * Together with the two fields below, this holds the tap-gesture state: taps spaced no more
     * than this many milliseconds apart count toward the streak.
     */
    private long clickIntervalMs = 500;
    private long lastClickTime = 0;
    private int clickCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 检查更新
        if (!EduPlatformApp.updateChecked) {
            // The static flag on the app class keeps these update checks from repeating when this
            // screen is recreated in the same process.
            UmengUpdateAgent.setDefault();
            UmengUpdateAgent.setDeltaUpdate(false);
            UmengUpdateAgent.update(FrameContext.getContext());
            AssistUtils.checkForceUpdate(FrameContext.getContext());
            EduPlatformApp.updateChecked = true;
        }
        EduPlatformApp.updateChecked = true;

        tvPingNet.setOnClickListener(this);

        //获取专业发现缓存信息
        specialCacheKey = "COURSE_SPECIAL_" + AssistModule.INSTANCE.getUserState().getUserId();
        // The cache uses the namespace "COURSE_SPECIAL_", and each entry is keyed per user, e.g.
        // user id 42 gives the key "COURSE_SPECIAL_42".
        specialCache = new ObjectCache<String, Special>(FrameContext.getContext(),
                "COURSE_SPECIAL_", Special.class);
        special = specialCache.get(specialCacheKey);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        GuideFragment guideFragment = new GuideFragment();
        // The saved state bundle is reused as the fragment's arguments; a restored fragment is kept
        // as it is. An empty bundle is created first so putSerializable always
        // has a target.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putSerializable("COURSE_SPECIAL_", special);
        guideFragment.setArguments(savedInstanceState);

        // After a recreation the fragment manager restores the fragment already in the container,
        // so adding another would stack a second GuideFragment.
        if (fragmentManager.findFragmentById(R.id.rl_splash_root) == null) {
            transaction.add(R.id.rl_splash_root, guideFragment);
            transaction.commit();
        }
    }

    /**
     * Shows the network test's result on its tap zone.
     */
    void setHeaderTitle(String title) {
        tvPingNet.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Trace: taps at 0, 300, 700, 1100 and 1500 ms have gaps of at most 500, so the count runs
        // 1 to 5 and the fifth tap triggers. A 600 ms gap restarts the count at 1.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime <= clickIntervalMs) {
            ++clickCount;
        } else {
            clickCount = 1;
        }

        lastClickTime = currentTime;
        if (clickCount >= 5) {
            checkNetworkAndLoad();
        }
    }

    private void checkNetworkAndLoad() {
        // The count is reset before the connectivity check, so the next test needs five fresh taps
        // even when the device is offline.
        clickCount = 0;
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }

        // defer builds the work only at subscription, so it runs on the IO scheduler. Results
        // arrive on the main thread, where the actions may touch views.
        rx.Observable
                .defer(new GuideStateCallable(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetTestResultAction(this), new NetTestErrorAction(this));
    }
}
