/*
 * Adapts PaperClickListener to PaperFragment: each clicked Paper goes straight to
 * showPaperStartDialog, with no filtering.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.PaperClickListener;
import com.up91.android.exercise.service.model.paper.Paper;

/**
 * Passes a clicked paper to the fragment's start dialog.
 */
class PaperSelectListener implements PaperClickListener
{
    final PaperFragment fragment;

    PaperSelectListener(PaperFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClickPaper(Paper paper)
    {
        fragment.showPaperStartDialog(paper);
    }
}
