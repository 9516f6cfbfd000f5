/*
 * Dismisses the Weibo dialog when its close control is clicked.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class WeiboCloseClickListener implements View.OnClickListener {

    final WeiboDialog dialog;

    WeiboCloseClickListener(WeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
