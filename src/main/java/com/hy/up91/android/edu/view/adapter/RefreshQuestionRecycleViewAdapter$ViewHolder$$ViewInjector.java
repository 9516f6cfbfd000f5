/*
 * Looks up the header layout's views by id and stores them in the fields of
 * RefreshQuestionRecycleViewAdapter.ViewHolder, and later clears those fields again.
 * ButterKnife.inject, called from the ViewHolder constructor for header views only, leads to
 * inject, which asks the Finder for each id inside source and casts the result to the field's
 * type. reset sets the same fields back to null. The two methods cover the same fields, and each
 * id used here matches the @InjectView annotation on the field it fills, so a field added to
 * ViewHolder needs a matching line in both methods.
 */
package com.hy.up91.android.edu.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;

public class RefreshQuestionRecycleViewAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when source has no view with the id, and the quoted field name goes
   * into that error, so the header layout must contain all 31 ids below. A cast fails with a
   * ClassCastException when the layout's view is of another type than the field. Node rows never
   * reach this method, because the ViewHolder constructor injects only views that are not
   * RefreshKnowledgeNodeView.
   */
  public static void inject(ButterKnife.Finder finder, final RefreshQuestionRecycleViewAdapter.ViewHolder target, Object source) {
    target.tvBankRelease = (TextView) finder.findRequiredView(source, R.id.tv_bank_release, "field 'tvBankRelease'");
    target.tvBankModle = (TextView) finder.findRequiredView(source, R.id.tv_bank_modle, "field 'tvBankModle'");
    // vBankRelease, vBankModle and viewHeader are declared as plain View, so their lookups need no
    // cast and any widget type in the layout fits.
    target.vBankRelease = finder.findRequiredView(source, R.id.v_bank_release, "field 'vBankRelease'");
    target.vBankModle = finder.findRequiredView(source, R.id.v_bank_modle, "field 'vBankModle'");
    target.tvCorrectRate = (TextView) finder.findRequiredView(source, R.id.tv_correct_rate, "field 'tvCorrectRate'");
    target.tvHasAnswer = (TextView) finder.findRequiredView(source, R.id.tv_has_answer, "field 'tvHasAnswer'");
    target.rlLiveRoot = (RelativeLayout) finder.findRequiredView(source, R.id.rl_live_root, "field 'rlLiveRoot'");
    target.rlRefreshItemJump1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_refresh_item_jump1, "field 'rlRefreshItemJump1'");
    target.rlRefreshItemJump2 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_refresh_item_jump2, "field 'rlRefreshItemJump2'");
    target.rlRefreshItemJump3 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_refresh_item_jump3, "field 'rlRefreshItemJump3'");
    // Several ids differ from their field names, for example ll_left fills llRefreshItemLeft,
    // rl_daily_race fills rlDailyCompetition and rl_paper_exam fills rlPaperModelExam, so search
    // by id, not by field name, when changing the layout.
    target.llRefreshItemLeft = (LinearLayout) finder.findRequiredView(source, R.id.ll_left, "field 'llRefreshItemLeft'");
    target.llRefreshItemRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'llRefreshItemRight'");
    target.rlSmartExercise = (RelativeLayout) finder.findRequiredView(source, R.id.rl_smart_exercise, "field 'rlSmartExercise'");
    target.rlDailyCompetition = (RelativeLayout) finder.findRequiredView(source, R.id.rl_daily_race, "field 'rlDailyCompetition'");
    target.rlPaperModelExam = (RelativeLayout) finder.findRequiredView(source, R.id.rl_paper_exam, "field 'rlPaperModelExam'");
    // The element with id ad_banner must be an AdView, because onBindViewHolder calls showAds on
    // it and resizes it through this field.
    target.vpBanner = (AdView) finder.findRequiredView(source, R.id.ad_banner, "field 'vpBanner'");
    target.viewHeader = finder.findRequiredView(source, R.id.view_header, "field 'viewHeader'");
    target.tvLiveStatus = (TextView) finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
    target.tvLiveName = (TextView) finder.findRequiredView(source, R.id.tv_live_class_name, "field 'tvLiveName'");
    target.rlRefreshAd = (RelativeLayout) finder.findRequiredView(source, R.id.rl_refresh_ad, "field 'rlRefreshAd'");
    target.ivAdClose = (ImageView) finder.findRequiredView(source, R.id.iv_ad_close, "field 'ivAdClose'");
    target.tvRefreshItemLeft = (TextView) finder.findRequiredView(source, R.id.tv_left, "field 'tvRefreshItemLeft'");
    target.tvRefreshItemRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRefreshItemRight'");
    target.ivRefreshItemLeft = (ImageView) finder.findRequiredView(source, R.id.iv_left, "field 'ivRefreshItemLeft'");
    target.ivRefreshItemRight = (ImageView) finder.findRequiredView(source, R.id.iv_right, "field 'ivRefreshItemRight'");
    target.tvFunctionTitle = (TextView) finder.findRequiredView(source, R.id.tv_function_title, "field 'tvFunctionTitle'");
    target.tvFunctionExplain = (TextView) finder.findRequiredView(source, R.id.tv_function_explain, "field 'tvFunctionExplain'");
    target.ivFunctionIcon = (ImageView) finder.findRequiredView(source, R.id.iv_function_icon, "field 'ivFunctionIcon'");
    target.llBankInfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_bank_info, "field 'llBankInfo'");
    target.tvLiveTime = (TextView) finder.findRequiredView(source, R.id.tv_live_time, "field 'tvLiveTime'");
    target.rlAdRoot = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ad_root, "field 'rlAdRoot'");
  }

  /**
   * Nulls every field that inject filled, in the same order, dropping the holder's references to
   * the header views. expandableView is not touched here, since inject never sets it.
   */
  public static void reset(RefreshQuestionRecycleViewAdapter.ViewHolder target) {
    target.tvBankRelease = null;
    target.tvBankModle = null;
    target.vBankRelease = null;
    target.vBankModle = null;
    target.tvCorrectRate = null;
    target.tvHasAnswer = null;
    target.rlLiveRoot = null;
    target.rlRefreshItemJump1 = null;
    target.rlRefreshItemJump2 = null;
    target.rlRefreshItemJump3 = null;
    target.llRefreshItemLeft = null;
    target.llRefreshItemRight = null;
    target.rlSmartExercise = null;
    target.rlDailyCompetition = null;
    target.rlPaperModelExam = null;
    target.vpBanner = null;
    target.viewHeader = null;
    target.tvLiveStatus = null;
    target.tvLiveName = null;
    target.rlRefreshAd = null;
    target.ivAdClose = null;
    target.tvRefreshItemLeft = null;
    target.tvRefreshItemRight = null;
    target.ivRefreshItemLeft = null;
    target.ivRefreshItemRight = null;
    target.tvFunctionTitle = null;
    target.tvFunctionExplain = null;
    target.ivFunctionIcon = null;
    target.llBankInfo = null;
    target.tvLiveTime = null;
    target.rlAdRoot = null;
  }
}
