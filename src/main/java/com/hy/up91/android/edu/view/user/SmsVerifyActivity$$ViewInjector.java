/*
 * Binds SmsVerifyActivity's six view fields from its layout by id, and sets them back to null on
 * reset.
 */
package com.hy.up91.android.edu.view.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.app.R;

// Generated code from Butter Knife. Do not modify!
public class SmsVerifyActivity$$ViewInjector {
  /**
   * Each view is found by id in source and cast to its field's type. A missing id makes
   * findRequiredView fail with the quoted field description, and a view of another class makes the
   * cast throw.
   */
  public static void inject(ButterKnife.Finder finder, SmsVerifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_mobile_number, "field 'tvMobileNumber'");
    target.tvMobileNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reget_sms, "field 'tvRegetSms'");
    target.tvRegetSms = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_time_tip, "field 'tvTimeTip'");
    target.tvTimeTip = (TextView) view;
  }

  /**
   * Must clear the same six fields that inject sets, so no views are held after unbinding.
   */
  public static void reset(SmsVerifyActivity target) {
    target.pbLoading = null;
    target.btnRegister = null;
    target.tvMobileNumber = null;
    target.tvRegetSms = null;
    target.etVerify = null;
    target.tvTimeTip = null;
  }
}
