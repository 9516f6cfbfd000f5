/*
 * Click listener that empties only the phone input of the given OpinionDialog, leaving its other
 * fields unchanged.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class OpinionClearListener implements View.OnClickListener
{
    final OpinionDialog opinionDialog;

    OpinionClearListener(OpinionDialog dialog)
    {
        this.opinionDialog=dialog;
    }

    @Override
    public void onClick(View view)
    {
        opinionDialog.phoneInput.setText("");
    }
}
