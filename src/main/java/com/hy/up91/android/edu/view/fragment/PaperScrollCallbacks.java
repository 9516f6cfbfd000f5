/*
 * Scroll callbacks for PaperFragment that act only when a touch gesture ends while the paper list
 * is not refreshing. An upward gesture near the end of the list loads more papers. The gesture
 * direction also shows or hides the rlLastDone view, and the fragment's isLastDoneShown flag makes
 * each show or hide run once per change.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

class PaperScrollCallbacks implements ObservableScrollViewCallbacks
{
    final PaperFragment fragment;

    PaperScrollCallbacks(PaperFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {}

    @Override
    public void onDownMotionEvent()
    {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState)
    {
        if (!fragment.srPaperList.isRefreshing())
        {
            RecyclerView.LayoutManager layoutManager = fragment.mRecyclerView.getLayoutManager();
            // Despite its name, this holds the last visible position; the cast needs the list to
            // use a LinearLayoutManager.
            int firstVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            int amountItem = layoutManager.getItemCount();
            // Within ten items of the end: with 30 items, a last visible position of 20 or more
            // qualifies.
            if (firstVisibleItem >= amountItem-10)
            {
                if (scrollState == ScrollState.UP) fragment.loadPapers(true);
            }
            if (scrollState != null)
            {
                if (scrollState.equals(ScrollState.DOWN))
                {
                    if (fragment.lastPaper != null && !fragment.isLastDoneShown)
                    {
                        fragment.isLastDoneShown = true;
                        fragment.showView(fragment.rlLastDone);
                    }
                }
                if (scrollState.equals(ScrollState.UP))
                {
                    // While rlPaperSelectNoResult is visible, the last-done view stays shown.
                    if (fragment.lastPaper != null && fragment.isLastDoneShown && firstVisibleItem <= amountItem)
                    {
                        if (fragment.rlPaperSelectNoResult.getVisibility() != View.VISIBLE)
                        {
                            fragment.isLastDoneShown = false;
                            fragment.hideView(fragment.rlLastDone);
                        }

                    }
                }
            }
        }

    }
}
