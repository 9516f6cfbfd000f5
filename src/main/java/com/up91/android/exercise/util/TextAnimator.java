package com.up91.android.exercise.util;

import android.widget.TextView;

/**
 * Shows a change on a counter: its increment for a moment, then the new value.
 */
public class TextAnimator {

    private static final long SHOW_INCREMENT = 800;

    public static void animate(final TextView view, String increment, final String value) {
        view.setText(increment);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setText(value);
            }
        }, SHOW_INCREMENT);
    }
}
