/*
 * Binds and unbinds SmartExerciseDialog's view. inject looks up btn_ok in source as a required
 * view and stores it in btnKnow, and reset clears that reference.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.Button;

import butterknife.ButterKnife;

import com.nd.up91.app.R;

public class SmartExerciseDialog$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SmartExerciseDialog target, Object source)
    {
        target.btnKnow = (Button) finder.findRequiredView(source,
                                                          R.id.btn_ok,
                                                          "field \'btnKnow\'");
    }

    public static void reset(SmartExerciseDialog target)
    {
        target.btnKnow = null;
    }
}
