package com.nd.up91.module.exercise.view;

import android.view.View;

/**
 * Forwards body clicks to the fragment's loadQuestion and ignores which view was clicked.
 */
final class PaperBodyClickListener implements View.OnClickListener {

    final PaperBodyPageFragment fragment;

    PaperBodyClickListener(PaperBodyPageFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View v) {
        fragment.loadQuestion();
    }

}
