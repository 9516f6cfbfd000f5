/*
 * Binds each @InjectView field of the home page to its view. inject looks up every required view
 * by id from the source and casts it to the field's type. reset clears every field again. The ids
 * and casts must match the activity's layout and field types: a wrong type fails at the cast. The
 * quoted field name is the description handed to findRequiredView for its error message.
 */
package com.hy.up91.android.edu.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hy.up91.android.edu.view.widget.MyRadioButton;
import com.nd.up91.p137.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomeActivty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_home_lesson_switch, "field 'llLessonSwitch'");
    // llLessonSwitch is declared as a plain View, so it needs no cast.
    target.llLessonSwitch = view;
    view = finder.findRequiredView(source, R.id.tv_home_all_lesson, "field 'tvAllLesson'");
    target.tvAllLesson = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_my_lesson, "field 'tvMyLesson'");
    target.tvMyLesson = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_home_counsel, "field 'ivHomeCounsel'");
    target.ivHomeCounsel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_counsel_rd, "field 'mIvCounselRd'");
    target.mIvCounselRd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_home_message, "field 'ivHomeMessage'");
    target.ivHomeMessage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_unread_msg_count, "field 'mtvUnRreadMsgCount'");
    target.mtvUnRreadMsgCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_home_content, "field 'flHomeContent'");
    target.flHomeContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.rg_home_tabs, "field 'rgHomeTabs'");
    target.rgHomeTabs = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_refresh_question, "field 'radioRefreshQuestion'");
    // The three tabs are cast to MyRadioButton, whose setCircularPointVisible the activity calls
    // for their dots.
    target.radioRefreshQuestion = (MyRadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_live, "field 'radioLive'");
    target.radioLive = (MyRadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_mine, "field 'radioMine'");
    target.radioMine = (MyRadioButton) view;
  }

  /**
   * Nulls the same thirteen fields that inject sets, so the activity holds no views after reset.
   */
  public static void reset(HomeActivty target) {
    target.tvHomeTitle = null;
    target.llLessonSwitch = null;
    target.tvAllLesson = null;
    target.tvMyLesson = null;
    target.ivHomeCounsel = null;
    target.mIvCounselRd = null;
    target.ivHomeMessage = null;
    target.mtvUnRreadMsgCount = null;
    target.flHomeContent = null;
    target.rgHomeTabs = null;
    target.radioRefreshQuestion = null;
    target.radioLive = null;
    target.radioMine = null;
  }
}
