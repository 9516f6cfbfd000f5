/*
 * Splash screen that, on creation, starts SplashAuthTask, shows either a cached advertisement with
 * a countdown label or a default image, starts a countdown timer, and may show a first-publish
 * tip. Navigation goes through jumpToNextPage, which is reached from a click on the countdown
 * label, from onComplete, and from listeners that hold this fragment. A jump requested before
 * authentication finishes sets jumpWaiting, and onAuthDone repeats it; navigated allows at most
 * one activity start. The next activity depends on registration state, Config.IS_ALL, hasLoggedIn
 * and a cached course special kept per user.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.model.Special;
import com.hy.up91.android.edu.util.CountdownTimer;
import com.hy.up91.android.edu.view.activity.CoursePackageActivity;
import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.hy.android.auth.utils.AccessTokenStatusEnum;
import com.nd.hy.android.auth.utils.AccessTokenUtils;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;
import com.up91.android.exercise.customview.SplashAdView;

import java.util.concurrent.CountDownLatch;

public class SplashFragment extends AssistFragment implements View.OnClickListener, CompletionCallback
{
    @InjectView(R.id.tv_splash_bottom_tip)
    TextView tvSplashBottomTip;
    @InjectView(R.id.iv_first_publish)
    ImageView ivFirstPublish;
    @InjectView(R.id.ad_banner)
    SplashAdView mSplashAdView;
    @InjectView(R.id.iv_default_ad)
    ImageView mIvDefaultAd;
    @InjectView(R.id.tv_splash_ad_time)
    TextView mTvSpAdTime;

    /**
     * Read by jumpToNextPage only once authDone is true.
     */
    boolean hasLoggedIn = false;

    /** Set once SplashAuthTask is done; a jump asked for before then waits for it. */
    boolean authDone = false;
    boolean jumpWaiting = false;

    private CountdownTimer adTimer;
    //缓存课程专区对象
    private ObjectCache<String, Special> specialCache;
    //课程专区对象
    private Special special;
    //课程专区缓存Key
    private String courseSpecialKey;

    private CountDownLatch adLatch = new CountDownLatch(1);

    /**
     * Countdown seconds; initAdView sets this to 2 when there is no ad, and startCountDown
     * decrements it before use.
     */
    int countDownSeconds=3;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_splash;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        loadData();
        initAdView();

        showFirstPublishTip();
    }

    private void loadData()
    {
        new SplashAuthTask(SplashFragment.this).execute();
    }

    private void initAdView()
    {
        ObjectCache<String, Advertisement> adCache;
        // The ad is read from an ObjectCache named "AD_BANNER" under the key "splash_ad_url"; a
        // null result picks the default-image branch.
        adCache = new ObjectCache<>(getActivity(), "AD_BANNER", Advertisement.class);
        Advertisement adBanner = adCache.get("splash_ad_url");
        if (adBanner != null) {
            mTvSpAdTime.setVisibility(View.VISIBLE);
            // The label shows 3 seconds, although the timer below runs for 2.
            mTvSpAdTime.setText(String.format(getString(R.string.splash_count_down_time),
                    String.valueOf(countDownSeconds)));
            mIvDefaultAd.setVisibility(View.GONE);
            mSplashAdView.setVisibility(View.VISIBLE);
            mSplashAdView.setiAdClickListener(SplashFragment.this);
            mSplashAdView.setData(adBanner.getItems());
        }else{
            countDownSeconds=2;
            mIvDefaultAd.setVisibility(View.VISIBLE);
            mTvSpAdTime.setVisibility(View.GONE);
            mSplashAdView.setVisibility(View.GONE);
        }

        startCountDown();
    }

    private void startCountDown()
    {

        mTvSpAdTime.setOnClickListener(this);

        adTimer = new CountdownTimer();
        // Pre-decrement: with an ad, 3 becomes 2 for 2000 ms; without one, 2 becomes 1 for 1000
        // ms. The field keeps the decremented value.
        adTimer.setTime(--countDownSeconds * 1000);
        adTimer.setDirection(0);
        adTimer.setListener(new SplashCountDownListener(this));
        adTimer.start();

    }

    private void showFirstPublishTip()
    {
        if (Config.IS_FIRST) {
            tvSplashBottomTip.setVisibility(View.GONE);
            ivFirstPublish.setVisibility(View.VISIBLE);
        }
    }

    boolean skipped=false;

    private boolean navigated=false;
    final void jumpToNextPage(){
        if(!authDone){
            // hasLoggedIn is not known yet; onAuthDone makes the jump.
            jumpWaiting=true;
            return;
        }
        // navigated stops later calls, such as a label click after the timer fires, from starting
        // a second activity.
        if(!navigated){

            navigated=true;

            Class<?> target;


            //未注册用户默认进入引导页
            if(AssistModule.INSTANCE.isNoneRegisterState()){
                target = GuideActivity.class;

            }else{
                if(!Config.IS_ALL){
                    //判断是否已经登录，如果已经登录则默认进入首页，否则进入引导首页
                    if (hasLoggedIn) {
                        target = HomeActivty.class;
                    }
                    else {
                        target = GuideActivity.class;
                    }
                }else{
                    //已登录时有缓存的课程专区则进入首页，否则进入课程包页；未登录进入引导页
                    if (hasLoggedIn) {
                        // The course special is looked up per user in the "COURSE_SPECIAL_" cache,
                        // and finding one picks the home page.
                        courseSpecialKey = "COURSE_SPECIAL_" + AssistModule.INSTANCE.getUserState().getUserId();
                        specialCache = new ObjectCache<>(FrameContext.getContext(), "COURSE_SPECIAL_", Special.class);
                        special = specialCache.get(courseSpecialKey);
                        if (special != null) {
                            target = HomeActivty.class;
                        }
                        else {
                            target = CoursePackageActivity.class;

                        }
                    }
                    else {
                        target = GuideActivity.class;
                    }
                }
            }

            // An invalid token only shows a toast; navigation still goes ahead.
            if(AccessTokenStatusEnum.INVALID_TOKEN == AccessTokenUtils.checkUserToken(getActivity(), Config.APP_ID, Config.APP_CLIENT)){
                showToast(getResources().getString(R.string.access_token_timeout));
            }
            Bundle bundle = null;
            // special is assigned only in the IS_ALL logged-in branch, so the bundle is created
            // only there, and only when a special was cached.
            if(special != null){
                bundle = new Bundle();
                bundle.putSerializable("COURSE_SPECIAL_",special);
            }

            startActivityTo(target, bundle,true);
        }
    }

    final void onAuthDone(){
        authDone=true;
        // The isAdded check keeps a fragment that is no longer attached to its activity from
        // navigating.
        if(jumpWaiting && isAdded()){
            jumpToNextPage();
        }
    }

    @Override
    public void onClick(View v)
    {
        jumpToNextPage();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Stops the countdown so that it does not keep running after the fragment is destroyed.
        if(adTimer!=null){
            adTimer.stop();
        }
    }

    @Override
    public void onComplete()
    {
        // skipped is set before the jump, which still waits for authentication like any other
        // jump.
        skipped=true;
        jumpToNextPage();
    }
}
