/*
 * When run, asks the input method manager obtained from the given context to show the soft
 * keyboard for the text field, with no flags, at that moment rather than when the runnable is
 * created.
 */
package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputRunnable implements Runnable {

    final DefaultSubjectInputDialog dialog;

    final Context context;

    final EditText editText;

    ShowSoftInputRunnable(DefaultSubjectInputDialog dialog, Context context, EditText editText) {
        this.dialog = dialog;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, 0);
    }
}
