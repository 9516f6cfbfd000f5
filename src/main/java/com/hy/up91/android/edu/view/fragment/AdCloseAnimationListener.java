/*
 * Runs when the ad dialog's entry animation ends. It reveals the close icon and its connecting
 * line, then sizes the line to span from 42dp below the close icon down to the banner top. Over
 * 800 ms it fades the icon in and slides the line up by that same span.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class AdCloseAnimationListener implements Animation.AnimationListener {

    final AdvertisementDialogFragment fragment;

    AdCloseAnimationListener(AdvertisementDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mIvAdClose.setVisibility(View.VISIBLE);
        fragment.mViewLine.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        int[] locationClose = new int[2];
        fragment.mIvAdClose.getLocationOnScreen(locationClose);
        // Screen positions are read here from the laid-out views. For example, a close icon top at
        // 100 px plus 42dp (84 px at density 2) gives 184; with the banner top at 500, the line is
        // 316 px tall and slides up 316 px.
        locationClose[1] += DensityUtils.dpToPx(fragment.getActivity(), 42);
        int[] locationEnd = new int[2];
        fragment.vpBanner.getLocationOnScreen(locationEnd);
        ViewGroup.LayoutParams params = fragment.mViewLine.getLayoutParams();
        params.height = locationEnd[1] - locationClose[1];
        fragment.mViewLine.setLayoutParams(params);
        ObjectAnimator showCloseBtn = ObjectAnimator.ofFloat(fragment.mIvAdClose, "alpha", 0f, 1f);
        // A negative translationY moves the line upward by exactly the height just given to it.
        ObjectAnimator flipLine = ObjectAnimator
                .ofFloat(fragment.mViewLine, "translationY", 0, -(locationEnd[1] - locationClose[1]));
        animatorSet.play(showCloseBtn).with(flipLine);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
