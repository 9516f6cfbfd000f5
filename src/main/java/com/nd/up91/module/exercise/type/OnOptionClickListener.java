/*
 * Records a tap on an option row: the clicked view's option index and checked flag update the
 * UserAnswer stored in its tag, then the renderer saves that answer against its paper.
 */
package com.nd.up91.module.exercise.type;

import android.view.View;

import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.widget.OptionItemView;

class OnOptionClickListener implements View.OnClickListener {

    final SingleChoiceRenderer renderer;

    OnOptionClickListener(SingleChoiceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        OptionItemView item = (OptionItemView) v;
        UserAnswer ua = (UserAnswer) v.getTag();
        // A view with no UserAnswer tag is ignored and nothing is saved.
        if (item != null && ua != null) {
            ua.checkAnswer(item.getOptionItemViewId(), item.getChecked());
            this.renderer.saveAnswer(this.renderer.paper, ua);
        }
    }
}
