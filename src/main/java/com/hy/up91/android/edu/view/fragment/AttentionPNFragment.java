/*
 * Fragment asking the user to follow the WeChat public account. It fills the hint text with the
 * configured account name and forwards button clicks to a callback set from outside.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.listener.JumpToWeixinCallback;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.up91.p137.R;

/**
 * Description :  关注微信公众号界面的Fragment
 */
public class AttentionPNFragment extends AssistFragment implements View.OnClickListener {
  @InjectView(R.id.tv_click_copy)            TextView mTvCopyWXPN;       // 点击复制提示
  @InjectView(R.id.btn_copy_and_to_weixin)   Button   mBtnCopyAndJump;   // 复制并跳转公众号按钮
  private JumpToWeixinCallback jumpCallback;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_attention_pn;
  }

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    // click_btn_copy is a format string, and Config.WEIXIN_NAME fills its placeholder.
    mTvCopyWXPN.setText(String.format(getString(R.string.click_btn_copy), Config.WEIXIN_NAME));
    mBtnCopyAndJump.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_copy_and_to_weixin:
        // setJumpCallback must have been called before the button is clicked, because jumpCallback
        // is used here without a null check.
        jumpCallback.onJumpToWeixin();
        break;
      default:
        break;
    }
  }

  /**
   * 设置回调
   *
   * @param callback 跳转微信的回调
   */
  public void setJumpCallback(JumpToWeixinCallback callback) {
    this.jumpCallback = callback;
  }
}
