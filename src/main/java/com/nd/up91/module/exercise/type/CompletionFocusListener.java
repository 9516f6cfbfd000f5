/*
 * Highlights one fill-in blank's row while its field has focus, setting the background of the row
 * held in layout to drawable level 1, and returning it to level 0 when focus leaves.
 */
package com.nd.up91.module.exercise.type;

import android.view.View;
import android.widget.RelativeLayout;

class CompletionFocusListener implements View.OnFocusChangeListener {

    final CompletionQuestionType owner;
    final RelativeLayout layout;

    CompletionFocusListener(CompletionQuestionType owner, RelativeLayout rlOption) {
        this.owner = owner;
        this.layout = rlOption;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.getBackground().setLevel(1);
        } else {
            layout.getBackground().setLevel(0);
        }
    }
}
