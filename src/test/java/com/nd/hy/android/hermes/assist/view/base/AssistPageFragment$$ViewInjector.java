/*
 * Binds AssistPageFragment's content view: inject requires tv_live_info_content in source and
 * stores it in contentView, and reset clears it to null.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.R;

public class AssistPageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AssistPageFragment target, Object source) {
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_live_info_content, "field 'contentView'");
  }

  public static void reset(AssistPageFragment target) {
    target.contentView = null;
  }
}
