/*
 * Watches the username field of AucLoginActivity. After each edit it enables the login button only
 * when both username and password are non-empty. It then rewrites the username in lowercase if it
 * contains any ASCII capital letter.
 */
package com.hy.up91.android.edu.view.user;

import android.text.Editable;
import android.text.TextWatcher;

class UserNameWatcher implements TextWatcher {

    final AucLoginActivity activity;


    UserNameWatcher(AucLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This reads the activity's fields rather than s, so the password's state is checked too.
        if (activity.mCetUserName.getEditText().getText().toString().length()
                > 0
                &&
                activity.mCetPassword.getEditText().getText().toString()
                        .length() > 0) {
            activity.btnLogin.setEnabled(true);
        } else {
            activity.btnLogin.setEnabled(false);
        }
        String editable = s.toString();
        //将字符串中大写字母变成小写字母显示
        for (int i = 0; i < editable.length(); i++) {
            if (("QWERTYUIOPASDFGHJKLZXCVBNM".indexOf
                    (editable.charAt(i))) >= 0) {
                // setText fires this watcher again; that pass finds no capitals and stops. The
                // cursor moves to the end, e.g. typing "aB" becomes "ab" with the cursor after
                // "b". toLowerCase also lowers any non-ASCII capitals, though only ASCII ones
                // trigger the rewrite.
                activity.mCetUserName.getEditText().setText(editable.toLowerCase());
                activity.mCetUserName.getEditText().setSelection(activity
                        .mCetUserName.getEditText().getText()
                        .toString().length());
                break;
            }
        }
    }
}
