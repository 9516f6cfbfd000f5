/*
 * Reacts to a chapter selection change on the course purchase screen. It copies the checked
 * chapters into the activity's chapters list and enables the confirm button only when at least one
 * chapter is checked. With chapters checked, the price and amount-to-pay labels both show the sum
 * of their prices. With none checked, the price label falls back to the pay info's price strategy
 * and the amount to pay shows zero.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

import java.util.ArrayList;
import java.util.List;

class CourseBuyChaptersListener implements ChapterListener {

    final CourseBuyActivity activity;

    CourseBuyChaptersListener(CourseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChaptersLoaded(List<Chapter> chapters) {
        // The list is created on first use and then cleared rather than replaced. The activity
        // therefore keeps one list instance, which CourseBuyDialogFactory later stores into
        // payInfo.
        if (activity.chapters == null) {
            activity.chapters = new ArrayList<>();
        }
        activity.chapters.clear();
        for (Chapter chapter : chapters) {
            if (chapter.isChecked()) {
                activity.chapters.add(chapter);
            }
        }
        activity.ensureButton.setEnabled(activity.chapters.size() > 0);
        if (activity.chapters.size() > 0) {
            int total = 0;
            for (Chapter chapter : activity.chapters) {
                total += chapter.getPrice();
            }
            activity.priceView.setText(AssistUtils.formatPrice(total));
            activity.needPayView.setText(AssistUtils.formatPrice(total));
            // A single checked chapter that reports isAll gets the all-chapters label. Any other
            // selection is labelled with its count, e.g. three checked chapters format the
            // has_checked_chapter string with 3.
            if (activity.chapters.size() == 0 || (activity.chapters.size() == 1
                && activity.chapters.get(0).isAll())) {
                activity.checkedView.setText(R.string.has_check_all_chapter);
            }
            else {
                activity.checkedView.setText(String.format(activity
                    .getString(R.string.has_checked_chapter), activity.chapters.size()));
            }
        }
        else {
            activity.checkedView.setText(R.string.no_checked_chapter);
            // Equal minimum and maximum prices show one formatted price. Otherwise the label shows
            // a range built as the formatted minimum, a hyphen, and the formatted maximum.
            if (activity.payInfo.getPriceStrategy()
                .getMinPrice() == activity.payInfo.getPriceStrategy().getMaxPrice()) {
                activity.priceView.setText(AssistUtils.formatPrice(activity.payInfo
                    .getPriceStrategy().getMaxPrice()));
            }
            else {
                activity.priceView.setText(AssistUtils.formatPrice(activity.payInfo
                    .getPriceStrategy().getMinPrice())
                    + "-"
                    + AssistUtils.formatPrice(activity.payInfo.getPriceStrategy()
                    .getMaxPrice()));
            }
            activity.needPayView.setText(AssistUtils.formatPrice(0));
        }
    }
}
