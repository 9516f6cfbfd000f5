/*
 * Scroll listener that passes each vertical scroll delta dy, in pixels, to the fragment's
 * updateScrollHeader after the base class handling runs.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.RecyclerView;

class RefreshQuestionScrollListener extends RecyclerView.OnScrollListener
{
    final RefreshQuestionFragment fragment;

    RefreshQuestionScrollListener(RefreshQuestionFragment fragment)
    {

        this.fragment=fragment;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        fragment.updateScrollHeader(dy);

    }
}
