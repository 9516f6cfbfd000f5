/*
 * Copies the five views of MyErrowQuestionActivity's layout into the activity's matching fields,
 * looking each up by resource id through ButterKnife's Finder. reset sets those same five fields
 * back to null.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

public class MyErrowQuestionActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyErrowQuestionActivity activity, Object source)
  {
    // Each lookup is required: a missing id fails at injection with the quoted field name instead
    // of leaving the field null.
    activity.listView = ((RecyclerView)finder.findRequiredView(source, R.id.lv_errow_knowledge, "field 'listView'"));
    activity.tvNoErrorQuestion = ((TextView)finder.findRequiredView(source, R.id.tv_no_error_question, "field 'tvNoErrorQuestion'"));
    activity.pbLoading = ((ProgressBarCircularIndeterminate)finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"));
    activity.rlNetWorkFail = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_network_connet_fail, "field 'rlNetWorkFail'"));
    activity.rlLoadFail = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_load_fail, "field 'rlLoadFail'"));
  }

  public static void reset(MyErrowQuestionActivity activity)
  {
    activity.listView = null;
    activity.tvNoErrorQuestion = null;
    activity.pbLoading = null;
    activity.rlNetWorkFail = null;
    activity.rlLoadFail = null;
  }
}
