package com.nd.up91.module.exercise.view;

import android.view.View;

/**
 * Forwards footer clicks to PaperActivity.requestPaper and ignores which view was clicked.
 */
final class PaperFooterClickListener implements View.OnClickListener {

    final PaperActivity activity;

    PaperFooterClickListener(PaperActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View v) {
        activity.requestPaper();
    }

}
