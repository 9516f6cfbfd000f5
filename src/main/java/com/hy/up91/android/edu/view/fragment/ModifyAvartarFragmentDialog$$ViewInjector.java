/*
 * Binds the avatar dialog's four view fields by id, and clears them again. inject looks up the
 * root layout, take-photo, select-photo and cancel views in source, fails with the quoted field
 * name if one is absent, and casts each view to its field's type. reset sets all four back to
 * null.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.app.R;

public class ModifyAvartarFragmentDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.ModifyAvartarFragmentDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_share_root, "field 'llShareRoot'");
        target.llShareRoot = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto'");
        target.tvTakePhoto = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_select_photo, "field 'tvSelectPhoto'");
        target.tvSelectPhoto = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
        target.tvCancle = (TextView) view;
    }

    public static void reset(com.hy.up91.android.edu.view.fragment.ModifyAvartarFragmentDialog target) {
        target.llShareRoot = null;
        target.tvTakePhoto = null;
        target.tvSelectPhoto = null;
        target.tvCancle = null;
    }
}
