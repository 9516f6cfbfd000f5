/*
 * Binds the sex dialog's five view fields by id, and clears them again. inject looks up the root
 * layout, radio group, male and female buttons and cancel text in source, fails with the quoted
 * field name if one is absent, and casts each view to its field's type. reset sets all five back
 * to null.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.app.R;

public class ModifySexFragmentDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.ModifySexFragmentDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_sex_root, "field 'llSexRoot'");
        target.llSexRoot = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rg_sex_select, "field 'rgSexSelect'");
        target.rgSexSelect = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
        target.rbMale = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
        target.rbFemale = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
        target.tvCancle = (TextView) view;
    }

    public static void reset(com.hy.up91.android.edu.view.fragment.ModifySexFragmentDialog target) {
        target.llSexRoot = null;
        target.rgSexSelect = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.tvCancle = null;
    }
}
