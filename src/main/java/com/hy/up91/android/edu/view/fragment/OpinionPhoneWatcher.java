/*
 * Watches the contact field of OpinionDialog. After each edit, it shows the field's clear button
 * when there is text and hides it when the field is empty.
 */
package com.hy.up91.android.edu.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the contact field while it holds text.
 */
class OpinionPhoneWatcher implements TextWatcher {

    final OpinionDialog dialog;

    OpinionPhoneWatcher(OpinionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift as text
        // comes and goes.
        dialog.clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
