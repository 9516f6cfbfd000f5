/*
 * Binds the back button, title text, commit text and custom edit box of the profile edit dialog
 * into that dialog's fields by resource id. reset nulls all four fields. The title field keeps the
 * spelling tvEditTile here and in its error description.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.up91.app.R;

public class PersonalInfoEditDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.PersonalInfoEditDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_edit_title, "field 'tvEditTile'");
    target.tvEditTile = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.cet_edit_content, "field 'cetEditContent'");
    // The view is cast to CustomEditText, and the dialog reaches the real input through
    // getEditText().
    target.cetEditContent = (CustomEditText) view;
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.PersonalInfoEditDialog target) {
    target.ibBack = null;
    target.tvEditTile = null;
    target.tvCommit = null;
    target.cetEditContent = null;
  }
}
