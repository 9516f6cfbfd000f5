/*
 * Binds and unbinds SplashFragment's five splash views. inject looks up each id in source as a
 * required view, casts it to the field's type and stores it, and reset sets the same fields back
 * to null.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.app.R;
import com.up91.android.exercise.customview.SplashAdView;

public class SplashFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SplashFragment target, Object source)
    {
        // Each lookup passes a field description that the finder uses when the view is missing;
        // the pairing of ids to fields must match SplashFragment's InjectView annotations.
        target.tvSplashBottomTip = (TextView) finder.findRequiredView(source,
                                                                      R.id.tv_splash_bottom_tip,
                                                                      "field \'tvSplashBottomTip\'");
        target.ivFirstPublish = (ImageView) finder.findRequiredView(source,
                                                                    R.id.iv_first_publish,
                                                                    "field \'ivFirstPublish\'");
        target.mSplashAdView = (SplashAdView) finder.findRequiredView(source,
                                                                      R.id.ad_banner,
                                                                      "field " + "\'mSplashAdView\'");
        target.mIvDefaultAd = (ImageView) finder.findRequiredView(source,
                                                                  R.id.iv_default_ad,
                                                                  "field \'mIvDefaultAd\'");
        target.mTvSpAdTime = (TextView) finder.findRequiredView(source,
                                                                R.id.tv_splash_ad_time,
                                                                "field \'mTvSpAdTime\'");
    }

    /**
     * Must clear the same fields that inject sets, so a field added to one needs adding to the
     * other.
     */
    public static void reset(SplashFragment target)
    {
        target.tvSplashBottomTip = null;
        target.ivFirstPublish = null;
        target.mSplashAdView = null;
        target.mIvDefaultAd = null;
        target.mTvSpAdTime = null;
    }
}
