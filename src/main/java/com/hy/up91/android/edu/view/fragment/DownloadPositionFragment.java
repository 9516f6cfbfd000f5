/*
 * Bottom dialog listing download locations in a RecyclerView. The adapter is given this fragment
 * as its OnCachePathChangeListener. onCachePathChanged dismisses the dialog and then tells the
 * listener set with setListener. Tapping the cancel text or the root layout only dismisses.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.view.adapter.DownloadPositionAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p137.R;

/**
 * Description :  下载位置选择
 */
public class DownloadPositionFragment extends AssistDialogFragment
    implements View.OnClickListener,
               DownloadPositionAdapter.OnCachePathChangeListener {

  @InjectView(R.id.tv_download_position_cancle) TextView     tvCancle;
  @InjectView(R.id.rv_download_position)        RecyclerView rvDownloadPosition;
  @InjectView(R.id.ll_share_root)        LinearLayout mRoot;

  PositionSelectedListener listener;

  public void setListener(PositionSelectedListener listener) {
    this.listener = listener;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_download_position;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.Bottom_dialog);
    setCancelable(true);
  }

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    initRecyclerView();

    bindListeners();
  }

  /**
   * 初始化RecyclerView
   */
  private void initRecyclerView() {
    rvDownloadPosition.setLayoutManager(new LinearLayoutManager(getActivity())
    );
    DownloadPositionAdapter adapter = new DownloadPositionAdapter(getActivity(), this);
    rvDownloadPosition.setAdapter(adapter);
  }

  /**
   * 绑定事件
   */
  private void bindListeners() {
    tvCancle.setOnClickListener(this);
    // The root layout also dismisses, so any tap that reaches it outside the list closes the
    // dialog.
    mRoot.setOnClickListener(this);
  }

  @Override protected int getWindowAnimations() {
    return R.style.DialogAnimFromBottom;
  }

  @Override
  public void onClick(View v) {
    // Every view registered with this listener dismisses, regardless of its id.
    this.dismiss();
  }

  @Override public void onCachePathChanged() {
    this.dismiss();
    // listener must be set before a path is chosen; it is called after dismiss has been requested.
    listener.onPositionSelected();

  }

  /**
   * Implemented by the caller to learn that a download position was picked.
   */
  public interface PositionSelectedListener{
    void onPositionSelected();
  }
}
