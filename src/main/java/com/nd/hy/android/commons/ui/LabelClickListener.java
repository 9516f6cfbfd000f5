package com.nd.hy.android.commons.ui;

import android.view.View;

/**
 * A click on the label moves the focus to the edit field.
 */
final class LabelClickListener implements View.OnClickListener {

    final CustomEditText owner;

    LabelClickListener(CustomEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.editText.requestFocus();
    }
}
