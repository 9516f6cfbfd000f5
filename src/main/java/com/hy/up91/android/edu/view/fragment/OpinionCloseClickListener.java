/*
 * Dismisses the opinion dialog when its close control is clicked.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class OpinionCloseClickListener implements View.OnClickListener {

    final OpinionDialog dialog;

    OpinionCloseClickListener(OpinionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
