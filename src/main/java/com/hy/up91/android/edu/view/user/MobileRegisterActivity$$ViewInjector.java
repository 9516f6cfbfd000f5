/*
 * Binds the thirteen views of the registration screen by id, casting each to the type its field
 * declares. reset nulls the same thirteen fields so the activity stops holding them. A layout that
 * changes a view's class breaks the cast at injection time.
 */
package com.hy.up91.android.edu.view.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

// Generated code from Butter Knife. Do not modify!
public class MobileRegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MobileRegisterActivity target, Object source) {
    View view;
    // Each lookup names its field, so a missing id reports which field could not be bound.
    view = finder.findRequiredView(source, R.id.cet_register_mobile, "field 'cetMobile'");
    target.cetMobile = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_password, "field 'cetPassword'");
    target.cetPassword = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_verifycode, "field 'cetVerifycode'");
    target.cetVerifycode = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_direct_login, "field 'mLLDirectLogin'");
    target.mLLDirectLogin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_verifycode, "field 'ivVerifycode'");
    target.ivVerifycode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye'");
    target.ivEye = (ImageView) view;
    // The id tv_goto_login feeds the field tvGotoRegister; the activity's click switch matches on
    // this id.
    view = finder.findRequiredView(source, R.id.tv_goto_login, "field 'tvGotoRegister'");
    target.tvGotoRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exchang_page, "field 'tvExchangPage'");
    target.tvExchangPage = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_verifycode, "field 'mRlVerifyCode'");
    target.mRlVerifyCode = (RelativeLayout) view;
  }

  /**
   * Clears every field that inject set, in the same order.
   */
  public static void reset(MobileRegisterActivity target) {
    target.cetMobile = null;
    target.cetPassword = null;
    target.cetVerifycode = null;
    target.btnRegister = null;
    target.pbLoading = null;
    target.btnBack = null;
    target.tvHeaderTitle = null;
    target.mLLDirectLogin = null;
    target.ivVerifycode = null;
    target.ivEye = null;
    target.tvGotoRegister = null;
    target.tvExchangPage = null;
    target.mRlVerifyCode = null;
  }
}
