/*
 * Keeps exam state in step with the pager. On each page selection it stores the new index on the
 * current paper. When the paper is not in check mode and the last page is reached, it shows the
 * footer bar's back control. It then sends a page-changed notice through the exam manager. Scroll
 * callbacks are left empty.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;

class ExamPaperPageChangeListener implements ViewPager.OnPageChangeListener
{

    final ExamPaperActivity activity;

    ExamPaperPageChangeListener(ExamPaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        activity.examScene.getCurrentPaper().setCurrentIndex(position);
        // In check mode the footer is left unchanged, even on the last page.
        if (!activity.paperStatus.isPaperCheck())
        {
            // Example: with 10 pages, selecting position 9 matches count - 1.
            if (position == activity.pagerAdapter.getCount() - 1)
            {
                final ExerciseFooterBar footerBar = activity.examScene.getFooterBar();
                if (footerBar != null)
                {
                    footerBar.showBack();
                }
            }
        }

        // Listeners get both the whole paper and the new position, under the same position key
        // name that the action receiver reads.
        final Bundle data = new Bundle();
        data.putSerializable("BkeyPaper", activity.examScene.getCurrentPaper());
        data.putInt("BkeyPaperPosition", position);
        ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_PAGE_CHANGED, data);
    }

}
