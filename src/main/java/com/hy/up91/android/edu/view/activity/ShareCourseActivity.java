/*
 * Screen for sharing a course, with an optional follow step in front. On creation it reads a saved
 * follow flag and shows either the share fragment or the follow fragment. openWeixinAndCopy opens
 * an external app, copies the account name and saves the flag, and the next onResume then shows a
 * comment dialog.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.listener.JumpToWeixinCallback;
import com.hy.up91.android.edu.view.fragment.AttentionPNFragment;
import com.hy.up91.android.edu.view.fragment.ShareFriendsterFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.up91.p137.R;

/**
 * <p>Title:ShareCourseActivity</p>
 * <p>Description:分享课程</p>
 */
public class ShareCourseActivity extends BaseActivity {

    FragmentManager fragmentManager;
    /**
     * Set by openWeixinAndCopy; onResume reads it to decide whether to show the comment dialog.
     */
    boolean hasFollowed = false;
    private SharedPreferences sharedPrefs;
    private JumpToWeixinCallback attentionCallback = new ShareCourseCallback(this);
    @InjectView(R.id.iv_share_tab)
    ImageView mIvTab;
    @InjectView(R.id.rl_step)
    RelativeLayout mRlStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_course;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        setHeaderTitle(getString(R.string.title_activity_share_course));
        // The preferences file and the key share the name HAS_FOLLOW_PUBLIC_NUMBER, and a missing
        // key counts as not followed.
        sharedPrefs = getSharedPreferences("HAS_FOLLOW_PUBLIC_NUMBER", Context.MODE_PRIVATE);
        showShareFragment(sharedPrefs.getBoolean("HAS_FOLLOW_PUBLIC_NUMBER", false));
    }

    private void showShareFragment(boolean hasFollow) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // A saved follow or the p138 package id skips the follow step: the share fragment is shown
        // and the step layout is hidden.
        if (hasFollow || "p138".equals(Config.PACKAGE_ID)) {
            fragmentTransaction.add(R.id.ll_container, new ShareFriendsterFragment());
            mRlStep.setVisibility(View.GONE);
        } else {
            AttentionPNFragment pfFragment = new AttentionPNFragment();
            pfFragment.setJumpCallback(attentionCallback);
            fragmentTransaction.add(R.id.ll_container, pfFragment);
        }

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * 打开微信并将公众号拷贝到剪切板
     */
    final void openWeixinAndCopy() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            Intent intent = new Intent();
            intent.setComponent(cmp);
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The account name is copied only after startActivity returns; if starting throws, the
            // copy is skipped and the failure toast is shown.
            cmb.setText(Config.WEIXIN_NAME);

            showToast((CharSequence) getString(R.string.copy_successful));
        } catch (Exception e) {
            showToast((CharSequence) getString(R.string.open_weixin_failure));
        }

        // The flag and the preference are set even when opening failed, so later launches go
        // straight to the share fragment.
        hasFollowed = true;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("HAS_FOLLOW_PUBLIC_NUMBER", true);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // finish runs before the default handling, so back closes the screen even though the
        // fragment was added to the back stack.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasFollowed lives only in this instance's memory, so the dialog shows on every resume
        // after openWeixinAndCopy, but not on a later launch.
        if (hasFollowed) {//打开过微信后返回时弹出对话框
            DialogHelper.showDialog(getSupportFragmentManager(), new ShareCommentDialogFactory(this), "");
        }
    }

}
