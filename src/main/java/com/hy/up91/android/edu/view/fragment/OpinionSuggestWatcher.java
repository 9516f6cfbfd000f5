/*
 * Keeps OpinionDialog's character counter and commit button in step with the suggestion text after
 * every edit.
 */
package com.hy.up91.android.edu.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts the suggestion's characters against the limit; commit is enabled while there is text.
 */
class OpinionSuggestWatcher implements TextWatcher {

    final OpinionDialog dialog;

    OpinionSuggestWatcher(OpinionDialog dialog) {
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
        // The counter shows the raw length, spaces included, against 200; for example, 15 typed
        // characters show as 15/200.
        dialog.wordCountView.setText(editable.length() + "/200");
        // Text made only of whitespace counts as empty, so a suggestion of nothing but spaces
        // cannot be committed.
        dialog.commitButton.setEnabled(editable.toString().trim().length() > 0);
    }
}
