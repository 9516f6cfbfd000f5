/*
 * Opens a new WeiboDialog, tagged "weibo_dialog", when the about dialog's Weibo entry is clicked.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class AboutWeiboClickListener implements View.OnClickListener {

    final AboutDialog dialog;

    AboutWeiboClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        WeiboDialog weiboDialog = new WeiboDialog();
        // getActivity is null once the about dialog is detached, so clicks must arrive while it is
        // still attached.
        weiboDialog.show(dialog.getActivity().getSupportFragmentManager(), "weibo_dialog");
    }
}
