/*
 * Binds the guide fragment's four view fields. inject looks up each view by id in the source and
 * casts it to the field's type. reset sets every field back to null so the fragment keeps no views
 * after they are destroyed.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

// Generated code from Butter Knife. Do not modify!
public class GuideFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GuideFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field in its message, and each cast
    // must match the view's real class.
    view = finder.findRequiredView(source, R.id.ll_guide_buttons, "field 'llGuideButtons'");
    target.llGuideButtons = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_guide_login, "field 'btnGuideLogin'");
    target.btnGuideLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_guide_register, "field 'btnGuideRegister'");
    target.btnGuideRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_guide_experience, "field 'tvGuideExperience'");
    target.tvGuideExperience = (TextView) view;
  }

  /**
   * reset must clear the same four fields that inject sets.
   */
  public static void reset(GuideFragment target) {
    target.llGuideButtons = null;
    target.btnGuideLogin = null;
    target.btnGuideRegister = null;
    target.tvGuideExperience = null;
  }
}
