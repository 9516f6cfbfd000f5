/*
 * Sets the answer box background to drawable level 1 while the box has focus and back to 0 when
 * focus leaves, reaching the box through the owner's etQuestionResult.
 */
package com.nd.up91.module.exercise.type;

import android.view.View;

class BriefFocusListener implements View.OnFocusChangeListener {

    final BriefQuestionType owner;

    BriefFocusListener(BriefQuestionType owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.etQuestionResult.getBackground().setLevel(1);
        } else {
            owner.etQuestionResult.getBackground().setLevel(0);
        }
    }
}
