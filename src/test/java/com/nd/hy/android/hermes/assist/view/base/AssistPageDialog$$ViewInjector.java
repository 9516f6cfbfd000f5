/*
 * Binds AssistPageDialog's view: inject looks up tv_title in source through the finder, which
 * fails if the view is missing, and stores it in titleView; reset sets the field back to null.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.R;

public class AssistPageDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AssistPageDialog target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
  }

  public static void reset(AssistPageDialog target) {
    target.titleView = null;
  }
}
