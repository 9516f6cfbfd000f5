/*
 * ButterKnife binding for SplashActivity: inject looks up the required rl_splash_root view and
 * assigns it to rlSplashRoot, failing if the view is absent; reset sets the field back to null.
 */
package com.hy.up91.android.edu.view.user;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nd.up91.app.R;

public class SplashActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SplashActivity target, Object source)
    {
        target.rlSplashRoot = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_splash_root, "field 'rlSplashRoot'"));
    }

    public static void reset(SplashActivity target)
    {
        target.rlSplashRoot = null;
    }
}
