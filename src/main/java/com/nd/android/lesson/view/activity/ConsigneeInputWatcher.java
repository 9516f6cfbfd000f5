package com.nd.android.lesson.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables save on {@link PlaceOfReceiptActivity} only while every field of the address is filled.
 */
class ConsigneeInputWatcher implements TextWatcher {

    final PlaceOfReceiptActivity activity;

    ConsigneeInputWatcher(PlaceOfReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.saveView.setEnabled(!activity.isInputEmpty());
    }
}
