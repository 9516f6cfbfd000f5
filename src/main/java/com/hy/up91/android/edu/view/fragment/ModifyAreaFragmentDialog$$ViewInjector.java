/*
 * Binds the area dialog's five view fields to views found by id, and clears them again. inject
 * must run once the dialog's view exists and before any of the fields is used. reset sets every
 * field back to null.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.up91.app.R;

public class ModifyAreaFragmentDialog$$ViewInjector {
    /**
     * Each findRequiredView call fails with an error naming the quoted field if source lacks that
     * id, so injection stops at the first missing view; the cast then assumes the view's type
     * matches the field.
     */
    public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.ModifyAreaFragmentDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_area_root, "field 'llAreaRoot'");
        target.llAreaRoot = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
        target.tvCancle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
        view = finder.findRequiredView(source, R.id.wv_province, "field 'wvProvince'");
        target.wvProvince = (WheelView) view;
        view = finder.findRequiredView(source, R.id.wv_city, "field 'wvCity'");
        target.wvCity = (WheelView) view;
    }

    public static void reset(com.hy.up91.android.edu.view.fragment.ModifyAreaFragmentDialog target) {
        target.llAreaRoot = null;
        target.tvCancle = null;
        target.tvConfirm = null;
        target.wvProvince = null;
        target.wvCity = null;
    }
}
