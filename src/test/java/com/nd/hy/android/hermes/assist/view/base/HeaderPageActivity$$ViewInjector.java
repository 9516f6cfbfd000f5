/*
 * Binds HeaderPageActivity's views: inject requires tv_live_info_content and btn_ok in source and
 * stores them in contentView and okButton; reset sets both fields back to null.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.R;

public class HeaderPageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HeaderPageActivity target, Object source) {
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_live_info_content, "field 'contentView'");
    target.okButton = (Button) finder.findRequiredView(source, R.id.btn_ok, "field 'okButton'");
  }

  public static void reset(HeaderPageActivity target) {
    target.contentView = null;
    target.okButton = null;
  }
}
