package com.hy.up91.android.edu.view.fragment;

import android.view.View;

/**
 * Puts the cursor after the text when the edit field of PersonalInfoEditDialog gets the focus.
 */
class EditFocusChangeListener implements View.OnFocusChangeListener {

    final PersonalInfoEditDialog dialog;

    EditFocusChangeListener(PersonalInfoEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.cetEditContent.getEditText().setSelection(dialog.cetEditContent.getEditText().length());
        }
    }
}
