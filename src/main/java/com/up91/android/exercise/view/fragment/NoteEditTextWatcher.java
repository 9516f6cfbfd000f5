/*
 * Keeps the note editor's counter and send button in step with the text. It shows how many of 500
 * characters remain, colours the counter and the button, and enables sending only when the text
 * contains a non-space character.
 */
package com.up91.android.exercise.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

class NoteEditTextWatcher implements TextWatcher {
    NoteEditTextWatcher(final NoteEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // At 500 or more characters, a toast appears on every change.
        if (s.length() >= 500) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sorry_input_too_long), Toast.LENGTH_SHORT).show();
            fragment.wordCountView.setText(String.valueOf(500 - fragment.noteInput.getText().length()));
        }
        // Remaining characters: 480 typed gives 20. Past 500 the value goes negative, and only
        // exactly 0 turns the counter red.
        int count = 500 - fragment.noteInput.getText().length();
        fragment.wordCountView.setText(String.valueOf(count));
        if (count == 0) {
            fragment.wordCountView.setTextColor(fragment.getResources().getColor(R.color.exercise_red));
        } else {
            fragment.wordCountView.setTextColor(ThemeManager.getThemeColor(R.attr.common_black_38_gray_16));
        }
        // The send button colour is reset on each change and then dimmed while the text is empty.
        fragment.sendButton.setTextColor(ThemeManager.getThemeColor(R.attr.color_question_position));
        if (s.length() == 0) {
            fragment.sendButton.setTextColor(fragment.getResources().getColor(R.color.exercise_blue_38));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text such as "   " disables sending even though its length is positive.
        if (s.length() <= 0 || TextUtils.isEmpty(s.toString().trim())) {
            fragment.sendButton.setEnabled(false);
        } else {
            fragment.sendButton.setEnabled(true);
        }
    }

    final NoteEditDialogFragment fragment;
}
