/*
 * Keeps the error report's submit button in step with the text box. With no text the button is
 * disabled, detached and greyed; with text it is enabled, with the owner as its click handler and
 * theme colours applied.
 */
package com.up91.android.exercise.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

class ReportErrorTextWatcher implements TextWatcher {
    ReportErrorTextWatcher(ReportErrorFragment owner) {
        this.owner = owner;
    }

    final ReportErrorFragment owner;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            owner.tvSubmit.setClickable(false);
            owner.tvSubmit.setOnClickListener(null);
            owner.tvSubmit.setTextColor(owner.getResources().getColor(R.color.report_error_send_no));
            // Only the empty state resets the background; the non-empty state leaves the current
            // background as it is.
            owner.tvSubmit.setBackgroundResource(R.drawable.normal_selector);
            owner.contentEditText.setTextColor(ThemeManager.getThemeColor(R.attr.color_black38));
        } else {
            // Reaching 100 characters only shows a warning toast; the text is not cut and submit
            // stays enabled.
            if (s.length() >= 100) {
                owner.showToast(owner.getResources().getString(R.string.sorry_input_too_long));
            }
            owner.tvSubmit.setClickable(true);
            owner.tvSubmit.setOnClickListener(owner);
            owner.tvSubmit.setTextColor(ThemeManager.getThemeColor(R.attr.send_color));
            owner.contentEditText.setTextColor(ThemeManager.getThemeColor(R.attr.color_common_black87_text));
        }

    }
}
