/*
 * Shows a short SuperToast centred on the screen, built with FrameContext's context so callers
 * pass only the text.
 */
package com.nd.up91.module.exercise.utils;

import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.FrameContext;

public class ToastUtils {

    public static void showToast(CharSequence toastText) {
        final SuperToast toast = SuperToast.create(FrameContext.getContext(), toastText, SuperToast.Duration.SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
