package com.nd.android.lesson.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Follows the chat field of {@link LiveVideoActivity}: the send button is marked while there is
 * text to send.
 */
class ErrowItemHandler implements TextWatcher {

    final LiveVideoActivity activity;

    ErrowItemHandler(LiveVideoActivity activity) {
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
        activity.sendButton.setSelected(!TextUtils.isEmpty(s.toString().trim()));
    }
}
