/*
 * Tints an option row with the pressed color while a finger is down, and resets it to transparent
 * on release or on any other non-move action, such as a cancel.
 */
package com.nd.up91.module.exercise.view.widget;

import android.view.MotionEvent;
import android.view.View;
import com.nd.hy.android.exercise.R;


class OptionItemTouchListener implements View.OnTouchListener {
    final OptionItemView optionItemView;

    OptionItemTouchListener(OptionItemView itemView) {
        this.optionItemView = itemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // itemLayout is the row view itself, because inflating into a root returns that root.
            this.optionItemView.itemLayout.setBackgroundColor(optionItemView.getResources().getColor(R.color.question_option_line_press));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.optionItemView.itemLayout.setBackgroundColor(optionItemView.getResources().getColor(R.color.transparent));
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            this.optionItemView.itemLayout.setBackgroundColor(this.optionItemView.getResources().getColor(R.color.transparent));
        }

        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
