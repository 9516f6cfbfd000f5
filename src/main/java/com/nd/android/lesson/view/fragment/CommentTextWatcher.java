/*
 * Watches the comment edit field. Publishing is enabled only when the text is not blank. After
 * each change, the remaining count out of 500 characters is shown and turns red at zero.
 */
package com.nd.android.lesson.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

class CommentTextWatcher implements TextWatcher {
    final CommentEditDialogFragment fragment;

    CommentTextWatcher(CommentEditDialogFragment commentEditDialogFragment) {
        fragment = commentEditDialogFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty, so text of three spaces keeps both publish views
        // disabled.
        if ((s.length() > 0) && (!TextUtils.isEmpty(s.toString().trim()))) {
            fragment.publishView.setEnabled(true);
            fragment.additionalPublishView.setEnabled(true);
            return;
        }
        else {
            fragment.publishView.setEnabled(false);
            fragment.additionalPublishView.setEnabled(false);
            return;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At 500 or more characters a toast warns that the text is too long; the count is still
        // recomputed and recoloured below.
        if (editable.length() >= 500) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sorry_is_too_long), Toast.LENGTH_SHORT)
                    .show();
            fragment.limitCountView.setText(String.valueOf(500 - fragment.contentEdit.getText().length()));
        }
        // The remaining count is 500 minus the current length; for example, 480 characters leave
        // 20.
        int remaining = 500 - fragment.contentEdit.getText().length();
        fragment.limitCountView.setText(String.valueOf(remaining));
        // Only exactly zero remaining gets the red colour; any other value resets it to the
        // theme's gray.
        if (remaining == 0) {
            fragment.limitCountView.setTextColor(fragment.getResources().getColor(R.color.exercise_red));
            return;
        }

        fragment.limitCountView.setTextColor(ThemeManager.getThemeColor(R.attr.common_black_38_gray_16));
    }
}
