/*
 * Binds AucLoginActivity's ten view fields from its layout by id, and sets them all back to null
 * on reset.
 */
package com.hy.up91.android.edu.view.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

// Generated code from Butter Knife. Do not modify!
public class AucLoginActivity$$ViewInjector {
  /**
   * Each view is looked up by id in source and cast to its field's type. findRequiredView fails
   * with the quoted field description when an id is absent, so a layout missing any one of these
   * views stops the whole binding.
   */
  public static void inject(ButterKnife.Finder finder, AucLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.cet_user_name, "field 'mCetUserName'");
    target.mCetUserName = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_password, "field 'mCetPassword'");
    target.mCetPassword = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_login_error, "field 'tvLoginError'");
    target.tvLoginError = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goto_register, "field 'tvGotoRegister'");
    target.tvGotoRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login_qq, "field 'tvLoginQq'");
    target.tvLoginQq = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login_weibo, "field 'tvLoginWeibo'");
    target.tvLoginWeibo = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    // The layout's view must really be a ProgressBarCircularIndeterminate, or this cast throws a
    // ClassCastException.
    target.pbLoading = (ProgressBarCircularIndeterminate) view;
  }

  /**
   * Must clear the same ten fields that inject sets, so the activity keeps no views after
   * unbinding.
   */
  public static void reset(AucLoginActivity target) {
    target.btnBack = null;
    target.tvHeaderTitle = null;
    target.mCetUserName = null;
    target.mCetPassword = null;
    target.btnLogin = null;
    target.tvLoginError = null;
    target.tvGotoRegister = null;
    target.tvLoginQq = null;
    target.tvLoginWeibo = null;
    target.pbLoading = null;
  }
}
