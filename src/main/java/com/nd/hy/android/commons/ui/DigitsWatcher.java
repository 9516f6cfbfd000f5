package com.nd.hy.android.commons.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon while the field has text, and drops every typed character that is not in
 * the owner's digits (when digits is set).
 */
final class DigitsWatcher implements TextWatcher {

    final CustomEditText owner;

    DigitsWatcher(CustomEditText owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.setClearIconVisible(s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.digits == null) {
            return;
        }
        for (int i = s.length() - 1; i >= 0; i--) {
            if (owner.digits.indexOf(s.charAt(i)) < 0) {
                s.delete(i, i + 1);
            }
        }
    }
}
