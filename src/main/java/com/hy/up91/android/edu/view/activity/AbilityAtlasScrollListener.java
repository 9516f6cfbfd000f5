/*
 * Marks the knowledge adapter as scrolled whenever the attached RecyclerView changes scroll state,
 * by flipping a flag on the activity's adapter and keeping no state of its own.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the knowledge adapter on every scroll state change, including idle.
 */
class AbilityAtlasScrollListener extends RecyclerView.OnScrollListener {

    final AbilityAtlasActivity activity;

    AbilityAtlasScrollListener(AbilityAtlasActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Scroll callbacks can arrive before the activity has built its adapter, so a null adapter
        // is skipped; this listener only ever sets the flag to true.
        if (this.activity.knowledgeAdapter != null) {
            this.activity.knowledgeAdapter.setScrolled(true);
        }
    }

}
