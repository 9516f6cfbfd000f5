/*
 * Handles the "has followed" answer on the share course screen. It swaps the ll_container content
 * for a new ShareFriendsterFragment, changes the tab icon and sets the activity's hasFollowed flag
 * to false.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.FragmentTransaction;

import com.hy.up91.android.edu.view.fragment.CommentDialogFragment;
import com.hy.up91.android.edu.view.fragment.ShareFriendsterFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.up91.p137.R;

class ShareAttentionListener implements CommentDialogFragment.ConfirmListener {

    final ShareCommentDialogFactory factory;

    ShareAttentionListener(ShareCommentDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onConfirm() {
        FragmentTransaction fragmentTransaction = this.factory.activity.fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ll_container, new ShareFriendsterFragment());
        // Adding the transaction to the back stack lets Back return to whatever ll_container
        // showed before.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The icon is resolved from a theme attribute through ThemeManager, so the image follows
        // the current theme.
        this.factory.activity.mIvTab.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.icon_live_weixin_share_tab2));
        this.factory.activity.hasFollowed = false;
    }

}
