/*
 * Forwards a tap on an evaluation row's hint to the adapter's callback with the id of the
 * evaluation captured when that row was bound.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.CourseEvaluate;

class EvaluateClickListener implements View.OnClickListener {
    final CourseEvaluateAdapter adapter;
    final CourseEvaluate evaluate;

    EvaluateClickListener(CourseEvaluateAdapter adapter, CourseEvaluate evaluate) {

        this.adapter = adapter;
        this.evaluate = evaluate;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onEvaluateClick(evaluate.getId());
    }
}
