/*
 * Keeps the commit dialog open when back is pressed. The first back press shows the
 * click_positive_commit toast, and returning true consumes both the press and the release.
 * Repeated back events return false and fall through to the default handling.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.up91.android.exercise.R;

class CommitDialogKeyListener implements DialogInterface.OnKeyListener {

    final CommitDialogFragment fragment;
    CommitDialogKeyListener(CommitDialogFragment fragment){
        this.fragment = fragment;
    }
   
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.showToast(fragment.getResources().getString(R.string.click_positive_commit));
            }
            return true;
        } 
        return false;
    }

}
