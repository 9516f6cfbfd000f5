/*
 * Copies the seven views of MyCollectionActivity's layout into the activity's matching fields,
 * looking each one up by resource id through ButterKnife's Finder. reset sets the same seven
 * fields back to null. inject has to run after the layout exists and before the activity touches
 * these fields.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

public class MyCollectionActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyCollectionActivity activity, Object source)
  {
    // findRequiredView fails on an id that is not in the layout instead of returning null. The
    // quoted text names the target field in that error.
    activity.listView = ((RecyclerView)finder.findRequiredView(source, R.id.lv_collection_knowledge, "field 'listView'"));
    activity.rlNoCollection = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_no_collection, "field 'rlNoCollection'"));
    activity.tvHeaderTitle = ((TextView)finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'"));
    activity.ivBack = ((ImageView)finder.findRequiredView(source, R.id.btn_back, "field 'ivBack'"));
    activity.pbLoading = ((ProgressBarCircularIndeterminate)finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"));
    activity.rlNetWorkFail = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_network_connet_fail, "field 'rlNetWorkFail'"));
    activity.rlLoadFail = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_load_fail, "field 'rlLoadFail'"));
  }

  public static void reset(MyCollectionActivity activity)
  {
    // Clearing every reference means no injected view is reachable through the activity after
    // reset.
    activity.listView = null;
    activity.rlNoCollection = null;
    activity.tvHeaderTitle = null;
    activity.ivBack = null;
    activity.pbLoading = null;
    activity.rlNetWorkFail = null;
    activity.rlLoadFail = null;
  }
}
