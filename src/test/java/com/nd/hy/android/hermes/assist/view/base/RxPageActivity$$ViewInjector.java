/*
 * Binds RxPageActivity's login button: inject requires btn_login in source and stores it in
 * loginButton, and reset clears it to null.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.widget.Button;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.R;

public class RxPageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RxPageActivity target, Object source) {
    target.loginButton = (Button) finder.findRequiredView(source, R.id.btn_login, "field 'loginButton'");
  }

  public static void reset(RxPageActivity target) {
    target.loginButton = null;
  }
}
