/*
 * Keeps the current paper's index in step with the ViewPager and, for every selected page, sends
 * ExerciseManager the paper and the position. The footer's back control is shown only on the last
 * page outside check mode, and is hidden in every other case.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;

class PaperPageChangeListener implements ViewPager.OnPageChangeListener {

    final PaperActivity activity;

    PaperPageChangeListener(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.exerciseScene.getCurrentPaper().setCurrentIndex(position);

        // For example, with 20 pages outside check mode, position 19 shows the back control and
        // positions 0 to 18 hide it. In check mode, every page hides it.
        if (activity.status.isPaperCheck() || position != activity.pagerAdapter.getCount() - 1) {
            ExerciseFooterBar fotterBar = activity.exerciseScene.getFooterBar();
            if (fotterBar != null) {
                fotterBar.hideBack();
            }
        } else {
            ExerciseFooterBar fotterBar = activity.exerciseScene.getFooterBar();
            if (fotterBar != null && !activity.status.isPaperCheck()) {
                fotterBar.showBack();
            }
        }
        Bundle extras = new Bundle();
        extras.putSerializable("BkeyPaper", activity.exerciseScene.getCurrentPaper());
        extras.putInt("BkeyPaperPosition", position);
        ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_PAGE_CHANGED, extras);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
