/*
 * Caps the dialog's input at maxLength characters. After every edit it enables the submit button
 * and refreshes the length hint from the current text.
 */
package com.nd.up91.module.exercise.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class SubjectInputTextWatcher implements TextWatcher {

    final DefaultSubjectInputDialog dialog;

    SubjectInputTextWatcher(DefaultSubjectInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable mEditable = dialog.contentInput.getText();
        // For example, with maxLength 5, text that becomes "abcdefg" with the cursor at 7 is cut
        // to "abcde" and the cursor moves to 5. A cursor that is still inside the kept text stays
        // where it is. setText runs this watcher again, but the shortened text no longer exceeds
        // the cap, so the second pass changes nothing.
        if (mEditable.length() > dialog.maxLength) {
            int selEndIndex = Selection.getSelectionEnd(mEditable);
            String str = mEditable.toString();
            //截取新字符串
            String newStr = str.substring(0, dialog.maxLength);
            dialog.contentInput.setText(newStr);
            mEditable = dialog.contentInput.getText();

            int newLen = mEditable.length();
            if (selEndIndex > newLen) {
                selEndIndex = mEditable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(mEditable, selEndIndex);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.submitButton.setEnabled(true);
        dialog.updateLengthHint(dialog.contentInput.getText().toString());
    }

}
