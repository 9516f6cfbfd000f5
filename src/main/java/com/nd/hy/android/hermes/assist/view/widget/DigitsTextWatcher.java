package com.nd.hy.android.hermes.assist.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the clear icon in step with the input while it has focus, and drops every typed character
 * that is not in digits (when digits is set).
 */
final class DigitsTextWatcher implements TextWatcher {

    final CustomEditText owner;

    final String digits;

    DigitsTextWatcher(CustomEditText owner, String digits) {
        this.owner = owner;
        this.digits = digits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.editText.hasFocus()) {
            owner.setClearVisibility(s.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (digits == null) {
            return;
        }
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && digits.indexOf(s.charAt(i)) < 0) {
                s.delete(i, i + 1);
            }
        }
    }
}
